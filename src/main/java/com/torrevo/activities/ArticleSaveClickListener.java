/*
 * Toggles whether the article shown in ArticleViewActivity is saved, using the save button's label
 * as the state. When the label reads "Save", it starts two services for the article's id: one
 * saves the article and one increments a count meta with flag 1. Any other label deletes the
 * stored update row for that id and sets the label back to "Save".
 */
package com.torrevo.activities;

import android.content.Intent;
import android.view.View;

import app.store.UpdatesDao;

import com.torrevo.Service.ServiceCountMetaIncrement;
import com.torrevo.Service.ServiceSaveArticle;

class ArticleSaveClickListener implements View.OnClickListener {
    final ArticleViewActivity activity;
    ArticleSaveClickListener(ArticleViewActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View v) {
        // Without a loaded update there is no id, so taps are ignored.
        if (activity.update != null) {
            if (activity.saveButton.getText().equals("Save")) {
                // Disabling blocks repeat taps while the save runs; nothing in this listener
                // enables the button again or changes its label.
                activity.saveButton.setEnabled(false);
                Intent saveIntent = new Intent(activity, ServiceSaveArticle.class);
                saveIntent.putExtra("articleid", activity.update.getId());
                activity.startService(saveIntent);
                Intent countIntent = new Intent(activity, ServiceCountMetaIncrement.class);
                countIntent.putExtra("key_feed_id", activity.update.getId());
                countIntent.putExtra("count_meta_flag", 1);
                activity.startService(countIntent);
            }
            else {
                // The id goes to deleteUpdate as an int through intValue().
                new UpdatesDao(activity.context).deleteUpdate(activity.update.getId().intValue());
                activity.saveButton.setText("Save");
            }
        }
    }
}
