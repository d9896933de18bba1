// Stand-in for a serial executor over a thread pool (only the members this app calls).
package executors;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** Runs tasks one at a time in submission order; the next one is scheduled even if a task throws. */
public final class SafeExecutor implements Executor {
    private final ExecutorService pool;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean running;

    public SafeExecutor(ExecutorService pool, int kind) {
        this.pool = pool;
    }

    @Override
    public synchronized void execute(Runnable task) {
        queue.add(task);
        if (!running) {
            running = true;
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        Runnable next = queue.poll();
        if (next == null) {
            running = false;
            return;
        }
        pool.execute(() -> {
            try {
                next.run();
            } finally {
                scheduleNext();
            }
        });
    }
}
