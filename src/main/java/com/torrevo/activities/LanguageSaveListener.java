/*
 * Saves the language matching the checked radio button (Marathi, Hindi or English) in app
 * preferences. It then opens Home with a slide transition and closes the language screen.
 */
package com.torrevo.activities;

import android.content.Intent;
import android.view.View;

import app.core.prefs.AppPreferences;

import com.torrevo.R;

class LanguageSaveListener implements View.OnClickListener {
    final LanguageActivity activity;
    LanguageSaveListener(LanguageActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {
        if (activity.languageGroup.getCheckedRadioButtonId() == R.id.rdoMarathi) {
            AppPreferences.setLanguage(activity.context, "Marathi");
        }
        else if (activity.languageGroup.getCheckedRadioButtonId() == R.id.rdoHindi){
            AppPreferences.setLanguage(activity.context, "Hindi");
        }
        else if (activity.languageGroup.getCheckedRadioButtonId() == R.id.rdoEnglish){
            AppPreferences.setLanguage(activity.context, "English");
        }
        else return;
        activity.startActivity(new Intent(activity, HomeActivity.class));
        // Placed right after startActivity so the right-in and left-out animations apply to this
        // transition.
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        activity.finish();
    }
}
