package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The executors a task runs its work and continuations on when no Android thread is asked for.
 */
final class TaskExecutors {

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // Daemon threads, so pending work never keeps the process alive.
            Thread thread = new Thread(r, "task-background-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Runs each command at once on the calling thread. */
    private static final Executor IMMEDIATE = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private TaskExecutors() {
    }

    static ExecutorService backgroundExecutor() {
        return BACKGROUND;
    }

    static Executor immediateExecutor() {
        return IMMEDIATE;
    }
}
