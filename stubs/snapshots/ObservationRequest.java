// Stand-in for the Compose runtime's observation request (a scope that reads state); only the members this app calls.
package snapshots;

public class ObservationRequest {
    public int invalidations;

    /** A state this request read has changed. */
    public void invalidate() {
        invalidations++;
    }
}
