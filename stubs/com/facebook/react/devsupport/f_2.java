// Stand-in for a React Native dev-support error report task (only the kind this app uses).
package com.facebook.react.devsupport;

import devload.IllegalOperation;

public final class f_2 implements Runnable {
    private final IllegalOperation error;
    private final a_2 devSupport;

    /** Kind 2, the only one used: report the failure to the developer. */
    public f_2(IllegalOperation error, a_2 devSupport, int kind) {
        this.error = error;
        this.devSupport = devSupport;
    }

    @Override
    public void run() {
        devSupport.lastError = error;
    }
}
