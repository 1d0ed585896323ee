/*
 * Runs a continuation on the parent task and copies its outcome into the continuation's
 * TaskCompletionSource: its return value as the result, or the thrown exception as the error.
 */
package tasks;

import java.util.concurrent.CancellationException;

final class ContinuationRunnable<TContinuationResult, TResult> implements Runnable {
   final CancellationToken ct;
   final TaskCompletionSource<TContinuationResult> tcs;
   final Continuation<TResult, TContinuationResult> continuation;
   final Task<TResult> task;

   ContinuationRunnable(CancellationToken ct, TaskCompletionSource<TContinuationResult> tcs,
         Continuation<TResult, TContinuationResult> continuation, Task<TResult> task) {
      this.ct = ct;
      this.tcs = tcs;
      this.continuation = continuation;
      this.task = task;
   }

   @Override
   public void run() {
      // A token already cancelled before the run skips the continuation and cancels the result
      // task.
      if (this.ct != null && this.ct.isCancellationRequested()) {
         this.tcs.setCancelled();
         return;
      }

      try {
         this.tcs.setResult(this.continuation.then(this.task));
      } catch (CancellationException ce) {
         this.tcs.setCancelled();
      } catch (Exception e) {
         this.tcs.setError(e);
      }

   }
}
