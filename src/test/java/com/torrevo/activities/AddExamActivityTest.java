/*
 * Walks the first-run flow from exam screen to language screen to home, checking what each step
 * stores in preferences. The language is seeded as Hindi before any screen opens, so the
 * preselected radio button shows the language screen reads the stored value. Robolectric only
 * records started activities, so each next screen is built from the intent the previous one
 * started.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;

import com.torrevo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AddExamActivityTest {

    @Test
    public void examThenLanguageAreStoredThenHome() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.setLanguage(context, "Hindi");
        AddExamActivity exam = Robolectric.buildActivity(AddExamActivity.class).setup().get();

        // No exam is picked before Next, so the stored MPSC is whatever the screen has selected on
        // opening.
        exam.findViewById(R.id.btnNext).performClick();

        assertEquals("MPSC", AppPreferences.getExam(context));
        Intent language = shadowOf(exam).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, language).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.rdoHindi)).isChecked());

        activity.findViewById(R.id.rdoMarathi).performClick();
        activity.findViewById(R.id.btnNext).performClick();

        assertEquals("Marathi", AppPreferences.getLanguage(context));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The language screen must finish itself after starting home.
        assertTrue(activity.isFinishing());
    }
}
