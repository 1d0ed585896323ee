package app.adapter;

import android.view.View;

/**
 * Does the same forwarding as PaperContainerClickListener; the listener tells the two apart only
 * by the view passed.
 */
class PaperScoreClickListener implements View.OnClickListener {

    final PaperListAdapter.PaperViewHolder holder;
    final PaperListAdapter adapter;

    PaperScoreClickListener(PaperListAdapter.PaperViewHolder holder, PaperListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        adapter.listener.onItemClick(view,holder.getAdapterPosition());
    }
}
