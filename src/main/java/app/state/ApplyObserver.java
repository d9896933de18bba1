/*
 * Runs with the set of objects changed in the global snapshot. The hits are gathered while the
 * queue's lock is held, and invalidated only after the lock is released, in the order they were
 * first found, because the LinkedHashSet keeps that order.
 */
package app.state;

import snapshots.ObservationRequest;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Apply observer of an {@link OperationQueue}: each request that read a changed object is invalidated once. */
public final class ApplyObserver implements Function2 {
    public final int kind;
    public final Object owner;

    public ApplyObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object changed, Object snapshot) {
        OperationQueue queue = (OperationQueue) owner;
        Set<ObservationRequest> hit = new LinkedHashSet<>();
        synchronized (queue.lock) {
            for (Object object : (Set) changed) {
                Object found = queue.scopeMap.get(object);
                // A scopeMap entry is either one request or a Set of them; objects that no request
                // read map to null and are skipped.
                if (found instanceof ObservationRequest) {
                    hit.add((ObservationRequest) found);
                } else if (found != null) {
                    hit.addAll((Set) found);
                }
            }
        }
        for (ObservationRequest request : hit) {
            request.invalidate();
        }
        return Unit.INSTANCE;
    }
}
