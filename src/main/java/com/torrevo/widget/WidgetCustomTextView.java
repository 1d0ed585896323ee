/*
 * Plain TextView subclass whose three constructors only pass their arguments through to TextView;
 * WidgetUpdatesView uses it as the type of its text fields.
 */
package com.torrevo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class WidgetCustomTextView extends TextView {

    public WidgetCustomTextView(Context context) {
        super(context);
    }

    public WidgetCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetCustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
