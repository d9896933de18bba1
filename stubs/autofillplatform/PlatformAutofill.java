// Stand-in for the platform autofill service wrapper (only the members this app calls).
package autofillplatform;

import platform.ComposeHostView;

import java.util.HashMap;
import java.util.Map;

public class PlatformAutofill {
    public final Map<Integer, Boolean> visible = new HashMap<>();

    public void notifyVisibilityChanged(ComposeHostView view, int semanticsId, boolean isVisible) {
        visible.put(semanticsId, isVisible);
    }
}
