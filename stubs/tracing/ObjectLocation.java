// Stand-in for the Compose runtime's source information result: info and path.
package tracing;

import java.util.List;

public final class ObjectLocation {
    public final Object info;
    public final List path;

    public ObjectLocation(Object info, List path) {
        this.info = info;
        this.path = path;
    }
}
