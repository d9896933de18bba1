/*
 * A value source that ignores the state map and returns the value it was constructed with.
 */
package app.state;

/** A fixed value. */
public final class StaticValueSource implements ValueSource {
    public final Object value;

    public StaticValueSource(Object value) {
        this.value = value;
    }

    @Override
    public Object compute(StateValueMap map) {
        return value;
    }
}
