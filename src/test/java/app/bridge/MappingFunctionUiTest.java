/*
 * Plain JUnit tests of MappingFunction kinds that handle React Native map buffer entries,
 * exceptions, screens and a video view, each run through the map helper. Besides results they pin
 * the ClassCastException or NullPointerException that a wrong input raises.
 */
package app.bridge;

import static org.junit.Assert.*;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.mapbuffer.MapBuffer;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import kotlin.Unit;

import org.junit.Test;

import screens.ActivityState;
import screens.Screen;
import screens.ScreenFragment;
import screens.ScreenWrapper;
import video.VideoPlayerView;

public class MappingFunctionUiTest {
    private static Object map(int kind, Object input) {
        return new MappingFunction(kind).invoke(input);
    }

    @Test
    public void kind11FormatsEntryAndQuotesStrings() {
        // A dynamic proxy implements MapBuffer.Entry with key 3, type STRING, and every other
        // getter answering a.
        MapBuffer.Entry entry = (MapBuffer.Entry) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {MapBuffer.Entry.class}, (p, m, a) -> switch (m.getName()) {
                    case "getKey" -> 3;
                    case "getType" -> MapBuffer.DataType.STRING;
                    default -> "a";
                });
        // Kind 11 renders key=value with string values quoted, giving 3="a"; any other input type
        // fails the cast.
        assertEquals("3=\"a\"", map(11, entry).toString());
        assertThrows(ClassCastException.class, () -> map(11, "a"));
    }

    @Test
    public void kind12RethrowsOnlyExceptions() {
        IOException e = new IOException();
        // Kind 12 throws an Exception input as it is, while an Error input fails the cast.
        assertSame(e, assertThrows(IOException.class, () -> map(12, e)));
        assertThrows(ClassCastException.class, () -> map(12, new Error()));
    }

    @Test
    public void kinds22And25OnlyCheckTheType() {
        assertSame(Unit.INSTANCE, map(22, new WritableMap() {}));
        // Kind 22 returns Unit for any WritableMap given here, and kind 25 returns 0f for the
        // Integer 7.
        assertEquals(0f, map(25, 7));
        assertThrows(ClassCastException.class, () -> map(25, "x"));
    }

    @Test
    public void kinds23And24ReadScreens() {
        Screen screen = new Screen();
        ScreenFragment fragment = new ScreenFragment(screen);
        assertSame(fragment, map(23, fragment));
        screen.activityState = ActivityState.INACTIVE;
        // Kind 24 is true for an INACTIVE screen and false for ON_TOP, and kind 23 returns the
        // fragment itself.
        assertEquals(true, map(24, fragment));
        screen.activityState = ActivityState.ON_TOP;
        assertEquals(false, map(24, fragment));
        assertThrows(ClassCastException.class, () -> map(24, (ScreenWrapper) () -> "x"));
    }

    @Test
    public void kind28AndElseSendVideoCommands() {
        VideoPlayerView view = new VideoPlayerView();
        map(28, view);
        map(29, view);
        // Kind 28 sent the command f and kind 29 sent d, in call order; a null view throws.
        assertEquals(Arrays.asList("f", "d"), view.commands);
        assertThrows(NullPointerException.class, () -> map(28, null));
    }
}
