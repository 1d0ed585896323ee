package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * A task completes only once. After it has a result, an error or a cancellation, every try-set
 * call returns false and leaves the state as it is.
 */
public class Task<TResult> {

    public static final ExecutorService BACKGROUND_EXECUTOR = TaskExecutors.backgroundExecutor();

    private static final Executor IMMEDIATE_EXECUTOR = TaskExecutors.immediateExecutor();
    
    /** An {@link Executor} that runs tasks on the UI thread. */
    public static final Executor UI_THREAD_EXECUTOR = AndroidExecutors.uiThreadExecutor();

    /**
     * Declared volatile so that a handler installed on one thread is seen by a thread that faults
     * a task later.
     */
    private static volatile UnobservedExceptionHandler unobservedExceptionHandler;

    /**
     * Shared tasks that are complete from the start. forResult hands them out for null and Boolean
     * values, and no try-set call can change them afterwards.
     */
    private static Task<?> nullResultTask = new Task(null);

    private static Task<Boolean> trueTask = new Task<>(Boolean.valueOf(true));
    private static Task<Boolean> falseTask = new Task<>(Boolean.valueOf(false));
    /**
     * The argument true selects the boolean constructor, so this task starts out cancelled rather
     * than holding Boolean.TRUE.
     */
    private static Task<?> cancelledTask = new Task(true);
    
    
    /**
     * Handles {@link UnobservedException UnobservedExceptions}.
     * @see Task#getUnobservedExceptionHandler
     */
    public interface UnobservedExceptionHandler {
        void onUnobservedException(Task<?> t, UnobservedException e);
    }

    /**
     * Every field below is read and written only while this lock is held.
     */
    private final Object lock = new Object();

    private boolean completed;
    private boolean cancelled;
    private TResult result;
    private Exception error;
    private boolean errorObserved;
    private UnobservedErrorNotifier unobservedErrorNotifier;
    /**
     * Set to null once the continuations have run. Callers must check completion under the lock
     * before adding, as both continueWith methods do.
     */
    private List<Continuation<TResult, Void>> continuations = new ArrayList<Continuation<TResult, Void>>();

    Task() {
    }

    /**
     * Completes the task during construction. This private constructor is used only by the shared
     * constants.
     */
    private Task(TResult result) {
        trySetResult(result);
    }

    private Task(boolean cancelled) {
        if (cancelled) {
            trySetCancelled();
        } else {
            trySetResult(null);
        }
    }

    /**
     * Creates a faulted task using the given exception as the cause.
     * 
     * @param <TResult>
     *            The type of the task's result.
     * @return The faulted task.
     */
    public static <TResult> Task<TResult> forError(Exception error) {
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<TResult>();
        tcs.setError(error);
        return tcs.getTask();
    }

    /**
     * Creates a completed task with the specified result.
     * 
     * @param value
     *            The result to assign to the {@link Task}.
     * @param <TResult>
     *            The type of the task's result.
     * @return The completed task.
     */
    public static <TResult> Task<TResult> forResult(TResult value) {
        // Null and Boolean values return shared instances, so two calls can give back the same
        // Task object.
        if (value == null) {
            return (Task<TResult>) nullResultTask;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? (Task<TResult>) trueTask
                    : (Task<TResult>) falseTask;
        }
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<TResult>();
        tcs.setResult(value);
        return tcs.getTask();
    }

    /**
     * Invokes the callable on the given executor.
     * 
     * @param callable
     *            The callable to invoke.
     * @param executor
     *            The executor to use when executing the closure.
     * @return A task that will be completed after the closure completes.
     */
    public static <TResult> Task<TResult> call(final Callable<TResult> callable, Executor executor) {
        return call(callable, executor, null);
    }

