package app.state;

import java.util.List;

/** A composition's slot table, its info, and its own path from the root. */
public final class SlotOwner {
    public final G.h_2 slotTable;
    public final Object info;
    private final List path;

    public SlotOwner(G.h_2 slotTable, Object info, List path) {
        this.slotTable = slotTable;
        this.info = info;
        this.path = path;
    }

    public List path() {
        return path;
    }
}
