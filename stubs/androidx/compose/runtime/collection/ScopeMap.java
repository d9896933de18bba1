// Stand-in for the Compose runtime's scope map (object -> request or set of requests); only the members this app calls.
package androidx.compose.runtime.collection;

import androidx.collection.MutableScatterMap;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ScopeMap {
    public static MutableScatterMap create() {
        return new MutableScatterMap();
    }

    /** Adds request under key. */
    public static void add(MutableScatterMap map, Object key, Object request) {
        Object current = map.get(key);
        if (current == null) {
            map.set(key, request);
        } else if (current instanceof Set) {
            ((Set) current).add(request);
        } else if (current != request) {
            Set set = new LinkedHashSet();
            set.add(current);
            set.add(request);
            map.set(key, set);
        }
    }

    /** Removes request under every key, dropping keys left empty. */
    public static void removeScope(MutableScatterMap map, Object request) {
        map.removeIf((key, value) -> {
            if (value instanceof Set) {
                ((Set) value).remove(request);
                return ((Set) value).isEmpty();
            }
            return value == request;
        });
    }
}
