/*
 * Abstract queue of observation requests: subclasses supply enqueue, reset, flush, callback lookup
 * and removal, and each instance carries one lock object.
 */
package app.state;

import snapshots.DisposableObservationRequest;
import snapshots.ObservationRequest;

import kotlin.jvm.functions.Function1;

/** Base of a queue of state-observation requests. */
public abstract class TaskBase {
    /**
     * Final per-instance monitor that subclasses and callers can use in synchronized blocks.
     */
    public final Object lock = new Object();

    public abstract void enqueue(ObservationRequest request);

    public abstract void reset();

    public abstract void flush();

    public abstract Function1 getOrCreateCallback(ObservationRequest request);

    public abstract void removeAndFlush(DisposableObservationRequest request);
}
