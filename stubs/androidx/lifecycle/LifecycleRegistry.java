// Stand-in for androidx.lifecycle's LifecycleRegistry (only the members this app calls).
package androidx.lifecycle;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry {
    private final boolean enforceMainThread;
    /** Every event handled, in order. */
    public final List<Lifecycle.Event> events = new ArrayList<>();

    public LifecycleRegistry(LifecycleOwner owner, boolean enforceMainThread) {
        this.enforceMainThread = enforceMainThread;
    }

    /** Handles the event (here: records it), on the main thread when enforced. */
    public void handleLifecycleEvent(Lifecycle.Event event) {
        if (enforceMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method handleLifecycleEvent must be called on the main thread");
        }
        events.add(event);
    }
}
