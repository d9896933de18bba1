// Stand-in for React Native's UIManagerHelper.getEventDispatcherForReactTag (only the member this app calls).
package helpers;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

public final class EventDispatchers {
    /** The context's dispatcher, or null when it has none. */
    public static EventDispatcher forContext(ThemedReactContext context) {
        return context.eventDispatcher;
    }
}
