// Stand-in for Compose's SnapshotStateList (only the members this app calls).
package snapshots;

import java.util.ArrayList;

import platform.ComposeView;

/** A list whose additions and removals recompose. */
public final class ViewList extends ArrayList<Object> {
    @Override
    public void add(int index, Object element) {
        super.add(index, element);
        ComposeView.invalidateAll();
    }

    @Override
    public Object remove(int index) {
        Object removed = super.remove(index);
        ComposeView.invalidateAll();
        return removed;
    }
}
