// Stand-in for the media player's loudness update listener (only the members this app calls).
package loudness;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;
import app.holder.TypedHolder;

public final class LoudnessUpdateListener implements LoudnessCodecController.OnLoudnessCodecUpdateListener {
    private final TypedHolder holder;

    public LoudnessUpdateListener(TypedHolder holder) {
        this.holder = holder;
    }

    @Override
    public Bundle onLoudnessCodecUpdate(MediaCodec codec, Bundle parameters) {
        return ((LoudnessCallbacks) holder.second).onLoudnessParameterUpdate(parameters);
    }
}
