/*
 * Radio button whose three constructors pass their arguments straight to the parent, so the class
 * adds no behavior of its own and takes its look and tinting from AppCompat.
 */
package com.torrevo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * RadioButton subclass built on AppCompatRadioButton.
 */
public class WidgetRadioButton extends AppCompatRadioButton {

    public WidgetRadioButton(Context context) {
        super(context);
    }

    public WidgetRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
