// Stand-in for an unknown library's holder of a usage counter (only the members this app calls).
package counters;

public class UsageCounterHolder {
    public AtomicCounter counter;

    public UsageCounterHolder(AtomicCounter counter) {
        this.counter = counter;
    }
}
