package app.state;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.functions.Function1;

public final class OperationQueue extends TaskBase {
    public final r.D_2 snapshots = f5.a_2.s();
    public final ArrayList pending = new ArrayList();
    public final r.E_2 seenKeys;
    public final r.D_2 callbacks;
    public final S3.g_2 flusher;

    public OperationQueue() {
        // Only read so that the class is initialized first.
        int ignored = r.M_2.a;
        this.seenKeys = new r.E_2();
        this.callbacks = new r.D_2();
        ApplyObserver observer = new ApplyObserver(2, this);
        S.l_2.e(S.l_2.a);
        // The shared list is reassigned while holding its lock, so another holder of that lock
        // never sees it mid-update.
        synchronized (S.l_2.c) {
            S.l_2.h = Ra.n_2.l0((Collection) S.l_2.h, observer);
        }

        this.flusher = new S3.g_2(13, observer);
    }

    @Override
    public void enqueue(ub.q_2 request) {
        // Requests are only queued here; snapshots change only when flush runs.
        this.pending.add(new AddOperation(request));
    }

    @Override
    public void reset() {
        this.flusher.h();
        this.pending.clear();
        this.callbacks.a();
        synchronized (this.lock) {
            this.snapshots.a();
        }
    }

    @Override
    public void flush() {
        synchronized (this.lock) {
            ArrayList pending = this.pending;
            int size = pending.size();

            // Operations are applied in queue order. An unknown type throws before the queue is
            // cleared, so every queued entry is kept.
            for (int index = 0; index < size; ++index) {
                QueuedOperation operation = (QueuedOperation) pending.get(index);
                if (operation instanceof PutOperation) {
                    f5.a_2.g(this.snapshots, ((PutOperation) operation).key, ((PutOperation) operation).value);
                } else if (operation instanceof AddOperation) {
                    f5.a_2.G(this.snapshots, ((AddOperation) operation).key);
                } else {
                    throw new D5.a_2(0);
                }
            }
        }

        this.pending.clear();
    }

    @Override
    public Function1 getOrCreateCallback(ub.q_2 request) {
        r.D_2 callbacks = this.callbacks;
        Function1 callback = (Function1) callbacks.g(request);
        if (callback == null) {
            callback = new CallbackFactory(0, this, request);
            // A negative index encodes the free slot as its complement.
            int index = callbacks.f(request);
            if (index < 0) {
                // For example, -3 becomes slot 2.
                index ^= 0xffffffff;
            }
            Object[] values = callbacks.c;
            Object previous = values[index];
            callbacks.b[index] = request;
            values[index] = callback;
        }

        return callback;
    }

    @Override
    public void removeAndFlush(ub.g_2 request) {
        // The callback is removed first, and the request is then queued and applied at once.
        this.callbacks.k(request);
        this.enqueue(request);
        this.flush();
    }
}
