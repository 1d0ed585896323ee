/*
 * Feeds a RecyclerView with a list whose first entry is a filter header and whose other entries
 * are update stories. The constructor and reset place the filter item at index 0, and
 * getItemViewType relies on that by treating position 0 as the header and every other position as
 * a story. onCreateViewHolder then inflates the matching layout, and onBindViewHolder casts to the
 * matching holder. Header radio buttons and story rows get per-view listener classes that receive
 * the holder and this adapter.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torrevo.R;
import com.torrevo.model.AppSettings;
import com.torrevo.model.Updates.Updates;
import com.torrevo.widget.WidgetUpdatesView;

import app.listener.ItemLongClickListener;
import app.core.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index 0 holds filterItem for the adapter's lifetime; stories follow in insertion order.
     */
    protected List<Updates> items = new ArrayList<Updates>();
    protected Activity activity;
    protected final ItemLongClickListener listener;

    /**
     * Carries the filter choice as its id; reset re-adds this same object, so the header keeps
     * that choice.
     */
    private final Updates filterItem;

    private Context context;
    private Handler handler;

    AppSettings settings;


    public ArticleAdapter(Activity activity, ItemLongClickListener listener,int id) {


        this.handler = new Handler();
        this.activity = activity;
        this.context = this.activity.getApplicationContext();
        this.listener = listener;

        settings = AppPreferences.getAppSettings(context);
            // the filter header always occupies the first position
            filterItem = new Updates();
            filterItem.setId(id);
            items.add(filterItem);


    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Appends after the header. indexOf returns the first element equal by equals, so a duplicate
     * notifies the earlier position, not the new last one.
     */
    public void addUpdate(Updates updates){

        items.add(updates);
        notifyItemInserted(items.indexOf(updates));

    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, type 0; any other position is a story, type 1.
        switch (position){
            case 0:
                return 0;
            default:
                return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // create a new view
        if(viewType==0){
            // Type 0 gets the filter header layout; any other type gets the story layout.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.header_article_filter, viewGroup, false);

            return new FilterHeaderHolder(view);
        }else{

            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.updates_feed_layout, viewGroup, false);
            return new UpdateHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

        // A binding exception is printed and swallowed, so a failing row keeps whatever was set
        // before the failure.
        try{
            if(getItemViewType(pos)==1) {

                final UpdateHolder holder = (UpdateHolder) viewHolder;
                // The ad view here, and the counts and share text below, are hidden on every story
                // row.
                holder.updateView.adView.setVisibility(View.GONE);
                final Updates story = items.get(pos);
                holder.updateView.setHeading(story.getHeading());
                holder.updateView.setSource(story.getType(), story.getTopic());
                // An isSave of 1 dims the row to 0.7 alpha; any other value sets full opacity,
                // which a recycled row needs.
                if (story.getIsSave() == 1) {
                    holder.updateView.setAlpha(0.7f);
                } else {
                    holder.updateView.setAlpha(1.0f);
                }
                holder.updateView.saveCountText.setVisibility(View.GONE);
                holder.updateView.viewCountText.setVisibility(View.GONE);
                holder.updateView.shareText.setVisibility(View.GONE);
                holder.updateView.setTime(story.getTimestamp());
            }
        if(getItemViewType(pos)==0){
            final FilterHeaderHolder holder = (FilterHeaderHolder) viewHolder;
            final Updates item = items.get(pos);
            // Id 1 checks All, ids 2 through 5 each check Month, 6 checks Topic, 7 checks
            // Favourite, and any other id falls back to All.
            if(item.getId()==1){
                holder.filterGroup.check(R.id.rdoAll);
            }
            else if(item.getId()==2){
                holder.filterGroup.check(R.id.rdoMonth);
            }
            else if(item.getId()==3){
                holder.filterGroup.check(R.id.rdoMonth);
            }
            else if(item.getId()==4){
                holder.filterGroup.check(R.id.rdoMonth);
            }
            else if(item.getId()==5){
                holder.filterGroup.check(R.id.rdoMonth);
            }
            else if(item.getId()==6){
                holder.filterGroup.check(R.id.rdoTopic);
            }else if(item.getId()==7){
                holder.filterGroup.check(R.id.rdoFavourite);
            }
            else{
                holder.filterGroup.check(R.id.rdoAll);
            }


        }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Keeps the header-first rule by putting the same filterItem back at index 0 after clearing.
     */
    public void reset(){
        items.clear();
        items.add(filterItem);
        notifyDataSetChanged();
    }

    public Updates getUpdate(int pos){
            // Position 0 returns the header item, not a story.
            return items.get(pos);
    }

    public class UpdateHolder extends RecyclerView.ViewHolder {

        WidgetUpdatesView updateView;

        public UpdateHolder(View view){
            super(view);
            updateView = (WidgetUpdatesView) view.findViewById(R.id.update_view);
            updateView.setOnClickListener(new ArticleUpdateClickListener(this,ArticleAdapter.this));
        }
    }

    public class FilterHeaderHolder extends RecyclerView.ViewHolder{
        RadioGroup filterGroup;
        RadioButton allButton;
        RadioButton monthButton;
        RadioButton topicButton;
        RadioButton favouriteButton;

        public FilterHeaderHolder(View view){
            super(view);
            this.filterGroup = (RadioGroup) view.findViewById(R.id.rdoGroupFilter);
            allButton =  (RadioButton) view.findViewById(R.id.rdoAll);
            // All four buttons forward to the adapter's listener with this holder's position, 0
            // for the header.
            allButton.setOnClickListener(new FilterAllClickListener(this,ArticleAdapter.this));
            monthButton = (RadioButton) view.findViewById(R.id.rdoMonth);
            monthButton.setOnClickListener(new FilterMonthClickListener(this,ArticleAdapter.this));
            topicButton = (RadioButton) view.findViewById(R.id.rdoTopic);
            topicButton.setOnClickListener(new FilterTopicClickListener(this,ArticleAdapter.this));
            favouriteButton = (RadioButton) view.findViewById(R.id.rdoFavourite);
            favouriteButton.setOnClickListener(new FilterFavouriteClickListener(this,ArticleAdapter.this));


        }
    }


}
