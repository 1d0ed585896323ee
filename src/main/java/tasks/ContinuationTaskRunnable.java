/*
 * Unwraps a task returned by a continuation and forwards its outcome to the source. The token is
 * checked before the continuation runs and again when the returned task finishes. Either check
 * that sees cancellation cancels the source, whatever the inner outcome was.
 */
package tasks;

import java.util.concurrent.CancellationException;

/**
 * Runs one task-returning continuation on an executor thread. The source completes when the task
 * the continuation returned completes, with that task's outcome.
 */
final class ContinuationTaskRunnable<TContinuationResult, TResult> implements Runnable {
    final CancellationToken ct;
    final TaskCompletionSource<TContinuationResult> tcs;
    final Continuation<TResult, Task<TContinuationResult>> continuation;
    final Task<TResult> task;

    ContinuationTaskRunnable(CancellationToken ct, TaskCompletionSource<TContinuationResult> tcs,
            Continuation<TResult, Task<TContinuationResult>> continuation, Task<TResult> task) {
        this.ct = ct;
        this.tcs = tcs;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public void run() {
        if (this.ct != null && this.ct.isCancellationRequested()) {
            this.tcs.setCancelled();
            return;
        }

        try {
            Task<TContinuationResult> next = this.continuation.then(this.task);
            // A continuation that returns no task completes the source at once with a null result
            // instead of waiting on anything.
            if (next == null) {
                this.tcs.setResult(null);
                return;
            }
            next.continueWith(new Continuation<TContinuationResult, Void>() {
                @Override
                public Void then(Task<TContinuationResult> finished) {
                    // Token cancellation takes priority over the inner outcome. A returned task
                    // that succeeded after the token was cancelled still leaves the source
                    // cancelled.
                    if (ct != null && ct.isCancellationRequested()) {
                        tcs.setCancelled();
                    } else if (finished.isCancelled()) {
                        tcs.setCancelled();
                    } else if (finished.isFaulted()) {
                        tcs.setError(finished.getError());
                    } else {
                        tcs.setResult(finished.getResult());
                    }
                    return null;
                }
            });
        } catch (CancellationException ce) {
            // Reached only when the continuation itself throws CancellationException. A cancelled
            // returned task is handled by the forwarding continuation instead.
            this.tcs.setCancelled();
        } catch (Exception e) {
            this.tcs.setError(e);
        }
    }
}
