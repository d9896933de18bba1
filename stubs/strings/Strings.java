// Stand-in for a string concatenation helper (only the member this app calls).
package strings;

public final class Strings {
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
