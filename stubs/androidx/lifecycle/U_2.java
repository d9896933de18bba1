// Stand-in for androidx.lifecycle's ServiceLifecycleDispatcher.DispatchRunnable (only the members this app calls).
package androidx.lifecycle;

public class U_2 implements Runnable {
    private final w_2 registry;
    private final n_2 event;
    private boolean done;

    public U_2(w_2 registry, n_2 event) {
        this.registry = registry;
        this.event = event;
    }

    /** Dispatches at most once, so a copy still queued after an early run does nothing. */
    @Override
    public void run() {
        if (!done) {
            registry.handleLifecycleEvent(event);
            done = true;
        }
    }
}
