package app.audio;

import android.media.AudioManager;

import com.livekit.reactnative.audio.AudioSwitchManager;

/**
 * Passes every focus change code unchanged to AudioSwitchManager.onAudioFocusChange.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        AudioSwitchManager.onAudioFocusChange(focusChange);
    }
}
