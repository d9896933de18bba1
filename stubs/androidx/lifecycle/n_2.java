// Stand-in for androidx.lifecycle's Lifecycle.Event (only the events this app's tests send).
package androidx.lifecycle;

public enum n_2 { ON_CREATE, ON_START }
