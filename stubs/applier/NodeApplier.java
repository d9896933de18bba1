// Stand-in for the Compose runtime's Applier (only the members this app calls).
package applier;

public interface NodeApplier {
    Object getCurrent();

    void down(Object node);

    void up();

    void insertBottomUp(int index, Object instance);

    void insertTopDown(int index, Object instance);

    void remove(int index, int count);

    void move(int from, int to, int count);

    void onBeginChanges();

    void onEndChanges();
}
