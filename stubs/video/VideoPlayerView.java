// Stand-in for react-native-video's player view (only what this app's commands need).
package video;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerView {
    /** Commands received, in order. */
    public final List<String> commands = new ArrayList<>();
}
