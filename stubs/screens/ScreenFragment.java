// Stand-in for react-native-screens' ScreenFragment (only the members this app calls).
package screens;

public class ScreenFragment implements ScreenWrapper {
    public final Screen screen;

    public ScreenFragment(Screen screen) {
        this.screen = screen;
    }

    /** The fragment wrapped is this one. */
    @Override
    public Object content() {
        return this;
    }
}
