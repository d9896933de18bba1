// Stand-in for an unknown library's callback base with a failure and a clear hook (only the members this app calls).
package O;

public abstract class b_2 {
    public abstract void b(Throwable error);

    public abstract void a();
}
