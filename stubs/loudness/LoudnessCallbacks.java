// Stand-in for the media player's loudness-parameter callback (only the members this app calls).
package loudness;

import android.os.Bundle;

public interface LoudnessCallbacks {
    /** Passes the controller's parameters through unchanged. */
    LoudnessCallbacks DEFAULT = parameters -> parameters;

    Bundle onLoudnessParameterUpdate(Bundle parameters);
}
