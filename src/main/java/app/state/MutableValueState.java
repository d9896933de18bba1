package app.state;

import app.snapshot.SnapshotState;
import app.snapshot.TrackedStateObject;

/** A state value; a write its policy sees as a change is recorded in the global snapshot. */
public final class MutableValueState implements ObservableValue, TrackedStateObject {
    public final MutationPolicy policy;
    private volatile Object value;

    public MutableValueState(Object value, MutationPolicy policy) {
        this.value = value;
        this.policy = policy;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        if (!policy.equivalent(this.value, value)) {
            this.value = value;
            SnapshotState.recordModified(this);
        }
    }
}
