/*
 * Defines an IllegalStateException whose getMessage returns the string stored in its public
 * message field.
 */
package app.state;

public final class ModuleStateException extends IllegalStateException {
    public final String message;

    public ModuleStateException(String message) {
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
