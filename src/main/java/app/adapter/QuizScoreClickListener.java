/*
 * Forwards a tap on a quiz row's score pie to the same onItemClick as the container, passing the
 * pie as the view.
 */
package app.adapter;

import android.view.View;

class QuizScoreClickListener implements View.OnClickListener {

    final DailyQuizAdapter.DailyQuizHolder holder;
    final DailyQuizAdapter adapter;

    QuizScoreClickListener(DailyQuizAdapter.DailyQuizHolder holder, DailyQuizAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v,holder.getAdapterPosition());
    }
}
