package app.defaults;

import app.func.Producer;

/** Default of a provider that has none: reading it is an error. */
public final class DefaultValueProducer implements Producer {
    public final int kind;

    public DefaultValueProducer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object produce() {
        throw new IllegalStateException("No default value (" + kind + ")");
    }
}
