/*
 * Consumes every long press on the article screen by returning true, so the framework treats it as
 * handled and does nothing more.
 */
package com.torrevo.activities;

import android.view.View;

class ArticleLongClickListener implements View.OnLongClickListener {
    final ArticleViewActivity activity;
    ArticleLongClickListener(ArticleViewActivity activity) {this.activity = activity;}

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
