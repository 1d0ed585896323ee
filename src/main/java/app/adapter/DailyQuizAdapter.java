/*
 * Lists daily quizzes, showing each quiz's name with a shortened time string, its question count,
 * and either a score pie or an attempt label. Quizzes arrive one at a time through addQuiz and are
 * all dropped by clear. A tap on the row container and a tap on the pie go through separate
 * listener classes to the same listener field, which tells them apart by the view passed.
 */
package app.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import az.plainpie.PieView;

import com.torrevo.R;
import com.torrevo.model.Quiz.DailyQuiz;

import app.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DailyQuizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "k";


    protected List<DailyQuiz> quizzes = new ArrayList<DailyQuiz>();

    ItemClickListener listener;


    protected Activity activity;


    public DailyQuizAdapter(Activity activity, ItemClickListener listener) {

        this.activity = activity;
        this.listener = listener;

    }


    @Override
    public int getItemCount() {
        return quizzes.size();
    }

    public void addQuiz(DailyQuiz quiz) {
        quizzes.add(quiz);
        notifyItemInserted(quizzes.indexOf(quiz));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // create a new view
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.daily_quiz_layout, viewGroup, false);

        DailyQuizHolder vh = new DailyQuizHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

        final DailyQuiz quiz = quizzes.get(pos);
        try {
            final DailyQuizHolder holder = (DailyQuizHolder) viewHolder;
            // The time string is cut before its last dash, so a value shaped a-b-c shows as a-b.
            // With no dash, lastIndexOf gives -1 and substring throws, which the catch below
            // absorbs, leaving the row unfilled.
            int lastDash = quiz.getTimeSt().lastIndexOf("-");
            holder.nameView.setText(quiz.getQuizName() + " - " + quiz.getTimeSt().substring(0, lastDash));
            holder.questionsView.setText(quiz.getTotalQue() + " Questions");

            Log.i(TAG, "onBindViewHolder: totalcorrect "+quiz.getTotalCorrect());
            Log.i(TAG, "onBindViewHolder: total "+quiz.getTotalQue());

            // Zero correct answers is treated the same as no attempt: the pie hides and the
            // attempt label shows.
            if (quiz.getTotalCorrect() > 0) {
                holder.scoreView.setVisibility(View.VISIBLE);
                holder.scoreView.setMainBackgroundColor(activity.getResources().getColor(R.color.percentage_background));
                holder.attemptView.setVisibility(View.GONE);
                // The percentage is correct over total in double arithmetic, so 7 of 10 gives
                // 70.0, not the 0 that integer division would give.
                double per= (double)quiz.getTotalCorrect()/(double)quiz.getTotalQue();
                per= per*100.0;

                // Bands: below 50 uses colour c, 50 up to but not including 75 uses b, and 75 and
                // above uses a; 70.0 lands in b.
                if(per < 50){
                    holder.scoreView.setPercentageBackgroundColor(activity.getResources().getColor(R.color.percentage_c));
                }else if(per >= 50 && per <75){
                    holder.scoreView.setPercentageBackgroundColor(activity.getResources().getColor(R.color.percentage_b));
                }else{
                    holder.scoreView.setPercentageBackgroundColor(activity.getResources().getColor(R.color.percentage_a));
                }
                holder.scoreView.setPercentage((float) per);
            } else {
                holder.scoreView.setVisibility(View.GONE);
                holder.attemptView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void clear() {
        // Drops every quiz and signals a full refresh.
        quizzes.clear();
        notifyDataSetChanged();
    }

    public DailyQuiz getQuiz(int pos) {
        return quizzes.get(pos);
    }

    public class DailyQuizHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView questionsView;
        PieView scoreView;
        TextView attemptView;

        RelativeLayout container;


        public DailyQuizHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.container_root);
            // Container and pie each get their own listener, and both read the position at click
            // time.
            container.setOnClickListener(new QuizContainerClickListener(this,DailyQuizAdapter.this));

            nameView = (TextView) view.findViewById(R.id.txtQuizName);
            questionsView = (TextView) view.findViewById(R.id.txtTotalQuestion);
            scoreView = (PieView) view.findViewById(R.id.txtTotalScore);
            scoreView.setOnClickListener(new QuizScoreClickListener(this,DailyQuizAdapter.this));

            attemptView = (TextView) view.findViewById(R.id.txtAttempt);



        }
    }
}
