/*
 * Sends a tap on a video row to the adapter's ItemClickListener via onItemClick, passing the row
 * view and its adapter position at click time.
 */
package app.adapter;

import android.view.View;

class VideoItemClickListener implements View.OnClickListener {
   final VideoListAdapter.VideoViewHolder holder;
   final VideoListAdapter adapter;

   VideoItemClickListener(VideoListAdapter.VideoViewHolder holder, VideoListAdapter adapter) {
      this.holder = holder;
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      this.adapter.listener.onItemClick(view, this.holder.getAdapterPosition());
   }
}
