// Stand-in for the encoders library's encoder context (only the members this app calls).
package encoding;

import encoders.ObjectEncoder;
import java.io.OutputStream;
import java.util.Map;

public final class EncoderContext {
    public final OutputStream output;

    public EncoderContext(OutputStream output, Map objectEncoders, Map valueEncoders, ObjectEncoder fallbackEncoder) {
        this.output = output;
    }
}
