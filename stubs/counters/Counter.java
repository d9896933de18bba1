// Stand-in for a library counter object (constructed only).
package counters;

public final class Counter {
    public Counter(int initial) {}
}
