// Stand-in for a React Native dev-support UI task (only the kind this app uses).
package com.facebook.react.devsupport;

import app.holder.DevLoadingView;

public final class HideLoadingViewTask implements Runnable {
    private final DevLoadingView view;

    /** Kind 0, the only one used: hide the loading view. */
    public HideLoadingViewTask(int kind, DevLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.hide();
    }
}
