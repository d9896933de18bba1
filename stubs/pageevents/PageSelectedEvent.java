// Stand-in for the pager's page-selected React Native event (only the members this app calls).
package pageevents;

import com.facebook.react.uimanager.events.Event;

public final class PageSelectedEvent extends Event {
    public final int position;

    public PageSelectedEvent(int viewTag, int position) {
        super(viewTag);
        this.position = position;
    }
}
