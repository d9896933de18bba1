// Stand-in for the Compose runtime's slot-table tracing helpers (only the members this app calls).
package Z6;

import java.util.ArrayList;

public final class a_2 {
    /** Path to a group (and slot), innermost first: the slot index, then group keys up to the root. */
    public static ArrayList b0(G.g_2 reader, int group, Integer slot) {
        ArrayList path = new ArrayList();
        if (slot != null) {
            path.add(slot);
        }
        for (int g = group; g >= 0; g = reader.b[g * 5 + 2]) {
            path.add(reader.b[g * 5]);
        }
        return path;
    }
}
