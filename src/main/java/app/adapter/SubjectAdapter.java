/*
 * Shows subjects as checkboxes in a RecyclerView, one per subject, checked when the subject's flag
 * equals 1. Subjects are appended one at a time with addSubject or dropped all at once with clear.
 * Each holder wires its checkbox to SubjectItemClickListener, which reports clicks to the shared
 * ItemClickListener by position; getSubject maps that position back to a subject.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;

import com.torrevo.R;
import com.torrevo.model.QbSubject.QbSubject;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private so SubjectItemClickListener can reach it and forward checkbox clicks.
     */
    ItemClickListener listener;
    protected Activity activity;
    protected List<QbSubject> subjects = new ArrayList<QbSubject>();



    public SubjectAdapter(Activity activity, ItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    public void addSubject(QbSubject subject) {
        subjects.add(subject);
        // indexOf returns the first equal element. If an equal subject is already in the list,
        // notifyItemInserted receives that earlier index, not the new last one.
        notifyItemInserted(subjects.indexOf(subject));
    }

    public void clear() {
        subjects.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkbox_view, parent, false);
            return new SubjectViewHolder(v);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched outside the try, so an out-of-range position throws instead of being printed.
        QbSubject item = subjects.get(position);
        try {

            SubjectViewHolder userHolder = (SubjectViewHolder) holder;
            userHolder.checkBox.setText(item.getSubject());
            // Any flag other than 1 unchecks; setting the box in both branches clears state left
            // over from a recycled holder.
            if (item.getIsChecked() == 1) {
                userHolder.checkBox.setChecked(true);
            } else {
                userHolder.checkBox.setChecked(false);
            }


        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public QbSubject getSubject(int pos) {
        return subjects.get(pos);
    }

    public class SubjectViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.text);
            // Attached once per holder; the position is read at click time, so it stays correct
            // after the holder is rebound.
            checkBox.setOnClickListener(new SubjectItemClickListener(SubjectViewHolder.this, SubjectAdapter.this));
        }
    }
}
