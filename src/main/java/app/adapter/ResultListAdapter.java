/*
 * Shows a ranked list of quiz results with each user's picture, name, finish time, how long ago
 * they finished and a score pie. Every add or update re-sorts the whole list with ResultComparator
 * and redraws all rows, so row order follows rank; findRank reads that same order. Taps on a row
 * go through ResultClickListener to the listener given at construction.
 */
package app.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import az.plainpie.PieView;

import com.torrevo.R;
import com.torrevo.common.TimeUtils;
import com.torrevo.model.Result.QuizResult;
import com.facebook.drawee.view.SimpleDraweeView;

import app.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ResultListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This list is re-sorted by ResultComparator after each add or update, and removal keeps the
     * remaining order.
     */
    protected List<QuizResult> results = new ArrayList<>();
    protected Activity activity;
    ItemClickListener listener;
    com.google.gson.Gson gson = new com.google.gson.Gson();
    public ResultListAdapter(Activity activity, ItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The sort happens in place. Callers must notify the RecyclerView afterwards, because any row
     * may have moved.
     */
    private void sortResults() {
            Collections.sort(results, new ResultComparator(this));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Returns the 1-based position of the first result equal to a probe holding only this user id,
     * or 0 when none matches. Whether a match is found depends on QuizResult.equals. Example: a
     * match at index 2 gives rank 3.
     */
    public int findRank(String user) {
        QuizResult result = new QuizResult();
        result.setUserId(user);
        return results.indexOf(result) + 1;
    }

    public void updateResult(int position, QuizResult result) {
        // The replaced result is re-sorted and may not stay at position, which is why the whole
        // data set is notified.
        results.set(position, result);
        sortResults();
        notifyDataSetChanged();
    }

    public void addResult(QuizResult result) {
        results.add(result);
        // Sorting after the append can place the new result at any index, so a full redraw is sent
        // instead of a single insert.
        sortResults();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_result_firebase, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        QuizResult result = results.get(position);
        ResultViewHolder holder = (ResultViewHolder) viewHolder;
        // A null entry leaves the recycled row showing its previous content.
        if (result != null) {
            if (!TextUtils.isEmpty(result.getProfilePic())) {
                Uri uri = Uri.parse(result.getProfilePic());
                holder.profileImageView.setImageURI(uri);
            } else {
                // An empty URI clears the picture, so a recycled row does not keep another user's
                // photo.
                holder.profileImageView.setImageURI("");
            }

            holder.nameView.setText(result.getName());
            // Elapsed time is truncated to a long before formatting, and an empty formatted string
            // hides the finish label.
            String finishTime = TimeUtils.formatFinishTime((long) result.getTimeElapsed());
            if (!TextUtils.isEmpty(finishTime)) {
                holder.finishedView.setVisibility(View.VISIBLE);
                holder.finishedView.setText(finishTime);
            } else {
                holder.finishedView.setVisibility(View.GONE);
            }
            // When there is no usable timestamp, beforeView is left empty rather than showing
            // recycled text.
            holder.beforeView.setText("");
            if (!TextUtils.isEmpty(result.getTimeStamp())) {
                Calendar c = TimeUtils.parseDateTime(result.getTimeStamp());
                if (c != null) {
                    holder.beforeView.setText(TimeUtils.formatTimeAgo(c.getTimeInMillis(),activity));
                }
            }
            // A score of 0 or below hides the pie. The colour bands are below 50, 50 up to under
            // 75, and 75 or more.
            if (result.getPercentage() > 0) {
                holder.scoreView.setVisibility(View.VISIBLE);
                holder.scoreView.setMainBackgroundColor(activity.getResources().getColor(R.color.percentage_background));
                if (result.getPercentage() < 50) {
                    holder.scoreView.setPercentageBackgroundColor(activity.getResources().getColor(R.color.percentage_c));
                } else if (result.getPercentage() >= 50 && result.getPercentage() < 75) {
                    holder.scoreView.setPercentageBackgroundColor(activity.getResources().getColor(R.color.percentage_b));
                } else {
                    holder.scoreView.setPercentageBackgroundColor(activity.getResources().getColor(R.color.percentage_a));
                }
                holder.scoreView.setPercentage((float)result.getPercentage());
                Animation anim = new
                        az.plainpie.animation.PieAngleAnimation(holder.scoreView);
                // The pie sweep runs for 1000 ms on every bind.
                anim.setDuration(1000);
                holder.scoreView.startAnimation(anim);
            } else {
                holder.scoreView.setVisibility(View.GONE);
            }
        }

    }
    public QuizResult getResult(int position) {
        return results.get(position);
    }

    public void removeResult(int position) {
        // Only the removed row is notified. Later rows shift down by one without re-sorting, which
        // keeps rank order intact.
        results.remove(position);
        notifyItemRemoved(position);
    }
    public class ResultViewHolder
            extends RecyclerView.ViewHolder {
        TextView nameView;
        PieView scoreView;
        TextView beforeView;
        TextView finishedView;
        SimpleDraweeView profileImageView;

        public ResultViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txtName);
            beforeView = (TextView) itemView.findViewById(R.id.txtBefore);
            scoreView = (PieView) itemView.findViewById(R.id.txtTotalScore);
            finishedView = (TextView) itemView.findViewById(R.id.txtFinished);
            profileImageView = (SimpleDraweeView) itemView.findViewById(R.id.profileImage);
            // The whole row is clickable, and the listener reads the adapter position at tap time,
            // so the position stays correct after re-sorting.
            itemView.setOnClickListener(new ResultClickListener(this, ResultListAdapter.this));
        }
    }
}
