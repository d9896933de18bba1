// Stand-in for the Compose runtime's slot location: group and optional slot index.
package tracing;

public final class SlotLocation {
    public final int group;
    public final Integer slot;

    public SlotLocation(int group, Integer slot) {
        this.group = group;
        this.slot = slot;
    }
}
