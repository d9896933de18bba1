// Stand-in for Nitro's Promise (only the members this app calls).
package com.margelo.nitro.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class Promise {
    public Object result;
    public Throwable error;

    public void resolve(Object value) {
        result = value;
    }

    public void reject(Throwable throwable) {
        error = throwable;
    }

    public static class Companion {
        /** Settles the promise with the function's result, or rejects it with what it throws. */
        public static Object settle(Function0 block, Promise promise) {
            try {
                promise.resolve(block.invoke());
            } catch (Throwable t) {
                promise.reject(t);
            }
            return Unit.INSTANCE;
        }
    }
}
