// Stand-in for react-native-screens' Screen.ActivityState.
package screens;

public enum ActivityState { INACTIVE, ON_TOP }
