// Stand-in for Compose's ViewCompositionStrategy (only the member this app uses).
package platform;

public final class ViewCompositionStrategies {
    /** Dispose the composition when the view is detached. */
    public static final Object DEFAULT = new Object();
}
