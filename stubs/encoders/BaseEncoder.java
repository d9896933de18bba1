// Stand-in for the encoders library's Encoder (only the members this app calls).
package encoders;

import encoding.EncoderContext;
import java.io.IOException;

public interface BaseEncoder {
    void encode(Object value, EncoderContext context) throws IOException;
}
