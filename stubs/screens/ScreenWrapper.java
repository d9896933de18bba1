// Stand-in for react-native-screens' ScreenFragmentWrapper (only the member this app calls).
package screens;

public interface ScreenWrapper {
    Object content();
}
