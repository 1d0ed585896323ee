package app.adapter;

import android.view.View;

/**
 * Forwards a tap on a result row to the adapter's listener with the position returned by
 * holder.getAdapterPosition().
 */
class ResultClickListener implements View.OnClickListener {

    final ResultListAdapter.ResultViewHolder holder;
    final ResultListAdapter adapter;

    ResultClickListener(ResultListAdapter.ResultViewHolder viewHolder, ResultListAdapter adapter) {
        this.holder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v, holder.getAdapterPosition());
    }

}
