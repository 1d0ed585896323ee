/*
 * Shows a flat list of update stories in one row type, with no header, binding heading, source,
 * time and optional save and view counts. Stories are appended with addUpdate and read back by
 * position with getUpdate. A tap on a row goes through SimpleUpdateClickListener to the listener
 * field with the row's position.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torrevo.R;
import com.torrevo.model.AppSettings;
import com.torrevo.model.Updates.Updates;
import com.torrevo.widget.WidgetUpdatesView;

import app.listener.ItemClickListener;
import app.core.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stories in display order; each position maps directly to a row, since there is no header
     * entry.
     */
    protected List<Updates> updates = new ArrayList<Updates>();
    protected Activity activity;
    protected final ItemClickListener listener;

    private Context context;
    private Handler handler;

    private AppSettings settings;


    public FeedAdapter(Activity activity,ItemClickListener listener) {

        this.handler = new Handler();
        this.activity =activity;
        this.context = this.activity.getApplicationContext();
        this.listener = listener;
        settings = AppPreferences.getAppSettings(context);

    }


    @Override
    public int getItemCount() {
        return updates.size();
    }


    public void addUpdate(Updates updates){

        // The parameter shadows the field, so this.updates is needed to reach the list. indexOf
        // returns the first equal element, so a duplicate notifies the earlier position.
        this.updates.add(updates);
        notifyItemInserted(this.updates.indexOf(updates));

    }

    public class SimpleUpdateHolder extends RecyclerView.ViewHolder {

        WidgetUpdatesView updateView;

        public SimpleUpdateHolder(View view){
            super(view);
            updateView  = (WidgetUpdatesView) view.findViewById(R.id.update_view);
            updateView.setOnClickListener(new SimpleUpdateClickListener(this,FeedAdapter.this));
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // create a new view
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.updates_feed_layout, viewGroup, false);

        return new SimpleUpdateHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // A binding exception is printed and swallowed, leaving the row with whatever was set
        // before the failure.
        try{
            final SimpleUpdateHolder  holder = (SimpleUpdateHolder) viewHolder;
            final Updates  story = updates.get(pos);
            // The ad view is hidden on every row, including recycled ones.
            holder.updateView.adView.setVisibility(View.GONE);
            holder.updateView.setHeading(story.getHeading());
            holder.updateView.setSource(story.getType(),story.getTopic());
            // The save and view counts are written when count meta is present and cleared
            // otherwise.
            if(story.getCountMeta()!=null){
                holder.updateView.setSaveCount(String.valueOf(story.getCountMeta().getSaveCount()));
                holder.updateView.setViewCount(String.valueOf(story.getCountMeta().getViewCount()));
            }else{
                holder.updateView.setSaveCount(null);
                holder.updateView.setViewCount(null);
            }
            holder.updateView.setTime(story.getTimestamp());

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public Updates getUpdate(int pos){
            return updates.get(pos);
    }



}
