package app.runtime;

import kotlin.jvm.internal.Lambda;

/** Base of the project's function objects, with their arity. */
public abstract class LambdaBase extends Lambda {
    public LambdaBase(int arity) {
        super(arity);
    }
}
