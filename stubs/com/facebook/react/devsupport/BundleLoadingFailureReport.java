// Stand-in for a React Native dev-support error report task (only the kind this app uses).
package com.facebook.react.devsupport;

import devload.IllegalOperation;

public final class BundleLoadingFailureReport implements Runnable {
    private final IllegalOperation error;
    private final DevSupportManagerBase devSupport;

    /** Kind 2, the only one used: report the failure to the developer. */
    public BundleLoadingFailureReport(IllegalOperation error, DevSupportManagerBase devSupport, int kind) {
        this.error = error;
        this.devSupport = devSupport;
    }

    @Override
    public void run() {
        devSupport.lastError = error;
    }
}
