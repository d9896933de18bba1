package app.state;

import kotlin.jvm.functions.Function1;

/** Base of a queue of state-observation requests. */
public abstract class TaskBase {
    public final Object lock = new Object();

    public abstract void enqueue(ub.q_2 request);

    public abstract void reset();

    public abstract void flush();

    public abstract Function1 getOrCreateCallback(ub.q_2 request);

    public abstract void removeAndFlush(ub.g_2 request);
}
