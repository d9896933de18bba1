// Stand-in for the transport runtime's TransportContext (only the members this app calls).
package transport;

import eventpriority.Priority;
import java.util.Arrays;

public final class UploadContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public UploadContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String toString() {
        return "UploadContext(" + backendName + ", " + priority + ", " + Arrays.toString(extras) + ")";
    }
}
