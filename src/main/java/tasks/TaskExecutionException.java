package tasks;

/**
 * The error of a task whose work an executor refused to run.
 */
public class TaskExecutionException extends RuntimeException {

    public TaskExecutionException(Exception cause) {
        super("An exception was thrown by an Executor", cause);
    }
}
