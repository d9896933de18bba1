// Stand-in for the empty Headers default (only the member this app calls).
package headers;

public final class HeaderDefaults {
    public static final Headers EMPTY = new Headers() {
    };
}
