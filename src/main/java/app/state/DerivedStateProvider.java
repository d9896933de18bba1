package app.state;

import app.defaults.DefaultValueProducer;
import app.func.Producer;

import kotlin.jvm.functions.Function1;

public final class DerivedStateProvider extends DerivedStateBase {

    public final int mode;
    public final Object delegate;

    /**
     * Variant whose provided values are held under the structural policy.
     * @param observer Producer of the default value
     */
    public DerivedStateProvider(Producer observer) {
        super(observer);
        this.mode = 1;
        this.delegate = Policies.STRUCTURAL;
    }

    /**
     * Variant whose default value is computed (default mode).
     * @param calculation Function to calculate the value
     */
    public DerivedStateProvider(Function1 calculation) {
        super(new DefaultValueProducer(3));
        this.mode = 0;
        this.delegate = new ComputedValue(calculation);
    }

    @Override
    public final ProvidedEntry createSnapshot(Object initialValue) {
        // Mode 0 entries carry no policy, so readOrCreate falls back to the structural policy.
        // Other modes pass the delegate as the policy.
        switch (this.mode) {
            case 0:
                return new ProvidedEntry(this, initialValue, initialValue == null, null, true);
            default:
                return new ProvidedEntry(this, initialValue, initialValue == null, (MutationPolicy) this.delegate, true);
        }
    }

    @Override
    public ValueSource getRecord() {
        // In mode 0 the computed delegate replaces the lazy default record from the base class.
        switch (this.mode) {
            case 0:
                return (ComputedValue) this.delegate;
            default:
                return super.getRecord();
        }
    }
}
