/*
 * Hands a click on a header card to onItemLongClick of the adapter's listener, with the clicked
 * view and the position the holder has right now.
 */
package app.adapter;

import android.view.View;

class JobAlertsClickListener implements View.OnClickListener {
   final UpdatesAdapter.HeaderViewHolder holder;
   final UpdatesAdapter adapter;

   JobAlertsClickListener(UpdatesAdapter.HeaderViewHolder holder, UpdatesAdapter adapter) {
      this.holder = holder;
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      this.adapter.listener.onItemLongClick(view, this.holder.getAdapterPosition());
   }
}
