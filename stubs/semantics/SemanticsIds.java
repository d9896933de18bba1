// Stand-in for Compose UI's semantics id generator (only the members this app calls).
package semantics;

import java.util.concurrent.atomic.AtomicInteger;

public final class SemanticsIds {
    public static final AtomicInteger counter = new AtomicInteger();
}
