// Stand-in for the media library's Format.Builder (only the members this app calls).
package media;

public final class TrackFormatBuilder {
    public String containerMimeType;
    public String sampleMimeType;
    public long subsampleOffsetUs = Long.MAX_VALUE;
}
