/*
 * Checks that a WidgetUpdatesView made in code, without XML attributes, puts the text passed to
 * setHeading into its txt_headline view.
 */
package com.torrevo.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.torrevo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetUpdatesViewTest {

    @Test
    public void createdInCodeShowsItsHeading() {
        Context context = RuntimeEnvironment.getApplication();
        WidgetUpdatesView view = new WidgetUpdatesView(context);
        view.setHeading("Budget session begins");

        assertEquals("Budget session begins", ((TextView) view.findViewById(R.id.txt_headline)).getText().toString());
    }
}
