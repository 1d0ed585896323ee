/*
 * Lists topic names as single text rows and passes taps on the name text through
 * TopicClickListener to the listener given at construction. Topics are appended one at a time with
 * addTopic and read back by position with getTopic.
 */
package app.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrevo.R;
import com.torrevo.model.Topic.Topic;

import app.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<Topic> topics = new ArrayList<>();
    protected Activity activity;

    ItemClickListener listener;

    private static final String TAG = "z";

    public TopicListAdapter(Activity activity, ItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public void addTopic(Topic topic) {
        topics.add(topic);
        // indexOf gives the first equal topic. That is the new last index unless an equal topic
        // was already present.
        notifyItemInserted(topics.indexOf(topic));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.text_view, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Topic topic = topics.get(position);
        try {
            TopicViewHolder holder = (TopicViewHolder) viewHolder;
            holder.nameView.setText(topic.getTopicName());
            // Every bind is logged, so scrolling writes one debug line per row shown.
            Log.d(TAG, "onBindViewHolder: " + topic.getTopicName());
        } catch (Exception e) {
            // Binding errors are printed and swallowed, leaving the row's previous text if setText
            // did not run.
            e.printStackTrace();
        }
    }

    public Topic getTopic(int position) {
        return topics.get(position);
    }

    public class TopicViewHolder
            extends RecyclerView.ViewHolder {
        TextView nameView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.text);
            // Only the name text is clickable, not the whole row. The listener reads the adapter
            // position at tap time, so the position stays correct after recycling.
            nameView.setOnClickListener(new TopicClickListener(this, TopicListAdapter.this));
        }
    }
}
