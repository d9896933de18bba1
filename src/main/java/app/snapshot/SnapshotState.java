package app.snapshot;

import app.bridge.MappingFunction;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The global snapshot: objects written since the last advance, and who hears of them. */
public final class SnapshotState {
    public static final Object lock = new Object();
    public static final snapshot.Snapshot globalSnapshot = new snapshot.Snapshot();
    /** Function2(Set changed, Snapshot); replaced as a whole under {@link #lock}. */
    public static List applyObservers = CollectionsKt.emptyList();
    /** Function1(Object written). */
    public static List globalWriteObservers = CollectionsKt.emptyList();
    public static final Function1 EMPTY = snapshot -> Unit.INSTANCE;
    /** The global snapshot's write observer: hands each write to {@link #globalWriteObservers}. */
    public static final Function1 writeObserver = new MappingFunction(14);

    private SnapshotState() {}

    public static void recordModified(Object state) {
        synchronized (lock) {
            if (globalSnapshot.modified == null) {
                globalSnapshot.modified = new HashSet();
            }
            globalSnapshot.modified.add(state);
        }
        writeObserver.invoke(state);
    }

    public static void advanceGlobalSnapshot() {
        advanceGlobalSnapshot(EMPTY);
    }

    /** Runs block on the global snapshot, then hands what was modified to every apply observer. */
    public static void advanceGlobalSnapshot(Function1 block) {
        Set changed;
        List observers;
        synchronized (lock) {
            block.invoke(globalSnapshot);
            changed = globalSnapshot.modified;
            globalSnapshot.modified = null;
            observers = applyObservers;
        }
        if (changed != null && !changed.isEmpty()) {
            for (Object observer : observers) {
                ((Function2) observer).invoke(changed, globalSnapshot);
            }
        }
    }
}
