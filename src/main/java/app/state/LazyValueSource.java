package app.state;

import app.func.Producer;

/** Produces its value on the first read and keeps it. */
public final class LazyValueSource implements ValueSource {
    private Producer producer;
    private Object value;

    public LazyValueSource(Producer producer) {
        this.producer = producer;
    }

    @Override
    public synchronized Object compute(StateValueMap map) {
        if (producer != null) {
            value = producer.produce();
            producer = null;
        }
        return value;
    }
}
