/*
 * NumberPicker that restyles each EditText child as it is added, giving it a larger text size and
 * a fixed text color; children of any other type are added unchanged.
 */
package com.torrevo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class NumberPicker extends android.widget.NumberPicker {


    public NumberPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Views that are not EditText are ignored; setTextSize with a single argument takes the size
     * in scaled pixels.
     */
    private void styleEditText(View v) {
        if (v instanceof EditText) {
            EditText etValue = (EditText) v;
            etValue.setTextSize(25);
            etValue.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Each of the three overloads adds the child through super first and only then styles it.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

}
