/*
 * Batches changes to a scope map and registers an apply observer with the global snapshot state.
 * enqueue and removeAndFlush queue removals in pending, and flush replays every queued operation
 * in order under lock and then empties the list. Callbacks are cached per observation request, and
 * reset disposes the observer handle and empties the queue, the cache and the scope map.
 */
package app.state;

import app.snapshot.SnapshotState;

import androidx.collection.MutableScatterMap;
import androidx.collection.MutableScatterSet;
import androidx.compose.runtime.collection.ScopeMap;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import snapshots.DisposableObservationRequest;
import snapshots.ObservationRequest;
import snapshots.ObserverHandle;

public final class OperationQueue extends TaskBase {
    /**
     * Every access to this map in this class, in flush and in reset, happens under lock.
     */
    public final MutableScatterMap scopeMap = ScopeMap.create();
    /**
     * Operations are applied in insertion order, so a removal queued after a put of the same key
     * leaves the key removed.
     */
    public final ArrayList pending = new ArrayList();
    public final MutableScatterSet seenKeys;
    /**
     * Holds one callback per observation request; removeAndFlush and reset drop entries.
     */
    public final MutableScatterMap callbacks;
    public final ObserverHandle observerHandle;

    public OperationQueue() {
        // Only read so that the class is initialized first.
        int ignored = androidx.collection.ScatterMapKt.DefaultScatterCapacity;
        this.seenKeys = new MutableScatterSet();
        this.callbacks = new MutableScatterMap();
        // The global list is replaced under SnapshotState.lock by a new list with this observer
        // appended, and the handle is kept so reset can dispose it.
        ApplyObserver observer = new ApplyObserver(2, this);
        SnapshotState.advanceGlobalSnapshot(SnapshotState.EMPTY);
        synchronized (SnapshotState.lock) {
            SnapshotState.applyObservers = CollectionsKt.plus((Collection) SnapshotState.applyObservers, observer);
        }

        this.observerHandle = new ObserverHandle(13, observer);
    }

    @Override
    public void enqueue(ObservationRequest request) {
        // Only records the removal, and the scope map stays unchanged until flush runs.
        this.pending.add(new RemoveOperation(request));
    }

    @Override
    public void reset() {
        this.observerHandle.dispose();
        this.pending.clear();
        this.callbacks.clear();
        synchronized (this.lock) {
            this.scopeMap.clear();
        }
    }

    @Override
    public void flush() {
        synchronized (this.lock) {
            ArrayList pending = this.pending;
            int size = pending.size();

            for (int index = 0; index < size; ++index) {
                QueuedOperation operation = (QueuedOperation) pending.get(index);
                // Any operation type other than put or remove throws NoWhenBranchMatchedException,
                // which leaves the later operations unapplied and still pending.
                if (operation instanceof PutOperation) {
                    ScopeMap.add(this.scopeMap, ((PutOperation) operation).key, ((PutOperation) operation).value);
                } else if (operation instanceof RemoveOperation) {
                    ScopeMap.removeScope(this.scopeMap, ((RemoveOperation) operation).key);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            }
        }

        this.pending.clear();
    }

    @Override
    public Function1 getOrCreateCallback(ObservationRequest request) {
        MutableScatterMap callbacks = this.callbacks;
        Function1 callback = (Function1) callbacks.get(request);
        // A callback is created only on a miss, so repeated calls with the same request return the
        // same instance.
        if (callback == null) {
            callback = new CallbackFactory(0, this, request);
            // A negative index encodes the free slot as its complement.
            int index = callbacks.findInsertIndex(request);
            if (index < 0) {
                index ^= 0xffffffff;
            }
            // Storing key and value at that index writes the entry in place; for example, an index
            // of -3 becomes slot 2.
            Object[] values = callbacks.values;
            Object previous = values[index];
            callbacks.keys[index] = request;
            values[index] = callback;
        }

        return callback;
    }

    @Override
    public void removeAndFlush(DisposableObservationRequest request) {
        // Dropping the cached callback, queuing the removal and flushing right away removes the
        // request's scope from the map before this returns, so a later getOrCreateCallback builds
        // a new callback.
        this.callbacks.remove(request);
        this.enqueue(request);
        this.flush();
    }
}
