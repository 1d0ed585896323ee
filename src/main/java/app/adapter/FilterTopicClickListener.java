/*
 * Sends a Topic button tap to onItemLongClick, passing the button itself as the view so the
 * receiver can tell which filter was chosen.
 */
package app.adapter;

import android.view.View;

class FilterTopicClickListener implements View.OnClickListener {

    final ArticleAdapter.FilterHeaderHolder holder;
    final ArticleAdapter adapter;

    FilterTopicClickListener(ArticleAdapter.FilterHeaderHolder holder, ArticleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemLongClick(view,holder.getAdapterPosition());
    }
}
