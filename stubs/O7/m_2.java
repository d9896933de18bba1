// Stand-in for an unknown library's holder of a usage counter (only the members this app calls).
package O7;

public class m_2 {
    public Object u;

    public m_2(Object counter) {
        this.u = counter;
    }
}