    /**
     * Invokes the callable on the given executor.
     * 
     * @param callable
     *            The callable to invoke.
     * @param executor
     *            The executor to use when executing the closure.
     * @param ct
     *            The cancellation token that can be used to cancel the task.
     * @return A task that will be completed after the closure completes.
     */
    public static <TResult> Task<TResult> call(final Callable<TResult> callable, Executor executor,
            final CancellationToken ct) {
        final TaskCompletionSource<TResult> tcs = new TaskCompletionSource<TResult>();

        // If the executor rejects the runnable, the caller gets a task faulted with a
        // TaskExecutionException rather than a thrown exception.
        try {
            executor.execute(new CallableRunnable<TResult>(ct, tcs, callable));
        } catch (Exception e) {
            tcs.setError(new TaskExecutionException(e));
        }
        return tcs.getTask();
    }

    /**
     * Handles {@link UnobservedException UnobservedExceptions}.
     * @return The handler.
     */
    public static UnobservedExceptionHandler getUnobservedExceptionHandler() {
        return unobservedExceptionHandler;
    }

    /**
     * Schedules a continuation that returns a task on the given executor.
     * 
     * @param tcs
     *            The source to use for creating the new Task.
     * @param continuation
     *            The continuation to run.
     * @param task
     *            The parent task to retrieve the final result and error from.
     * @param executor
     *            The executor to use when running the continuation.
     * @param ct
     *            The cancellation token that can be used to cancel the continuation task.
     */
    static <TContinuationResult, TResult> void scheduleContinuationTask(
            final TaskCompletionSource<TContinuationResult> tcs,
            final Continuation<TResult, Task<TContinuationResult>> continuation,
            final Task<TResult> task, Executor executor, final CancellationToken ct) {
        // A rejected execution faults the continuation's task, so nobody is left waiting on a task
        // that would never complete.
        try {
            executor.execute(new ContinuationTaskRunnable<TContinuationResult, TResult>(ct, tcs,
                    continuation, task));
        } catch (Exception e) {
            tcs.setError(new TaskExecutionException(e));
        }
    }

    /**
     * Schedules a continuation on the given executor.
     * 
     * @param tcs
     *            The source to use for creating the new Task.
     * @param continuation
     *            The continuation to run when the Task completes.
     * @param task
     *            The task to pass to the continuation.
     * @param executor
     *            The executor to use when running the continuation.
     * @param ct
     *            A cancellation token that can be used to cancel the continuation.
     */
    static <TContinuationResult, TResult> void scheduleContinuation(
            final TaskCompletionSource<TContinuationResult> tcs,
            final Continuation<TResult, TContinuationResult> continuation, final Task<TResult> task,
            Executor executor, final CancellationToken ct) {
        try {
            executor
                    .execute(new ContinuationRunnable<TContinuationResult, TResult>(ct, tcs, continuation, task));
        } catch (Exception e) {
            tcs.setError(new TaskExecutionException(e));
        }
    }

