// Stand-in for React Native's ReactModalHostView (only the members this app calls).
package com.facebook.react.views.modal;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactModalHostView extends FrameLayout {
    /** Told when the modal is asked to close (only a type here). */
    public interface OnRequestCloseListener {
    }

    public OnRequestCloseListener onRequestCloseListener;

    public ReactModalHostView(Context context) {
        super(context);
    }
}
