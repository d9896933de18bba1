// Stand-in for LiveKit's React Native AudioSwitchManager (only the members this app calls).
package com.livekit.reactnative.audio;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import app.audio.AudioFocusListener;

public class AudioSwitchManager {
    /** The last focus change passed on by the listener. */
    public static int lastFocusChange;
    private final AudioManager audioManager;
    private AudioFocusRequest focusRequest;

    public AudioSwitchManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static void onAudioFocusChange(int focusChange) {
        lastFocusChange = focusChange;
    }

    /** Starts call audio: takes focus and switches to communication mode. */
    public static void start(AudioSwitchManager manager) {
        manager.focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(new AudioFocusListener()).build();
        manager.audioManager.requestAudioFocus(manager.focusRequest);
        manager.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    /** Stops call audio: gives focus back and returns to normal mode. */
    public static void stop(AudioSwitchManager manager) {
        if (manager.focusRequest != null) {
            manager.audioManager.abandonAudioFocusRequest(manager.focusRequest);
            manager.focusRequest = null;
        }
        manager.audioManager.setMode(AudioManager.MODE_NORMAL);
    }
}
