/*
 * Lists subjects by name, with a count of new items and a total count, and passes row taps through
 * SubjectClickListener to the listener given at construction. Subjects are appended with
 * addSubject, emptied with clear, and read back by position with getSubject.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrevo.R;
import com.torrevo.model.QSubjectModel;

import app.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SubjectListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<QSubjectModel> subjects = new ArrayList<>();
    protected Activity activity;

    ItemClickListener listener;


    public SubjectListAdapter(Activity activity, ItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    public void addSubject(QSubjectModel subject) {
        subjects.add(subject);
        // indexOf returns the first equal subject. That is the new last index unless an equal
        // subject is already present.
        notifyItemInserted(subjects.indexOf(subject));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.q_subject_view, parent, false);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        QSubjectModel subject = subjects.get(position);
        try {
            SubjectViewHolder holder = (SubjectViewHolder) viewHolder;
            holder.nameView.setText(subject.getSubject());

            // The new-count badge shows only for positive counts, and 0 hides it.
            if (subject.getNew() > 0) {
                holder.newCountView.setText(String.valueOf(subject.getNew()));
                holder.newCountView.setVisibility(View.VISIBLE);
            } else {
                holder.newCountView.setVisibility(View.GONE);
            }

            // The total is new plus old and is always shown. Example: 3 new and 5 old give a badge
            // of 3 and a total of 8.
            holder.totalCountView.setText(String.valueOf(subject.getNew() + subject.getOld()));
            holder.totalCountView.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            // Binding errors are printed and ignored, which can leave the row partly filled.
            e.printStackTrace();
        }
    }

    public void clear() {
        // The redraw is skipped when the list is already empty.
        if (!subjects.isEmpty()) {
            subjects.clear();
            notifyDataSetChanged();
        }
    }

    public QSubjectModel getSubject(int position) {
        return subjects.get(position);
    }

    public class SubjectViewHolder
            extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView newCountView;
        TextView totalCountView;


        public SubjectViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.text);
            newCountView = (TextView) itemView.findViewById(R.id.txtCount);
            totalCountView = (TextView) itemView.findViewById(R.id.txtCountAll);
            // The listener reads the holder's adapter position when tapped, so it stays correct
            // after the row is recycled.
            itemView.setOnClickListener(new SubjectClickListener(this, SubjectListAdapter.this));
        }
    }
}
