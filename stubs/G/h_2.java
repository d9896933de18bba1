// Stand-in for the Compose runtime's slot table (only the members this app calls).
package G;

/**
 * Groups take five ints each: key, node flag (1 = the group's node sits at its data anchor),
 * parent group (-1 for a root), unused, data anchor (index of the group's first slot).
 */
public final class h_2 {
    public final int[] groups;
    public final Object[] slots;
    public final int u;
    public int openReaders;

    public h_2(int[] groups, Object[] slots) {
        this.groups = groups;
        this.slots = slots;
        this.u = groups.length / 5;
    }

    public g_2 i() {
        openReaders++;
        return new g_2(this);
    }
}
