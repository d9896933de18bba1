// Stand-in for Compose UI's semantics configuration (only the members this app calls).
package semantics;

import java.util.HashSet;
import java.util.Set;

public class SemanticsConfig {
    public final Set<Object> props = new HashSet<>();
}
