// Stand-in for the transport runtime's Logging helper (only the members this app calls).
package support;

import android.util.Log;

public final class Logging {
    private Logging() {}

    public static String tag(String tag) {
        return "TRuntime." + tag;
    }

    public static void debug(String tag, String format, Object arg) {
        String fullTag = tag(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, arg));
        }
    }
}
