package app.adapter;

import android.view.View;

/**
 * Forwards a click to the PaperListAdapter listener's onItemClick with the holder's current
 * adapter position.
 */
class ResultContainerClickListener implements View.OnClickListener {

    final PaperListAdapter.PaperViewHolder holder;
    final PaperListAdapter adapter;

    ResultContainerClickListener(PaperListAdapter.PaperViewHolder holder, PaperListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(view,holder.getAdapterPosition());
      }
}
