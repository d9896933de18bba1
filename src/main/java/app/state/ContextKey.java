package app.state;

import kotlin.coroutines.CoroutineContext;

/** A coroutine-context key; keys are equal only to themselves. */
public final class ContextKey implements CoroutineContext.Key {
    public final int id;

    public ContextKey(int id) {
        this.id = id;
    }
}
