/*
 * Click handler for the most-saved card. It opens ArticleListActivity with "extra_selected_tab"
 * set to 1. It starts from the activity captured in the fragment's onCreate, not the one attached
 * at click time.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.torrevo.activities.ArticleListActivity;

class OpenSavedArticlesListener implements View.OnClickListener {

    final StudyMaterialFragment fragment;

    OpenSavedArticlesListener(StudyMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent savedArticleIntent = new Intent(fragment.activity, ArticleListActivity.class);
        savedArticleIntent.putExtra("extra_selected_tab", 1);
        fragment.startActivity(savedArticleIntent);
    }
}
