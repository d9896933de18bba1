package app.state;

import app.func.Producer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base for providers whose provided values are kept in value sources.
 */
public abstract class DerivedStateBase {
    /**
     * The lazy default record returned by getRecord unless a subclass overrides it.
     */
    public final LazyValueSource stateRecord;

    /**
     * Creates the lazy default record from the given producer.
     *
     * @param observer Producer of the default value
     */
    public DerivedStateBase(Producer observer) {

        this.stateRecord = new LazyValueSource(observer);
    }

    /**
     * Creates a provided entry for this provider with the given value.
     *
     * @param initialValue The provided value
     * @return A new provided entry
     */
    public abstract ProvidedEntry createSnapshot(Object initialValue);


    /**
     * Gets the default record for this object.
     *
     * @return The default record
     */
    public ValueSource getRecord() {

        return this.stateRecord;
    }

    /**
     * Reuses {@code first} when it still fits the entry, updating a dynamic source in place;
     * otherwise creates a new source for the entry.
     */
    public final ValueSource readOrCreate(ProvidedEntry snapshot, ValueSource first) {
        Object initialRecord = snapshot.value;
        boolean writable = snapshot.dynamic;
        ValueSource reused = null;
        // A dynamic source is reused only for a dynamic entry. The same source object is kept and
        // only its state's value changes.
        if (first instanceof DynamicValueSource) {
            if (writable) {
                DynamicValueSource dynamicSource = (DynamicValueSource) first;
                reused = dynamicSource;
                dynamicSource.state.setValue(snapshot.effectiveValue());
            }
        } else if (first instanceof StaticValueSource && (snapshot.explicitNull || initialRecord != null) && !writable) {
            Object current = snapshot.effectiveValue();
            StaticValueSource staticSource = (StaticValueSource) first;
            if (Intrinsics.areEqual(current, staticSource.value)) {
                reused = staticSource;
            }
        }
        if (reused == null) {
            if (writable) {
                MutationPolicy policy = snapshot.policy;
                // Entries without a policy default to the structural policy.
                if (policy == null) {

                    policy = Policies.STRUCTURAL;
                }
                return new DynamicValueSource(new MutableValueState(initialRecord, policy));
            }
            Object result = snapshot.effectiveValue();
            return new StaticValueSource(result);
        }
        return reused;
    }
}
