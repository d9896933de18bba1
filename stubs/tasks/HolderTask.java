// Stand-in for a compiled executor lambda (only the kind this app uses).
package tasks;

import android.os.Handler;

import app.holder.TypedHolder;

import java.util.concurrent.Executor;

/** Kind 0, the only one: runs tasks on the holder's Handler. */
public final class HolderTask implements Executor {
    private final TypedHolder holder;

    public HolderTask(int kind, TypedHolder holder) {
        this.holder = holder;
    }

    @Override
    public void execute(Runnable task) {
        ((Handler) holder.second).post(task);
    }
}
