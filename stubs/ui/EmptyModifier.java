// Stand-in for Compose's Modifier companion (only the member this app uses).
package ui;

public final class EmptyModifier {
    public static final Object INSTANCE = new Object();
}
