// Stand-in for the Compose runtime's Snapshot (only the members this app calls).
package snapshot;

import java.util.Set;

public class Snapshot {
    /** State objects written in this snapshot, or null. */
    public Set modified;
}
