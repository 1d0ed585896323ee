/*
 * Exercises Task in three cases. A callable run on BACKGROUND_EXECUTOR completes with its result.
 * A thrown exception faults the task and reaches the continuation as the same object. A
 * continuation given an already cancelled CancellationToken ends cancelled without running.
 * Latches with a five-second wait carry the background result over to the test thread.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Test
    public void backgroundCallCompletesAndContinuationSeesResult() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Integer> seen = new AtomicReference<>();
        // 6 * 7 gives 42, the value the continuation must see.
        Task<Integer> task = Task.call(() -> 6 * 7, Task.BACKGROUND_EXECUTOR);
        task.continueWith(t -> {
            seen.set(t.getResult());
            done.countDown();
            return null;
        });

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(42), seen.get());
        assertTrue(task.isCompleted());
        assertFalse(task.isFaulted());
    }

    @Test
    public void errorInCallableFaultsTaskAndReachesContinuation() throws Exception {
        final IOException failure = new IOException("no network");
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Exception> seen = new AtomicReference<>();
        Task<String> task = Task.call(() -> {
            // The checked IOException is thrown as is; assertSame below shows that getError
            // returns this very instance, not a wrapper.
            throw failure;
        }, Task.BACKGROUND_EXECUTOR);
        task.continueWith(t -> {
            seen.set(t.getError());
            done.countDown();
            return null;
        });

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertSame(failure, seen.get());
        assertTrue(task.isFaulted());
    }

    @Test
    public void cancelledTokenCancelsContinuation() {
        CancellationToken ct = new CancellationToken();
        ct.cancel();
        final AtomicBoolean ran = new AtomicBoolean();
        Task<Integer> next = Task.forResult("done").continueWith(t -> {
            ran.set(true);
            return 1;
        }, Runnable::run, ct);

        assertTrue(next.isCancelled());
        assertFalse(ran.get());
    }
}
