// Stand-in for the media library's TrackOutput (only the members this app calls).
package extractor;

import media.TrackFormat;
import mediautil.ByteReader;

public interface SampleOutput {
    void format(TrackFormat format);

    /** Consumes {@code length} bytes from {@code data}. */
    void sampleData(ByteReader data, int length, int part);

    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
