// Stand-in for the Compose runtime's slot-table tracing helpers (only the members this app calls).
package tracing;

import androidx.compose.runtime.SlotReader;

import java.util.ArrayList;

public final class SlotPaths {
    /** Path to a group (and slot), innermost first: the slot index, then group keys up to the root. */
    public static ArrayList pathTo(SlotReader reader, int group, Integer slot) {
        ArrayList path = new ArrayList();
        if (slot != null) {
            path.add(slot);
        }
        for (int g = group; g >= 0; g = reader.groups[g * 5 + 2]) {
            path.add(reader.groups[g * 5]);
        }
        return path;
    }
}
