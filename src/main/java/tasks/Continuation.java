package tasks;

/**
 * Work to run once a task has completed. It receives the completed task, whatever its outcome.
 */
public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
