/*
 * Opens the system Settings screen from the article view with request code 0, so the activity's
 * onActivityResult sees that code when the user returns.
 */
package com.torrevo.activities;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener {
    final ArticleViewActivity activity;

    OpenSettingsListener(ArticleViewActivity articleViewActivity) {
        this.activity = articleViewActivity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
    }
}
