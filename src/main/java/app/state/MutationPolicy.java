package app.state;

/** Decides whether a new state value counts as a change. */
public interface MutationPolicy {
    boolean equivalent(Object a, Object b);
}
