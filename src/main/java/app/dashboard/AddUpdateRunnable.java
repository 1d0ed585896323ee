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
        fragment.adapter.addItem(update);
    }
}
