// Stand-in for an unknown library's callback base with a failure and a clear hook (only the members this app calls).
package callbacks;

public abstract class ClearableCallback {
    public abstract void onFailure(Throwable error);

    public abstract void clear();
}
