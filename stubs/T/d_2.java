// Stand-in for the Compose runtime's composition context holder (only the members this app calls).
package T;

import app.state.SlotOwner;

public class d_2 {
    public final SlotOwner t;

    public d_2(SlotOwner owner) {
        this.t = owner;
    }
}
