// Stand-in for React Native's JS bundle load request (only the members this app calls).
package bundle;

public class BundleLoadTask {
    public interface Callback {
        void onFailure(Exception error);
    }

    public Callback callback;
}
