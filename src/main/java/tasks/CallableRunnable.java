/*
 * Bridges a Callable to a TaskCompletionSource. If the token is already cancelled when the
 * executor runs it, the task is cancelled and the callable is never called. Otherwise the return
 * value becomes the result, a thrown CancellationException becomes a cancellation, and any other
 * exception becomes the error.
 */
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

/**
 * Runs a callable on an executor thread and completes the source with its outcome.
 */
final class CallableRunnable<TResult> implements Runnable {
    final CancellationToken ct;
    final TaskCompletionSource<TResult> tcs;
    final Callable<TResult> callable;

    CallableRunnable(CancellationToken ct, TaskCompletionSource<TResult> tcs, Callable<TResult> callable) {
        this.ct = ct;
        this.tcs = tcs;
        this.callable = callable;
    }

    @Override
    public void run() {
        // The token is optional; a null token means the work cannot be cancelled before it starts.
        if (this.ct != null && this.ct.isCancellationRequested()) {
            this.tcs.setCancelled();
            return;
        }

        try {
            this.tcs.setResult(this.callable.call());
        } catch (CancellationException ce) {
            this.tcs.setCancelled();
        } catch (Exception e) {
            this.tcs.setError(e);
        }
    }
}
