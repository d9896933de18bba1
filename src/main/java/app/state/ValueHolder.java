/*
 * Extends ValueSource with a setter, so holders can be written as well as read.
 */
package app.state;

public interface ValueHolder extends ValueSource {
    void setValue(Object value);
}
