package tasks;

/**
 * The producer side of a {@link Task}: completes it once with a result, an error or a
 * cancellation.
 */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<TResult>();

    public Task<TResult> getTask() {
        return task;
    }

    /** @throws IllegalStateException if the task has already completed. */
    public void setResult(TResult result) {
        if (!task.trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    /** @throws IllegalStateException if the task has already completed. */
    public void setError(Exception error) {
        if (!task.trySetError(error)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    /** @throws IllegalStateException if the task has already completed. */
    public void setCancelled() {
        if (!task.trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }
}
