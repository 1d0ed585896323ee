/*
 * Forwards a tap on a paper row's container to the paper adapter's listener, together with the
 * holder's adapter position as read when the tap happens.
 */
package app.adapter;

import android.view.View;

class PaperContainerClickListener implements View.OnClickListener {

    final PaperListAdapter.PaperViewHolder holder;
    final PaperListAdapter adapter;

    PaperContainerClickListener(PaperListAdapter.PaperViewHolder holder, PaperListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(view,holder.getAdapterPosition());
      }
}
