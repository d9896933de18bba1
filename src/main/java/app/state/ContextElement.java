package app.state;

import kotlin.jvm.functions.Function2;

/**
 * Context element that folds by handing itself to the operation once; its key is the shared
 * instance below.
 */
public final class ContextElement implements Va.f_2 {

    public static final ContextKey KEY = new ContextKey(6);

    @Override
    public Va.f_2 t(Va.g_2 key) {
        return L1.d_2.h(this, key);
    }

    @Override
    public Va.h_2 v(Va.g_2 key) {
        return L1.d_2.q(this, key);
    }

    @Override
    public Object Y(Object initial, Function2 operation) {
        // A single element folds in one step, passed as the operation's second argument.
        return operation.invoke(initial, this);
    }

    @Override
    public Va.h_2 T(Va.h_2 context) {
        return L1.d_2.s(this, context);
    }

    @Override
    public Va.g_2 getKey() {
        return KEY;
    }
}
