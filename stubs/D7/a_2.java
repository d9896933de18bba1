// Stand-in for React Native's modal request-close listener lambda (only the members this app calls).
package D7;

public final class a_2 implements M6.e_2 {
    /** The modal, its context and the event dispatcher. */
    public final Object u;
    public final Object v;
    public final Object w;

    public a_2(Object u, Object v, Object w) {
        this.u = u;
        this.v = v;
        this.w = w;
    }
}
