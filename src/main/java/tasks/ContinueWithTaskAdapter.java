/*
 * Queued on a task that has not yet completed. When the task completes, then hands it to
 * Task.scheduleContinuationTask, which runs the task-returning continuation on the stored executor
 * with the stored token and feeds the outcome into tcs.
 */
package tasks;

import java.util.concurrent.Executor;

class ContinueWithTaskAdapter<TResult, TContinuationResult> implements Continuation<TResult, Void> {
   final Task<TResult> task;
   final TaskCompletionSource<TContinuationResult> tcs;
   final Continuation<TResult, Task<TContinuationResult>> continuation;
   final Executor executor;
   final CancellationToken ct;

   ContinueWithTaskAdapter(Task<TResult> task, TaskCompletionSource<TContinuationResult> tcs,
         Continuation<TResult, Task<TContinuationResult>> continuation, Executor executor, CancellationToken ct) {
      this.task = task;
      this.tcs = tcs;
      this.continuation = continuation;
      this.executor = executor;
      this.ct = ct;
   }

   @Override
   public Void then(Task<TResult> completedTask) {
      Task.scheduleContinuationTask(this.tcs, this.continuation, completedTask, this.executor, this.ct);
      return null;
   }
}
