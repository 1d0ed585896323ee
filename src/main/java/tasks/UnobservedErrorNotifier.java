package tasks;

/**
 * Kept by a faulted task until its error is read. If the task is collected with the error still
 * unread, the error goes to the task's unobserved-exception handler.
 */
class UnobservedErrorNotifier {
    private Task<?> task;

    UnobservedErrorNotifier(Task<?> task) {
        this.task = task;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            Task<?> faulted = this.task;
            if (faulted != null) {
                Task.UnobservedExceptionHandler handler = Task.getUnobservedExceptionHandler();
                if (handler != null) {
                    handler.onUnobservedException(faulted, new UnobservedException(faulted.getError()));
                }
            }
        } finally {
            super.finalize();
        }
    }

    /** The error has been read: nothing is reported. */
    void cancel() {
        this.task = null;
    }
}
