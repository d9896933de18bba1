package app.state;

public final class CallbackSlot extends O.b_2 {
    public A.u_2 callback;

    @Override
    public final void b(Throwable error) {
        // Rethrows the throwable without declaring it as checked.
        throw CallbackSlot.<RuntimeException>sneakyThrow(error);
    }

    /**
     * Clearing drops only the callback reference; failures are still rethrown unchanged.
     */
    @Override
    public final void a() {
        this.callback = null;
    }

    /**
     * The cast is unchecked and erased, so any throwable passes through without being wrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
