/*
 * Lists video items in a RecyclerView, each row showing the title, channel name and medium
 * thumbnail from the item's snippet. Items are only appended, through addItem. Each row's click
 * goes through VideoItemClickListener to the shared ItemClickListener, and getItem maps the
 * reported position back to its Item.
 */
package app.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;

import com.torrevo.R;
import com.torrevo.model.VideoList.Item;
import com.torrevo.model.VideoList.Thumbnails;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Activity activity;
    /**
     * Package-private so VideoItemClickListener can forward row clicks to it.
     */
    ItemClickListener listener;
    protected List<Item> items = new ArrayList<Item>();

    public VideoListAdapter(Activity activity, ItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(Item item) {
        items.add(item);
        // If an equal item is already in the list, the index passed to notifyItemInserted is that of the first
        // equal element.
        notifyItemInserted(items.indexOf(item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_list, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read before the try, so a bad position throws rather than being printed.
        Item item = items.get(position);
        // Any failure below, such as a null snippet or medium thumbnail, is caught and printed,
        // which leaves the row only partly bound.
        try {
            VideoViewHolder userHolder = (VideoViewHolder) holder;
            userHolder.titleView.setText(item.getSnippet().getTitle());
            userHolder.channelView.setText(item.getSnippet().getChannelTitle());
            Thumbnails thumbnails = item.getSnippet().getThumbnails();
            // The image is cleared first, so an item without a medium URL shows no thumbnail
            // rather than the one the recycled view last showed.
            userHolder.thumbnailView.setImageURI((Uri) null);
            // A null thumbnails object, or a null or empty medium URL, keeps the cleared image.
            if (thumbnails != null) {
                if (!TextUtils.isEmpty(thumbnails.getMedium().getUrl())) {
                    userHolder.thumbnailView.setImageURI(Uri.parse(thumbnails.getMedium().getUrl()));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Item getItem(int pos) {
        return items.get(pos);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView channelView;
        SimpleDraweeView thumbnailView;
        SimpleDraweeView profileImageView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txtTitle);
            channelView = itemView.findViewById(R.id.txtChannelName);
            profileImageView = itemView.findViewById(R.id.profileImage);
            thumbnailView = itemView.findViewById(R.id.thumbnailView);
            // The whole row is clickable, not a single child view.
            itemView.setOnClickListener(new VideoItemClickListener(this, VideoListAdapter.this));
        }
    }
}
