// Stand-in for the Compose runtime's reuse hook of a node (only the members this app calls).
package callbacks;

public interface ReuseCallback {
    void onReuse();
}
