package app.func;

/** Produces a value on request. */
public interface Producer {
    Object produce();
}
