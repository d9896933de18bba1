package app.state;

/** A value kept in a state object, so it can change in place. */
public final class DynamicValueSource implements ValueSource {
    public final MutableValueState state;

    public DynamicValueSource(MutableValueState state) {
        this.state = state;
    }

    @Override
    public Object compute(StateValueMap map) {
        return state.getValue();
    }
}
