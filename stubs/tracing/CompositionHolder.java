// Stand-in for the Compose runtime's composition context holder (only the members this app calls).
package tracing;

import app.state.SlotOwner;

public class CompositionHolder {
    public final SlotOwner owner;

    public CompositionHolder(SlotOwner owner) {
        this.owner = owner;
    }
}
