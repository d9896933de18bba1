/*
 * Tests OperationQueue. On creation it registers a snapshot apply observer, it gives out one
 * callback per observation request, it applies queued operations on flush, and reset unregisters
 * it. Each test gets a fresh queue. tearDown resets it so the static observer list returns to its
 * starting size, before.
 */
package app.state;

import static org.junit.Assert.*;

import app.snapshot.SnapshotState;
import kotlin.NoWhenBranchMatchedException;
import org.junit.After;
import org.junit.Test;
import snapshots.DisposableObservationRequest;
import snapshots.ObservationRequest;

public class StateOperationQueueTest {
    final int before = SnapshotState.applyObservers.size();
    final OperationQueue q = new OperationQueue();
    final ObservationRequest r = new ObservationRequest();

    @After public void tearDown() {
        q.reset();
    }

    @Test public void registersApplyObserver() {
        assertEquals(before + 1, SnapshotState.applyObservers.size());
    }

    @Test public void oneCallbackPerRequest() {
        assertSame(q.getOrCreateCallback(r), q.getOrCreateCallback(r));
    }

    @Test public void flushAppliesInOrderAndChangesReachRequests() {
        // Invoking the callback queues a read of "k", and flush applies it, mapping "k" to r.
        q.getOrCreateCallback(r).invoke("k");
        q.flush();
        assertSame(r, q.scopeMap.get("k"));
        SnapshotState.recordModified("k");
        // Modifying "k" and advancing the snapshot invalidates r once, via the observer the queue
        // registered.
        SnapshotState.advanceGlobalSnapshot();
        assertEquals(1, r.invalidations);
        // Enqueuing r and flushing drops its mapping for "k".
        q.enqueue(r);
        q.flush();
        assertNull(q.scopeMap.get("k"));
        q.pending.add(new QueuedOperation() {});
        // An operation of an unknown kind fails the flush with NoWhenBranchMatchedException and is
        // left pending.
        assertThrows(NoWhenBranchMatchedException.class, q::flush);
        assertEquals(1, q.pending.size());
    }

    @Test public void removeAndFlushDropsRequest() {
        DisposableObservationRequest g = new DisposableObservationRequest();
        q.getOrCreateCallback(g).invoke("k");
        q.flush();
        // Removing the request drops both its callback and every key it was mapped under.
        q.removeAndFlush(g);
        assertNull(q.callbacks.get(g));
        assertTrue(q.scopeMap.isEmpty());
    }

    @Test public void resetUnregistersAndClears() {
        q.getOrCreateCallback(r);
        q.reset();
        assertEquals(before, SnapshotState.applyObservers.size());
        assertTrue(q.callbacks.isEmpty());
    }
}
