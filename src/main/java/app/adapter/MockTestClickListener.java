/*
 * Forwards a mock test row tap to the adapter's listener with the position read at click time, so
 * inserts since binding are reflected.
 */
package app.adapter;

import android.view.View;

class MockTestClickListener implements View.OnClickListener {

    final MockTestAdapter.MockTestHolder holder;
    final MockTestAdapter adapter;

    MockTestClickListener(MockTestAdapter.MockTestHolder holder, MockTestAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(view,holder.getAdapterPosition());
    }
}
