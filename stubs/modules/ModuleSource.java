// Stand-in for React Native's native-module lookup (only the member this app calls).
package modules;

import com.facebook.react.bridge.ReactApplicationContext;

public abstract class ModuleSource {
    public abstract Object getModule(String name, ReactApplicationContext context);
}
