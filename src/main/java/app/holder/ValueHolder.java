package app.holder;

/** One entry of a toString helper's chain: a value and the next entry (kinds 7 and default). */
public final class ValueHolder {
    public Object value;
    public Object next;

    public ValueHolder(int kind, boolean flag) {}
}
