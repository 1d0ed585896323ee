/*
 * Shows a list of papers. Each row has the paper's name and one of three things: a Download badge,
 * an Attempt badge, or an animated pie of its stored score. Papers are appended one at a time with
 * addPaper and dropped all at once with clear. The papers list is the single backing store that
 * getItemCount, onBindViewHolder and getPaper read by position. For downloaded papers, binding
 * reads saved results through PaperQuestionDao and sums them into one percentage. Taps on a row or
 * on its pie go to listener objects built in PaperViewHolder, which receive both the holder and
 * this adapter.
 */
package app.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import az.plainpie.PieView;
import az.plainpie.animation.PieAngleAnimation;

import com.torrevo.R;
import com.torrevo.model.PaperList.Paper;

import app.listener.ItemClickListener;
import app.store.PaperQuestionDao;

import java.util.ArrayList;
import java.util.List;

public class PaperListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows appear in insertion order, and the positions given to getPaper index into this list.
     */
    protected List<Paper> papers = new ArrayList<>();
    protected Activity activity;

    ItemClickListener listener;

    private static final String TAG = "r";

    public PaperListAdapter(Activity activity, ItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    public void addPaper(Paper paper) {
        papers.add(paper);
        // indexOf finds the first element equal to paper. That is the new last index unless an
        // equal paper was already in the list.
        notifyItemInserted(papers.indexOf(paper));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_paper_list, parent, false);
        return new PaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Paper paper = papers.get(position);
        try {
            PaperViewHolder holder = (PaperViewHolder) viewHolder;
            holder.nameView.setText(paper.getPaperName());
            // The pie is hidden first because row views are recycled, and each branch below turns
            // on only what the current paper needs.
            holder.pieView.setVisibility(View.GONE);
            float percent = 0;
            float totalCount = 0;
            float correctCount = 0;

            // A flag of 0 means the paper is not downloaded yet, so no results are looked up and
            // the row only offers a Download badge.
            if (paper.getIsDownloaded() == 0) {
                holder.badgeView.setVisibility(View.VISIBLE);
                holder.badgeView.setText("Download");
                holder.badgeView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.new_badge));
            } else {
                holder.badgeView.setVisibility(View.GONE);
                PaperQuestionDao store = new PaperQuestionDao(activity.getApplicationContext());

                Cursor cursor = store.queryResultsByPaperId(paper.getPaperId());
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        Log.i(TAG, "onCreate: cursor count " + cursor.getCount());
                        // Counts from every saved result row for this paper are added together, so
                        // several attempts merge into one score.
                        totalCount += cursor.getFloat(cursor.getColumnIndex("totalCount"));
                        correctCount += cursor.getFloat(cursor.getColumnIndex("correctCount"));
                    }

                    // Example: rows (totalCount 10, correctCount 6) and (10, 9) give 15 / 20 * 100
                    // = 75, which lands in the top colour band. A result of 0, or NaN from 0 / 0,
                    // fails the > 0 test and falls through to the Attempt badge.
                    percent = (correctCount / totalCount) * 100;

                    if (percent > 0) {
                        holder.pieView.setVisibility(View.VISIBLE);
                        holder.pieView.setMainBackgroundColor(activity.getResources().getColor(R.color.percentage_background));
                        // Below 50 uses percentage_c, 50 up to but not including 75 uses
                        // percentage_b, and 75 or more uses percentage_a.
                        if (percent < 50) {
                            holder.pieView.setPercentageBackgroundColor(activity.getResources().getColor(R.color.percentage_c));
                        } else if (percent >= 50 && percent < 75) {
                            holder.pieView.setPercentageBackgroundColor(activity.getResources().getColor(R.color.percentage_b));
                        } else {
                            holder.pieView.setPercentageBackgroundColor(activity.getResources().getColor(R.color.percentage_a));
                        }
                        holder.pieView.setPercentage(percent);
                        // The pie sweeps to its value over 500 ms every time the row is bound.
                        Animation anim = new
                                PieAngleAnimation(holder.pieView);
                        anim.setDuration(500);
                        holder.pieView.startAnimation(anim);
                    } else {
                        holder.badgeView.setVisibility(View.VISIBLE);
                        holder.badgeView.setText("Attempt");
                        holder.badgeView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.old_badge));
                    }
                } else {
                    // The paper is downloaded but has no saved results, so it is offered for a
                    // first attempt.
                    holder.badgeView.setVisibility(View.VISIBLE);
                    holder.badgeView.setText("Attempt");
                    holder.badgeView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.old_badge));
                }
                // The cursor is closed on the downloaded path, after both the found and the empty
                // cases.
                if (cursor != null) cursor.close();
            }

        } catch (Exception e) {
            // Any failure during binding is printed and swallowed, so the row keeps whatever was
            // set before the exception.
            e.printStackTrace();
        }
    }

    /**
     * This notifies only when something was removed, so clearing an empty adapter triggers no
     * redraw.
     */
    public void clear() {
        if (papers.size() > 0) {
            papers.clear();
            notifyDataSetChanged();
        }
    }

    public Paper getPaper(int position) {
        return papers.get(position);
    }

    public class PaperViewHolder
            extends RecyclerView.ViewHolder {
        TextView nameView;
        View rootLayout;
        PieView pieView;
        TextView badgeView;


        /**
         * Both click listeners get this holder and the adapter rather than a fixed position,
         * because the same holder is later rebound to other papers.
         */
        public PaperViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.text);
            badgeView = (TextView) itemView.findViewById(R.id.txtCount);
            pieView  = (PieView) itemView.findViewById(R.id.pieView);
            pieView.setOnClickListener(new PaperScoreClickListener(this,PaperListAdapter.this));
            rootLayout = itemView.findViewById(R.id.rootLayout);
            rootLayout.setOnClickListener(new PaperContainerClickListener(this,PaperListAdapter.this));
        }


    }
}
