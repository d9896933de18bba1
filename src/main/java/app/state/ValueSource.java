package app.state;

/** A source of a provided value, read against the current state values. */
public interface ValueSource {
    Object compute(StateValueMap map);
}
