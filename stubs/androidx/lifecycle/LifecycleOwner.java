// Stand-in for androidx.lifecycle's LifecycleOwner (only a type here).
package androidx.lifecycle;

public interface LifecycleOwner {
}
