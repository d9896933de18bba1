package app.state;

import snapshots.ObservationRequest;

/** Records that {@code value} (a request) reads {@code key}. */
public final class PutOperation extends QueuedOperation {
    public final Object key;
    public final ObservationRequest value;

    public PutOperation(Object key, ObservationRequest value) {
        this.key = key;
        this.value = value;
    }
}
