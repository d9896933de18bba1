package app.state;

import androidx.compose.runtime.SlotTable;

import java.util.List;

/** A composition's slot table, its info, and its own path from the root. */
public final class SlotOwner {
    public final SlotTable slotTable;
    public final Object info;
    private final List path;

    public SlotOwner(SlotTable slotTable, Object info, List path) {
        this.slotTable = slotTable;
        this.info = info;
        this.path = path;
    }

    public List path() {
        return path;
    }
}
