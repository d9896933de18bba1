package app.callbacks;

import java.util.concurrent.atomic.AtomicBoolean;

/** Completion of one callback-style billing call: the first succeed or fail wins, later ones are ignored. */
public abstract class ResultCallback {
    private final AtomicBoolean done = new AtomicBoolean();

    protected abstract void complete(Object value, Throwable error);

    public static void succeed(ResultCallback callback, Object value) {
        if (callback.done.compareAndSet(false, true)) {
            callback.complete(value, null);
        }
    }

    public static void fail(ResultCallback callback, Throwable error) {
        if (callback.done.compareAndSet(false, true)) {
            callback.complete(null, error);
        }
    }
}
