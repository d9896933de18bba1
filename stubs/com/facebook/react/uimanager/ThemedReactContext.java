// Stand-in for React Native's ThemedReactContext (only the members this app calls).
package com.facebook.react.uimanager;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.uimanager.events.EventDispatcher;

public class ThemedReactContext extends ContextWrapper {
    /** The surface's event dispatcher, if there is one. */
    public EventDispatcher eventDispatcher;

    public ThemedReactContext(Context base) {
        super(base);
    }
}
