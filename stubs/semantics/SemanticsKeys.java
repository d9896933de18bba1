// Stand-in for Compose UI's semantics property keys (only the members this app calls).
package semantics;

public final class SemanticsKeys {
    public static final Object CONTENT_TYPE = "ContentType";
}
