// Stand-in for react-native-screens' Screen view (only the member this app reads).
package screens;

public class Screen {
    public ActivityState activityState;
}
