// Stand-in for androidx.lifecycle's ServiceLifecycleDispatcher.DispatchRunnable (only the members this app calls).
package androidx.lifecycle;

public class ServiceLifecycleDispatcher {
    public static class DispatchRunnable implements Runnable {
        private final LifecycleRegistry registry;
        private final Lifecycle.Event event;
        private boolean done;

        public DispatchRunnable(LifecycleRegistry registry, Lifecycle.Event event) {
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
}
