package app.adapter;

import android.view.View;

/**
 * Forwards a tap on a subject row to the adapter's listener, passing the position returned by
 * holder.getAdapterPosition().
 */
class SubjectClickListener implements View.OnClickListener {

    final SubjectListAdapter.SubjectViewHolder holder;
    final SubjectListAdapter adapter;

    SubjectClickListener(SubjectListAdapter.SubjectViewHolder viewHolder, SubjectListAdapter adapter) {
        this.holder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v, holder.getAdapterPosition());
    }

}
