/*
 * Wraps a MutableIntSet; add and remove report whether the set changed.
 */
package app.state;

import androidx.collection.MutableIntSet;

/** A set of ids. */
public final class IdSet {
    private final MutableIntSet ids = new MutableIntSet();

    public boolean add(int id) {
        return ids.add(id);
    }

    public boolean remove(int id) {
        return ids.remove(id);
    }
}
