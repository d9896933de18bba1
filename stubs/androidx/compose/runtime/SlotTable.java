// Stand-in for the Compose runtime's slot table (only the members this app calls).
package androidx.compose.runtime;

/**
 * Groups take five ints each: key, node flag (1 = the group's node sits at its data anchor),
 * parent group (-1 for a root), unused, data anchor (index of the group's first slot).
 */
public final class SlotTable {
    public final int[] groups;
    public final Object[] slots;
    public final int groupsSize;
    public int openReaders;

    public SlotTable(int[] groups, Object[] slots) {
        this.groups = groups;
        this.slots = slots;
        this.groupsSize = groups.length / 5;
    }

    public SlotReader openReader() {
        openReaders++;
        return new SlotReader(this);
    }
}
