package tasks;

/**
 * Passed to a call or continuation; once cancelled, work that has not started yet is not run and
 * its task is cancelled instead.
 */
public class CancellationToken {
    private volatile boolean cancellationRequested;

    public boolean isCancellationRequested() {
        return cancellationRequested;
    }

    public void cancel() {
        cancellationRequested = true;
    }
}
