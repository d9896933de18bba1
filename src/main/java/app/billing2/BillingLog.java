/*
 * Gates every billing log line on one process-wide switch and maps three priorities onto
 * android.util.Log calls. Every public method funnels into write, which returns at once while
 * enabled is false, so flipping enabled at runtime takes effect on the next call from any thread.
 */
package app.billing2;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Billing log. Writes to android.util.Log, under "OpenIapModule" when no tag is given, only while
 * enabled is set (off by default).
 */
public final class BillingLog {
    /**
     * AtomicBoolean, so a value set on one thread is seen by loggers on other threads without
     * locking.
     */
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    private BillingLog() {
    }

    public static void debug(String message) {
        write(Log.DEBUG, message, null, null);
    }

    public static void debug(String message, String tag) {
        write(Log.DEBUG, message, tag, null);
    }

    /**
     * Gives the same output as debug(message): DEBUG priority and the default tag.
     */
    public static void log(String message) {
        write(Log.DEBUG, message, null, null);
    }

    public static void warn(String message, String tag) {
        write(Log.WARN, message, tag, null);
    }

    public static void error(String message, String tag, Throwable error) {
        write(Log.ERROR, message, tag, error);
    }

    private static void write(int priority, String message, String tag, Throwable error) {
        if (!enabled.get()) {
            return;
        }
        String logTag = tag != null ? tag : "OpenIapModule";
        // Only ERROR passes the throwable on, and any priority other than ERROR or WARN falls
        // through to Log.d.
        if (priority == Log.ERROR) {
            Log.e(logTag, message, error);
        } else if (priority == Log.WARN) {
            Log.w(logTag, message);
        } else {
            Log.d(logTag, message);
        }
    }
}
