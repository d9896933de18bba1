// Stand-in for React Native's DevSupportManagerBase (only the members this app calls).
package com.facebook.react.devsupport;

import app.holder.DevLoadingView;

public class DevSupportManagerBase {
    /** The loading banner, when one is shown. */
    public DevLoadingView devLoadingView;
    /** Whether the loading banner is meant to be shown. */
    public boolean devLoadingViewVisible;
    /** The last failure reported to the developer. */
    public Exception lastError;
}
