/*
 * Forwards a tap on a feed story to the feed adapter's listener with the story's current position,
 * which getUpdate can then resolve.
 */
package app.adapter;

import android.view.View;

class SimpleUpdateClickListener implements View.OnClickListener {

    final FeedAdapter.SimpleUpdateHolder holder;
    final FeedAdapter adapter;

    SimpleUpdateClickListener(FeedAdapter.SimpleUpdateHolder holder, FeedAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(view,holder.getAdapterPosition());
    }
}
