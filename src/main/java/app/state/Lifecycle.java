/*
 * Declares a start and stop pair for components that have a lifecycle.
 */
package app.state;

public interface Lifecycle {
    void start();

    void stop();
}
