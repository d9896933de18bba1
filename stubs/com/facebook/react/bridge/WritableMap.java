// Stand-in for React Native's WritableMap (only a type here).
package com.facebook.react.bridge;

public interface WritableMap {
}
