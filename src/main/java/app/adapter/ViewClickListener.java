package app.adapter;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
   final ArticleAdapter.ArticleViewHolder holder;
   final ArticleAdapter adapter;

   ViewClickListener(ArticleAdapter.ArticleViewHolder holder, ArticleAdapter adapter) {
      this.holder = holder;
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      // A plain click on an article is delivered through onItemLongClick.
      this.adapter.listener.onItemLongClick(view, this.holder.i());
   }
}
