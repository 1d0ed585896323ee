package app.adapter;

import android.view.View;

/**
 * Forwards a tap on a topic name to the adapter's listener with the position returned by
 * holder.getAdapterPosition().
 */
class TopicClickListener implements View.OnClickListener {

    final TopicListAdapter.TopicViewHolder holder;
    final TopicListAdapter adapter;

    TopicClickListener(TopicListAdapter.TopicViewHolder viewHolder, TopicListAdapter adapter) {
        this.holder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v, holder.getAdapterPosition());
    }

}
