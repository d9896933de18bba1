/*
 * Robolectric tests of AudioSwitchTask against one AudioSwitchManager built on a set-up activity,
 * checked through the shadowed AudioManager's mode and its recorded focus requests.
 */
package app.audio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioManager;

import com.livekit.reactnative.audio.AudioSwitchManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioSwitchTaskTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AudioManager am = activity.getSystemService(AudioManager.class);
    private final AudioSwitchManager manager = new AudioSwitchManager(activity);

    @Test
    public void action0StartsAndOthersStop() {
        // Action 0 switches to communication mode and requests focus; action 7 then returns the
        // mode to normal.
        new AudioSwitchTask(manager, 0).run();
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, am.getMode());
        assertNotNull(shadowOf(am).getLastAudioFocusRequest());
        new AudioSwitchTask(manager, 7).run();
        assertEquals(AudioManager.MODE_NORMAL, am.getMode());
    }

    @Test
    public void focusChangesPassThroughUnchanged() {
        new AudioSwitchTask(manager, 0).run();
        // Feeds -1 to the listener of the last focus request; the manager's static lastFocusChange
        // must then hold the same -1.
        shadowOf(am).getLastAudioFocusRequest().listener.onAudioFocusChange(-1);
        assertEquals(-1, AudioSwitchManager.lastFocusChange);
    }
}
