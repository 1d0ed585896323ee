/*
 * Forwards a click on an article row to the ArticleAdapter listener as onItemLongClick. The
 * position is read from the holder at click time, so it follows any later moves of the row.
 */
package app.adapter;

import android.view.View;

class ArticleUpdateClickListener implements View.OnClickListener {
   final ArticleAdapter.UpdateHolder holder;
   final ArticleAdapter adapter;

   ArticleUpdateClickListener(ArticleAdapter.UpdateHolder holder, ArticleAdapter adapter) {
      this.holder = holder;
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      // A plain click on an article is delivered through onItemLongClick.
      this.adapter.listener.onItemLongClick(view, this.holder.getAdapterPosition());
   }
}