    /**
     * Runs the pending continuations and clears the list.
     */
    private void runContinuations() {
        // Continuations run on the thread that completes the task, with the lock held. A
        // RuntimeException or a wrapped checked exception ends the loop and propagates out of the
        // try-set call.
        synchronized (lock) {
            for (Continuation<TResult, Void> continuation : continuations) {
                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            continuations = null;
        }
    }

    /**
     * Adds a synchronous continuation to this task, returning a new task that completes after the
     * continuation has finished running.
     * 
     * @param continuation
     *            The continuation to run when this task completes.
     * @return The task that will complete after the continuation has run.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation) {
        return continueWith(continuation, IMMEDIATE_EXECUTOR, null);
    }

    /**
     * Adds a continuation to this task, returning a new task that completes after the continuation
     * has finished running.
     * 
     * @param continuation
     *            The continuation to run when this task completes.
     * @param executor
     *            The executor to use when running the continuation.
     * @param ct
     *            The cancellation token that can be used to cancel the continuation.
     * @return The task that will complete after the continuation has run.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation, Executor executor,
            final CancellationToken ct) {

        boolean completed;
        final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<TContinuationResult>();

        // The completion check and the enqueue share one lock. Without it the task could finish in
        // between, and the adapter would be added after the list had been run and cleared.
        synchronized (lock) {
            completed = isCompleted();
            if (!completed) {
                continuations.add(new ContinueWithAdapter<TResult, TContinuationResult>(this, tcs,
                        continuation, executor, ct));
            }
        }

        // The continuation is scheduled outside the lock, so an executor that runs it inline does
        // not hold this task's lock.
        if (completed) {
            scheduleContinuation(tcs, continuation, this, executor, ct);
        }
        return tcs.getTask();
    }

    /**
     * Gets the error for this task.
     * @return The error for this task.
     */
    public Exception getError() {
        // Reading a non-null error marks it as observed and cancels any pending notifier, so that
        // error will not be reported as unobserved.
        synchronized (lock) {
            if (error != null) {
                errorObserved = true;
                if (unobservedErrorNotifier != null) {
                    unobservedErrorNotifier.cancel();
                    unobservedErrorNotifier = null;
                }
            }

            return error;
        }
    }

    /**
     * Adds a synchronous continuation to this task, returning a new task that completes after the
     * continuation has finished running.
     * 
     * @param continuation
     *            The continuation to run when this task completes.
     * @return The task that will complete after the continuation has run.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Continuation<TResult, Task<TContinuationResult>> continuation) {
        return continueWithTask(continuation, IMMEDIATE_EXECUTOR, null);
    }

    /**
     * Adds a continuation to this task, returning a new task that completes after the continuation
     * has finished running.
     * 
     * @param continuation
     *            The continuation to run when this task completes.
     * @param executor
     *            The executor to use when running the continuation.
     * @param ct
     *            The cancellation token that can be used to cancel the continuation.
     * @return The task that will complete after the continuation has run.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Continuation<TResult, Task<TContinuationResult>> continuation, Executor executor,
            final CancellationToken ct) {

        boolean completed;
        final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<TContinuationResult>();
        synchronized (lock) {
            completed = isCompleted();
            if (!completed) {
                continuations.add(new ContinueWithTaskAdapter<TResult, TContinuationResult>(this, tcs,
                        continuation, executor, ct));
            }
        }

        if (completed) {
            // The task is already complete, so the continuation is scheduled at once instead of
            // being queued.
            scheduleContinuationTask(tcs, continuation, this, executor, ct);
        }
        return tcs.getTask();
    }

    /**
     * Gets the result of this task.
     * @return The result of the task if set; otherwise null.
     */
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    /**
     * Sets the error for a task. If the task has already been completed, this method will do
     * nothing.
     * @param error
     *            The error for a task.
     */
    boolean trySetError(Exception error) {
        synchronized (lock) {
            if (completed) {
                return false;
            }

            completed = true;
            this.error = error;
            // The flag is cleared before the continuations run. If one of them calls getError, the
            // error counts as observed and no notifier is created below.
            errorObserved = false;
            // Wakes any thread waiting on the lock for this task to finish.
            lock.notifyAll();
            runContinuations();
            // A notifier is created only when a handler is installed and nothing has read the
            // error during the continuations.
            if (!errorObserved && getUnobservedExceptionHandler() != null) {
                unobservedErrorNotifier = new UnobservedErrorNotifier(this);
            }
            return true;
        }
    }

    /**
     * Sets the result of a successful task. If the task has already been completed, this method
     * will do nothing.
     * @param result
     *            The result of the task.
     */
    boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (completed) {
                return false;
            }

            completed = true;
            this.result = result;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }


    /**
     * Determines whether the task has been cancelled.
     * @return {@code true} if the task has been cancelled; otherwise {@code false}.
     */
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    /**
     * Determines whether the task has completed. A task will be completed if it has been cancelled,
     * it has faulted, or it has a result set.
     * @return {@code true} if the task has completed; otherwise {@code false}.
     */
    public boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    /**
     * Determines whether the task has faulted.
     * @return {@code true} if the task has faulted; otherwise {@code false}.
     */
    public boolean isFaulted() {
        synchronized (lock) {
            // This goes through getError, so calling isFaulted also marks the error as observed.
            return getError() != null;
        }
    }

    /**
     * Sets the cancelled flag on the task if the task hasn't already been completed.
     * @return {@code True} if the state was changed, otherwise {@code false}.
     */
    boolean trySetCancelled() {
        synchronized (lock) {
            if (completed) {
                return false;
            }

            completed = true;
            // A cancelled task is also completed, and its result and error stay null.
            cancelled = true;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }
}
