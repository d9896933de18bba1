// Stand-in for React Native's Event (only what this app's events need).
package com.facebook.react.uimanager.events;

public class Event {
    private final int viewTag;
    private final String eventName;

    public Event(int viewTag, String eventName) {
        this.viewTag = viewTag;
        this.eventName = eventName;
    }

    public int getViewTag() {
        return viewTag;
    }

    public String getEventName() {
        return eventName;
    }
}
