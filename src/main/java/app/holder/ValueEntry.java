package app.holder;

/** One entry of the kind 13 toString chain: a value and the next entry. */
public final class ValueEntry {
    public Object value;
    public Object next;

    public ValueEntry(int kind, boolean flag) {}
}
