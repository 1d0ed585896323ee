package app.dashboard;

import com.torrevo.model.Updates.Updates;

/**
 * Runnable to add an update to the adapter on the main thread.
 */
class AddUpdateRunnable implements Runnable {
    AddUpdateRunnable(TabTitles fragment, Updates update) {
        this.fragment = fragment;
        this.update = update;
    }

    private final TabTitles fragment;
    private final Updates update;

    @Override
    public void run() {
        // Posted from loadUpdates through recyclerView.post, so each add runs on the UI thread,
        // one item per post.
        fragment.adapter.addItem(update);
    }
}
