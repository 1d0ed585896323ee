/*
 * Closes the language screen with finish(), returning to whatever activity lies below it in the
 * back stack.
 */
package com.torrevo.activities;

import android.view.View;

class LanguageCancelListener implements View.OnClickListener {
    final LanguageActivity activity;
    LanguageCancelListener(LanguageActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
