// Stand-in for React Native's Event (only what this app's events need).
package com.facebook.react.uimanager.events;

public class Event {
    private final int viewTag;

    public Event(int viewTag) {
        this.viewTag = viewTag;
    }

    public int getViewTag() {
        return viewTag;
    }
}
