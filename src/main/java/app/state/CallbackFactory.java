package app.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Read callback of one request: each object read is queued as a put for that request. */
public final class CallbackFactory implements Function1 {
    public final int kind;
    public final OperationQueue queue;
    public final ub.q_2 request;

    public CallbackFactory(int kind, OperationQueue queue, ub.q_2 request) {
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
