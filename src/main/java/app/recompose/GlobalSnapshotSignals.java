package app.recompose;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether an advance of the global snapshot has been signalled and not yet handled. */
public final class GlobalSnapshotSignals {
    public static final AtomicBoolean sent = new AtomicBoolean(false);
}
