// Stand-in for the media library's TS section payload reader (only the members this app calls).
package ts;

import extractor.OutputSink;
import mediautil.ByteReader;
import mediautil.TimestampTracker;
import tracks.TrackIds;

public interface SectionReader {
    void init(TimestampTracker tracker, OutputSink output, TrackIds idGenerator);

    void consume(ByteReader data);
}
