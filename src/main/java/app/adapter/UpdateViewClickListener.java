/*
 * Logs each tap on an update row under the adapter's tag, then forwards it to the
 * ItemLongClickListener's onItemLongClick with the row's current adapter position.
 */
package app.adapter;

import android.util.Log;
import android.view.View;

class UpdateViewClickListener implements View.OnClickListener {
   final UpdatesAdapter.UpdateViewHolder holder;
   final UpdatesAdapter adapter;

   UpdateViewClickListener(UpdatesAdapter.UpdateViewHolder holder, UpdatesAdapter adapter) {
      this.holder = holder;
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      Log.i(UpdatesAdapter.TAG, "onClick: ");
      this.adapter.listener.onItemLongClick(view, this.holder.getAdapterPosition());
   }
}
