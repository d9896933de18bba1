// Stand-in for React Native's DevSupportManager (only the members this app calls).
package com.facebook.react.devsupport;

import app.holder.DevLoadingView;

public class a_2 {
    /** The loading banner, when one is shown. */
    public DevLoadingView d;
    /** Whether the dev server is in use. */
    public boolean v;
    /** The last failure reported to the developer. */
    public Exception lastError;
}
