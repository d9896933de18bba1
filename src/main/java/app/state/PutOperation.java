package app.state;

/** Records that {@code value} (a request) reads {@code key}. */
public final class PutOperation extends QueuedOperation {
    public final Object key;
    public final ub.q_2 value;

    public PutOperation(Object key, ub.q_2 value) {
        this.key = key;
        this.value = value;
    }
}
