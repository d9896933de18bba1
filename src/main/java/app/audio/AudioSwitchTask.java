package app.audio;

import com.livekit.reactnative.audio.AudioSwitchManager;

public final class AudioSwitchTask implements Runnable {
    public final int action;
    public final AudioSwitchManager manager;

    public AudioSwitchTask(AudioSwitchManager audioSwitchManager, int action) {
        this.action = action;
        this.manager = audioSwitchManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Action 0 runs d. Every other value, not just 1, runs e.
        switch (this.action) {
            case 0:
                AudioSwitchManager.d(this.manager);
                return;
            default:
                AudioSwitchManager.e(this.manager);
                return;
        }
    }
}
