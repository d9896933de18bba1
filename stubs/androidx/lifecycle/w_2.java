// Stand-in for androidx.lifecycle's LifecycleRegistry (only the members this app calls).
package androidx.lifecycle;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class w_2 {
    public enum State { INITIALIZED, CREATED, STARTED }

    public final x_2 owner;
    private final boolean enforceMainThread;
    public State state = State.INITIALIZED;
    /** Every event handled, in order. */
    public final List<n_2> events = new ArrayList<>();

    public w_2(x_2 owner, boolean enforceMainThread) {
        this.owner = owner;
        this.enforceMainThread = enforceMainThread;
    }

    /** Moves to the state the event leads to (ON_CREATE to CREATED, ON_START to STARTED). */
    public void handleLifecycleEvent(n_2 event) {
        if (enforceMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method handleLifecycleEvent must be called on the main thread");
        }
        events.add(event);
        state = State.values()[event.ordinal() + 1];
    }
}
