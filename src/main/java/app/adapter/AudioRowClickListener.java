/*
 * Forwards a row tap to the audio adapter's listener with the holder's current adapter position,
 * which can be NO_POSITION (-1) after the row's item is removed.
 */
package app.adapter;

import android.view.View;

class AudioRowClickListener implements View.OnClickListener {

    final AudioListAdapter.AudioHolder holder;
    final AudioListAdapter adapter;

    AudioRowClickListener(AudioListAdapter.AudioHolder holder, AudioListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v,holder.getAdapterPosition());
    }
}
