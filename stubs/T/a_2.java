// Stand-in for the Compose runtime's source information result: info and path.
package T;

import java.util.List;

public final class a_2 {
    public final Object info;
    public final List path;

    public a_2(Object info, List path) {
        this.info = info;
        this.path = path;
    }
}
