// Stand-in for the pager's page-key-changed React Native event (only the members this app calls).
package keyevents;

import com.facebook.react.uimanager.events.Event;

public final class PageKeyChangedEvent extends Event {
    public final String key;

    public PageKeyChangedEvent(int viewTag, String key) {
        super(viewTag);
        this.key = key;
    }
}
