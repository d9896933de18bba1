package app.state;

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
        Set<ub.q_2> hit = new LinkedHashSet<>();
        synchronized (queue.lock) {
            for (Object object : (Set) changed) {
                Object found = queue.snapshots.get(object);
                if (found instanceof ub.q_2) {
                    hit.add((ub.q_2) found);
                } else if (found != null) {
                    hit.addAll((Set) found);
                }
            }
        }
        for (ub.q_2 request : hit) {
            request.invalidate();
        }
        return Unit.INSTANCE;
    }
}
