// Stand-in for the media library's TimestampAdjuster (only the members this app calls).
package mediautil;

public final class TimestampTracker {
    public static final long TIME_UNSET = -9223372036854775807L;
    public long lastUnadjustedTimestampUs = TIME_UNSET;
    public long timestampOffsetUs = TIME_UNSET;
    public long firstSampleUs = TIME_UNSET;

    public long firstSampleTimestampUs() {
        return firstSampleUs;
    }
}
