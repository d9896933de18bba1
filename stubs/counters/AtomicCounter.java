// Stand-in for an unknown library's atomic int counter (only the members this app calls).
package counters;

import java.util.concurrent.atomic.AtomicInteger;

public class AtomicCounter {
    public final AtomicInteger value;

    public AtomicCounter(int initial) {
        value = new AtomicInteger(initial);
    }

    public int get() {
        return value.get();
    }
}
