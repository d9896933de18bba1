package app.state;

/** Drops the request {@code key} from every object it was recorded for. */
public final class AddOperation extends QueuedOperation {
    public final ub.q_2 key;

    public AddOperation(ub.q_2 key) {
        this.key = key;
    }
}
