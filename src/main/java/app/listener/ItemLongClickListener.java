/*
 * Callback reporting a long press on a list row, with the row's adapter position.
 */
package app.listener;

import android.view.View;

public interface ItemLongClickListener {
    void onItemLongClick(View view, int position);
}
