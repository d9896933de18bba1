// Stand-in for the media player's AudioTrack routing callback (only the members this app calls).
package audiosink;

import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import app.holder.TypedHolder;

public final class RoutingCallback implements AudioRouting.OnRoutingChangedListener {
    private final TypedHolder holder;

    public RoutingCallback(TypedHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRoutingChanged(AudioRouting router) {
        AudioDeviceInfo device = router.getRoutedDevice();
        // Only a known device is reported.
        if (device != null) {
            ((AudioSinkListener) holder.second).onRoutedDeviceChanged(device);
        }
    }
}
