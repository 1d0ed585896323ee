/*
 * Forwards a tap on a quiz row's container to onItemClick; a pie tap sends the same position, so
 * the receiver tells them apart by the view.
 */
package app.adapter;

import android.view.View;

class QuizContainerClickListener implements View.OnClickListener {

    final DailyQuizAdapter.DailyQuizHolder holder;
    final DailyQuizAdapter adapter;

    QuizContainerClickListener(DailyQuizAdapter.DailyQuizHolder holder, DailyQuizAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v,holder.getAdapterPosition());
    }
}
