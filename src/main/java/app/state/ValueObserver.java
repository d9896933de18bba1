/*
 * Single-method callback interface that receives one value for each observe call.
 */
package app.state;

public interface ValueObserver {
    void observe(Object value);
}
