// Stand-in for React Native's ReactModalHostManager (only the member this app calls).
package com.facebook.react.views.modal;

import androidx.activity.ComponentDialog;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;

public final class ReactModalHostManager {
    /** Sends the modal's request-close event. */
    public static void dispatchRequestClose(EventDispatcher dispatcher, ThemedReactContext context, ReactModalHostView modal,
            ComponentDialog dialog) {
        dispatcher.dispatchEvent(new Event(modal.getId()));
    }
}
