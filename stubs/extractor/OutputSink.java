// Stand-in for the media library's ExtractorOutput (only the members this app calls).
package extractor;

public interface OutputSink {
    SampleOutput track(int id, int type);
}
