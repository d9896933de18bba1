// Stand-in for the Nitro IAP module's HybridRnIap (only the two static error helpers this app calls).
package com.margelo.nitro.iap;

public final class HybridRnIap {
    /** The error handed to JS: an Exception as it is, anything else wrapped with its message. */
    public static Object toError(Throwable error) {
        return error instanceof Exception ? error : new Exception((String) messageOf(error), error);
    }

    /** The message JS shows: the Throwable's message, or its simple class name when it has none. */
    public static Object messageOf(Throwable error) {
        String message = error.getMessage();
        return message != null ? message : error.getClass().getSimpleName();
    }
}
