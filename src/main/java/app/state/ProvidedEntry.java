package app.state;

/** A value provided for a provider, with how it is to be held. */
public final class ProvidedEntry {
    public final DerivedStateBase provider;
    public final Object value;
    public final boolean explicitNull;
    public final MutationPolicy policy;
    public final boolean dynamic;

    public ProvidedEntry(DerivedStateBase provider, Object value, boolean explicitNull, MutationPolicy policy, boolean dynamic) {
        this.provider = provider;
        this.value = value;
        this.explicitNull = explicitNull;
        this.policy = policy;
        this.dynamic = dynamic;
    }

    public Object effectiveValue() {
        return explicitNull ? null : value;
    }
}
