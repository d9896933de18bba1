/*
 * Holds one shared ContextKey instance, created when the class loads.
 */
package app.state;

public final class ContextKeys {
    public static final ContextKey key = new ContextKey(7);
}
