// Stand-in for the Compose runtime's slot table reader (only the members this app calls).
package G;

public final class g_2 {
    public final h_2 table;
    public final int[] b;
    public final int c;
    public final int e;
    private boolean closed;

    g_2(h_2 table) {
        this.table = table;
        this.b = table.groups;
        this.c = table.u;
        this.e = table.slots.length;
    }

    public boolean l(int group) {
        return b[group * 5 + 1] != 0;
    }

    public Object n(int group) {
        return l(group) ? table.slots[b[group * 5 + 4]] : null;
    }

    public Object h(int group, int index) {
        return table.slots[j.c(b, group) + index];
    }

    public void c() {
        if (!closed) {
            closed = true;
            table.openReaders--;
        }
    }
}
