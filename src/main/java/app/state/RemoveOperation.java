package app.state;

import snapshots.ObservationRequest;

/** Drops the request {@code key} from every object it was recorded for. */
public final class RemoveOperation extends QueuedOperation {
    public final ObservationRequest key;

    public RemoveOperation(ObservationRequest key) {
        this.key = key;
    }
}
