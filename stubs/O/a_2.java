// Stand-in for an unknown library's atomic int counter (only the members this app calls).
package O;

import java.util.concurrent.atomic.AtomicInteger;

public class a_2 {
    public final AtomicInteger value;

    public a_2(int initial) {
        value = new AtomicInteger(initial);
    }

    public int get() {
        return value.get();
    }
}
