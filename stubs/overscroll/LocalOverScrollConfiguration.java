// Stand-in for Compose foundation's LocalOverscrollConfiguration (only the member this app calls).
package overscroll;

import runtime.CompositionLocal;

public final class LocalOverScrollConfiguration {
    /** Gives a configuration unless a null one is provided (no edge effect). */
    public static final CompositionLocal LOCAL = new CompositionLocal(new OverScrollConfiguration());
}
