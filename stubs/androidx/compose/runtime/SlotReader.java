// Stand-in for the Compose runtime's slot table reader (only the members this app calls).
package androidx.compose.runtime;

public final class SlotReader {
    public final SlotTable table;
    public final int[] groups;
    public final int groupsSize;
    public final int slotsSize;
    private boolean closed;

    SlotReader(SlotTable table) {
        this.table = table;
        this.groups = table.groups;
        this.groupsSize = table.groupsSize;
        this.slotsSize = table.slots.length;
    }

    public boolean isNode(int group) {
        return groups[group * 5 + 1] != 0;
    }

    public Object node(int group) {
        return isNode(group) ? table.slots[groups[group * 5 + 4]] : null;
    }

    /**
     * This stub reads slots[start + index] with no bound check, so an index past the group's slots
     * reads the next group's slot or throws. Compose instead returns Composer.Empty for such an
     * index.
     */
    public Object groupGet(int group, int index) {
        return table.slots[SlotTableKt.slotAnchor(groups, group) + index];
    }

    public void close() {
        if (!closed) {
            closed = true;
            table.openReaders--;
        }
    }
}
