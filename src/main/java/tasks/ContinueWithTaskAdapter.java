package tasks;

import java.util.concurrent.Executor;

/**
 * Sits in the continuation list of a task that has not finished yet. When that task completes, the
 * task-returning continuation is scheduled on the stored executor with the stored token.
 */
class ContinueWithTaskAdapter implements Continuation {
   final Task task;
   final TaskCompletionSource tcs;
   final Continuation continuation;
   final Executor executor;
   final CancellationToken ct;

   ContinueWithTaskAdapter(Task task, TaskCompletionSource tcs, Continuation continuation, Executor executor, CancellationToken ct) {
      this.task = task;
      this.tcs = tcs;
      this.continuation = continuation;
      this.executor = executor;
      this.ct = ct;
   }

   @Override
   public Void then(Task completedTask) {
      Task.scheduleContinuationTask(this.tcs, this.continuation, completedTask, this.executor, this.ct);
      return null;
   }
}
