/*
 * Runnable that holds an AudioSwitchManager and an int action, and when run calls the manager's
 * static start or stop with that manager. Both fields are fixed when it is built, so one instance
 * always makes the same call each time it runs.
 */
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
        // Action 0 runs start. Every other value, not just 1, runs stop.
        switch (this.action) {
            case 0:
                AudioSwitchManager.start(this.manager);
                return;
            default:
                AudioSwitchManager.stop(this.manager);
                return;
        }
    }
}
