// Stand-in for the Compose runtime's Applier (only the members this app calls).
package applier;

public interface NodeApplier {
    Object getCurrent();

    void addToPending(Object node);

    void refreshList();

    void insertBottomUp(int index, Object instance);

    void onItemRemoved(int index, Object instance);

    void notifyRangeRemoved(int index, int count);

    void notifyRangeMoved(int from, int to, int count);

    void noop();

    void release();
}
