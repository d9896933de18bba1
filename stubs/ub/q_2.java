// Stand-in for the Compose runtime's observation request (a scope that reads state); only the members this app calls.
package ub;

public class q_2 {
    public int invalidations;

    /** A state this request read has changed. */
    public void invalidate() {
        invalidations++;
    }
}
