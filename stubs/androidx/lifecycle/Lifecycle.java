// Stand-in for androidx.lifecycle's Lifecycle.Event (only the events this app's tests send).
package androidx.lifecycle;

public abstract class Lifecycle {
    public enum Event { ON_CREATE, ON_START }
}
