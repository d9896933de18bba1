// Stand-in for the Compose runtime's observer handle; only the members this app calls.
package snapshots;

import app.snapshot.SnapshotState;

import java.util.ArrayList;
import java.util.List;

public final class ObserverHandle {
    public final int kind;
    public final Object observer;

    public ObserverHandle(int kind, Object observer) {
        this.kind = kind;
        this.observer = observer;
    }

    /** Unregisters the apply observer. */
    public void dispose() {
        synchronized (SnapshotState.lock) {
            List observers = new ArrayList(SnapshotState.applyObservers);
            observers.remove(observer);
            SnapshotState.applyObservers = observers;
        }
    }
}
