// Stand-in for React Native's modal request-close listener lambda (only the members this app calls).
package com.facebook.react.views.modal;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

public final class ModalRequestCloseListener implements ReactModalHostView.OnRequestCloseListener {
    public final ReactModalHostView modal;
    public final ThemedReactContext context;
    public final EventDispatcher dispatcher;

    public ModalRequestCloseListener(ReactModalHostView modal, ThemedReactContext context, EventDispatcher dispatcher) {
        this.modal = modal;
        this.context = context;
        this.dispatcher = dispatcher;
    }
}
