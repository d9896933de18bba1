// Stand-in for the Compose runtime's slot location: group and optional slot index.
package T;

public final class i_2 {
    public final int a;
    public final Integer b;

    public i_2(int group, Integer slot) {
        this.a = group;
        this.b = slot;
    }
}
