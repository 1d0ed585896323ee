/*
 * Feeds a RecyclerView of updates, optionally led by a header row holding four cards. When
 * showHeader is set, a placeholder Updates object sits at index 0 of items, so list positions
 * equal item indices and view type 0 marks the header; every other position is type 1 and is bound
 * from its Updates entry. Clicks on the header cards and on update rows all reach the one
 * ItemLongClickListener with the clicked view and the adapter position, so the receiver tells the
 * cards apart by the view.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemLongClickListener;

import app.core.prefs.AppPreferences;

import com.torrevo.R;
import com.torrevo.model.AppSettings;
import com.torrevo.model.Updates.Updates;
import com.torrevo.widget.WidgetUpdatesView;

import java.util.ArrayList;
import java.util.List;

public class UpdatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag shared with UpdateViewClickListener.
     */
    static final String TAG = "D";
    /**
     * One placeholder reused by the constructor and reset to hold position 0; onBindViewHolder
     * never reads its fields.
     */
    private final Updates headerItem = new Updates();
    boolean showHeader = false;
    private Context context;
    Handler handler = new Handler();
    protected final ItemLongClickListener listener;
    protected Activity activity;
    AppSettings settings;
    protected List<Updates> items = new ArrayList<Updates>();


    public UpdatesAdapter(Activity activity, ItemLongClickListener listener, boolean showHeader) {
        this.activity = activity;
        this.context = this.activity.getApplicationContext();
        this.listener = listener;
        this.showHeader = showHeader;
        this.settings = AppPreferences.getAppSettings(context);

        // The header goes in before any addItem call, so the first added update lands at position
        // 1.
        if (this.showHeader) {
            items.add(headerItem);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(Updates update) {
        items.add(update);
        // If an equal update is already present, the index passed to notifyItemInserted is that of the first
        // equal element.
        notifyItemInserted(items.indexOf(update));
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 with the header on is type 0; without the header every row, position 0
        // included, is an update.
        if (showHeader && position == 0)
            return 0;
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_updates_layout, parent, false);
            return new HeaderViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.updates_feed_layout, parent, false);
            return new UpdateViewHolder(v);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (getItemViewType(position) == 1) {

                UpdateViewHolder userHolder = (UpdateViewHolder) holder;
                // The ad slot is hidden on every bind, as are the counts and share text below, so
                // a recycled view never keeps them visible.
                userHolder.updateView.adView.setVisibility(View.GONE);
                Updates item = items.get(position);
                userHolder.updateView.setHeading(item.getHeading());
                userHolder.updateView.setSource(item.getType(),item.getTopic());

                // Saved updates (flag 1) are dimmed to 0.7 alpha; the else restores full opacity
                // on recycled views.
                if (item.getIsSave() == 1) {
                    userHolder.updateView.setAlpha(0.7f);
                } else {
                    userHolder.updateView.setAlpha(1.0f);
                }

                userHolder.updateView.saveCountText.setVisibility(View.GONE);
                userHolder.updateView.viewCountText.setVisibility(View.GONE);

                userHolder.updateView.shareText.setVisibility(View.GONE);
                userHolder.updateView.setTime(item.getTimestamp());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Re-adds the header placeholder when enabled, keeping the header at position 0 after a reset.
     */
    public void reset() {
        items.clear();
        if (showHeader) {
            items.add(headerItem);

        }
        notifyDataSetChanged();
    }

    public Updates getItem(int pos) {
        return items.get(pos);
    }

    public class UpdateViewHolder extends RecyclerView.ViewHolder {
        WidgetUpdatesView updateView;


        public UpdateViewHolder(View itemView) {
            super(itemView);
            updateView = (WidgetUpdatesView) itemView.findViewById(R.id.update_view);
            updateView.setOnClickListener(new UpdateViewClickListener(this, UpdatesAdapter.this));

        }


    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        CardView articleCard;
        CardView audioCard;
        CardView videoCard;
        CardView jobAlertsCard;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            videoCard = itemView.findViewById(R.id.cardVideo);
            // Each card gets its own listener class, yet all of them call onItemLongClick with the
            // header's position, so the clicked view identifies the card.
            videoCard.setOnClickListener(new VideoCardClickListener(this, UpdatesAdapter.this));
            articleCard = itemView.findViewById(R.id.cardArticle);
            articleCard.setOnClickListener(new ArticleCardClickListener(this, UpdatesAdapter.this));
            jobAlertsCard = itemView.findViewById(R.id.cardJobAlerts);
            jobAlertsCard.setOnClickListener(new JobAlertsClickListener(this, UpdatesAdapter.this));
            audioCard = itemView.findViewById(R.id.cardAudio);
            audioCard.setOnClickListener(new AudioCardClickListener(this, UpdatesAdapter.this));
        }
    }
}
