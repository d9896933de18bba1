// Stand-in for the media library's Assertions (only the members this app calls).
package mediautil;

public final class Checks {
    private Checks() {}

    public static <T> T checkStateNotNull(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }
}
