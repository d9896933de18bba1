package app.state;

import snapshots.ObservationRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Read callback of one request: each object read is queued as a put for that request. */
public final class CallbackFactory implements Function1 {
    public final int kind;
    public final OperationQueue queue;
    public final ObservationRequest request;

    public CallbackFactory(int kind, OperationQueue queue, ObservationRequest request) {
        this.kind = kind;
        this.queue = queue;
        this.request = request;
    }

    @Override
    public Object invoke(Object read) {
        queue.pending.add(new PutOperation(read, request));
        return Unit.INSTANCE;
    }
}
