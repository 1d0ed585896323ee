package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Executors bound to Android threads.
 */
final class AndroidExecutors {

    /** Posts each command to the main looper. */
    private static final Executor UI_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private AndroidExecutors() {
    }

    static Executor uiThreadExecutor() {
        return UI_THREAD;
    }
}
