/*
 * Shows a list of audio items, each row with a title, a subtitle view and a status badge. Callers
 * change the list through addAudio, replaceAudio and removeAudio, each of which notifies the
 * RecyclerView of the single changed position. A tap on a row goes through AudioRowClickListener
 * to the listener field with that row's position.
 */
package app.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrevo.R;
import com.torrevo.model.Audio.AudioMeta;

import app.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    com.google.gson.Gson gson = new com.google.gson.Gson();

    protected List<AudioMeta> audios = new ArrayList<AudioMeta>();

    ItemClickListener listener;


    protected Activity activity;


    public AudioListAdapter(Activity activity, ItemClickListener listener) {

        this.activity = activity;
        this.listener = listener;

    }


    @Override
    public int getItemCount() {
        return audios.size();
    }

    /**
     * Overwrites the item in place; the position must already exist or List.set throws.
     */
    public void replaceAudio(int position, AudioMeta meta){
        audios.set(position,meta);
        notifyItemChanged(position);
    }

    public void addAudio(AudioMeta meta) {
        audios.add(meta);
        // indexOf returns the first equal element, so for a duplicate the notified position is the
        // earlier one.
        notifyItemInserted(audios.indexOf(meta));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // create a new view
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.audio_row_layout, viewGroup, false);

        AudioHolder vh = new AudioHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

        final AudioMeta audio = audios.get(pos);
        try {
            final AudioHolder holder = (AudioHolder) viewHolder;
            // A row with an empty or null title is hidden but still counts in getItemCount, so
            // positions stay aligned with the list.
            if (TextUtils.isEmpty(audio.getTitle()))
                holder.itemView.setVisibility(View.GONE);
            else holder.itemView.setVisibility(View.VISIBLE);
            holder.titleView.setText(Html.fromHtml(audio.getTitle()));
            if (TextUtils.isEmpty(audio.getFileDescription()))
                holder.subtitleView.setVisibility(View.GONE);
            else holder.subtitleView.setVisibility(View.GONE);

            holder.statusView.setText(audio.getAudioStatus());
            // A status of Play in any letter case gets the old badge; any other status gets the
            // new badge.
            if(audio.getAudioStatus().equalsIgnoreCase("Play")){
                holder.statusView.setBackgroundResource(R.drawable.old_badge);

            }else
                holder.statusView.setBackgroundResource(R.drawable.new_badge);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public AudioMeta getAudio(int pos) {
        return audios.get(pos);
    }

    public void removeAudio(int position) {
        // Removes by index, shifting later items down one position; the index must be in range.
        audios.remove(position);
        notifyItemRemoved(position);
    }

    public class AudioHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView statusView;


        public AudioHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.txtTitle);
            subtitleView = (TextView) view.findViewById(R.id.txtSubtitle);
            statusView = (TextView) view.findViewById(R.id.txtStatus);

            // The listener is attached once per holder and reads the position at click time, so
            // recycling does not need to rebind it.
            view.setOnClickListener(new AudioRowClickListener(this,AudioListAdapter.this));

        }
    }
}
