// Stand-in for the media library's TS track id generator (only the members this app calls).
package tracks;

public final class TrackIds {
    public int trackId = -1;
    private int nextId;

    public void generateNewId() {
        trackId = nextId++;
    }

    public void checkInitialized() {
        if (trackId < 0) {
            throw new IllegalStateException("generateNewId() must be called first");
        }
    }
}
