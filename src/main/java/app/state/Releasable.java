/*
 * A single-method interface; each implementer decides what release frees.
 */
package app.state;

public interface Releasable {
    void release();
}
