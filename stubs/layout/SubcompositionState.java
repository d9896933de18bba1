// Stand-in for Compose UI's subcomposition state of a layout node (only the members this app calls).
package layout;

public class SubcompositionState {
    public int resets;

    public void reset(boolean keepSlots) {
        resets++;
    }
}
