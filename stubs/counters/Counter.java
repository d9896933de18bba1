// Stand-in for a library counter object (constructed only).
package counters;

public final class Counter {
    public int value;

    public Counter(int initial) {
        value = initial;
    }
}
