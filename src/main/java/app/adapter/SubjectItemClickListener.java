/*
 * Reports a click on a subject checkbox to the adapter's ItemClickListener via onItemClick, with
 * the view and the holder's adapter position at that moment.
 */
package app.adapter;

import android.view.View;

class SubjectItemClickListener implements View.OnClickListener {
   final SubjectAdapter.SubjectViewHolder holder;
   final SubjectAdapter adapter;

   SubjectItemClickListener(SubjectAdapter.SubjectViewHolder holder, SubjectAdapter adapter) {
      this.holder = holder;
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      this.adapter.listener.onItemClick(view, this.holder.getAdapterPosition());
   }
}
