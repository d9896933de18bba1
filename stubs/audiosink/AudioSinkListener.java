// Stand-in for the media player's audio sink listener (only the members this app calls).
package audiosink;

import android.media.AudioDeviceInfo;

public interface AudioSinkListener {
    void onRoutedDeviceChanged(AudioDeviceInfo device);
}
