/*
 * Implements a coroutine context element identified by the shared KEY. get, minusKey and plus use
 * the standard single-element defaults, and fold applies the operation once to the initial value
 * and this element. Because getKey always returns KEY, looking up KEY in a context that holds this
 * element finds it.
 */
package app.state;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ContextElement implements CoroutineContext.Element {

    public static final ContextKey KEY = new ContextKey(6);

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public CoroutineContext.Key getKey() {
        return KEY;
    }
}
