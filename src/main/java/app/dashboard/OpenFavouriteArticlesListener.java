/*
 * Click handler for the favourite-articles card. It builds an UpdatesDao from the fragment's
 * context and calls countUpdates(true). Only when that count is above zero does it open
 * ArticleListActivity with "extra_default_filter" set to 7; otherwise it shows a short toast.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.store.UpdatesDao;

import com.torrevo.activities.ArticleListActivity;

class OpenFavouriteArticlesListener implements View.OnClickListener {

    final StudyMaterialFragment fragment;

    OpenFavouriteArticlesListener(StudyMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UpdatesDao dao = new UpdatesDao(fragment.context);
        if (dao.countUpdates(true) > 0) {
            Intent articleListIntent = new Intent(fragment.activity, ArticleListActivity.class);
            articleListIntent.putExtra("extra_default_filter", 7);
            fragment.startActivity(articleListIntent);
        } else {
            Toast.makeText(fragment.activity,
                    "You don't have any favourite articles yet.",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
