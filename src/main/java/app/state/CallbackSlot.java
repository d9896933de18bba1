/*
 * Holds one Callback in a public field that clear sets back to null, and onFailure does not handle
 * a failure but throws it straight back to the caller.
 */
package app.state;

import callbacks.Callback;
import callbacks.ClearableCallback;

public final class CallbackSlot extends ClearableCallback {
    public Callback callback;

    @Override
    public final void onFailure(Throwable error) {
        // Rethrows the throwable without declaring it as checked.
        throw CallbackSlot.<RuntimeException>sneakyThrow(error);
    }

    @Override
    public final void clear() {
        this.callback = null;
    }

    /**
     * The type parameter lets any throwable, checked or not, be thrown without a throws clause,
     * and the RuntimeException return type lets callers write throw at the call site.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
