// Stand-in for Compose UI's precondition helpers (only the members this app calls).
package preconditions;

public final class Preconditions {
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
