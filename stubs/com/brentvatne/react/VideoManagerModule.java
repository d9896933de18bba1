// Stand-in for react-native-video's VideoManagerModule (only the members this app calls).
package com.brentvatne.react;

import kotlin.Unit;

import video.VideoPlayerView;

/** Two argument-free player commands; which player action each stands for is not known here. */
public final class VideoManagerModule {
    public static Object f(VideoPlayerView view) {
        view.commands.add("f");
        return Unit.INSTANCE;
    }

    public static Object d(VideoPlayerView view) {
        view.commands.add("d");
        return Unit.INSTANCE;
    }
}
