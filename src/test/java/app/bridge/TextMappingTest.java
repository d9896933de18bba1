/*
 * Plain JUnit tests of MappingFunction kinds that build text and style values from lists of slots,
 * and of kinds that wrap scopes, release references and render throwables. The npe helper asserts
 * a NullPointerException, which several kinds raise for a false or null slot where a value is
 * needed. One test also checks global snapshot write observers.
 */
package app.bridge;

import static org.junit.Assert.*;

import app.snapshot.SnapshotState;
import app.state.MutableValueState;
import app.state.Policies;
import app.state.Releasable;
import font.FontRequest;
import holder.ReferenceHolder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import org.junit.Test;
import style.ColorForeground;
import style.LineBreak;
import style.NoForeground;
import style.TextMotion;

public class TextMappingTest {
    static Object map(int kind, Object input) {
        return new MappingFunction(kind).invoke(input);
    }

    static void npe(int kind, Object input) {
        assertThrows(NullPointerException.class, () -> map(kind, input));
    }

    @Test public void annotationFromString() {
        assertEquals(new TextAnnotation("x"), map(0, "x"));
        npe(0, null);
    }

    @Test public void paragraphStyleFromSlots() {
        assertEquals(new ParagraphStyle(1, 2, 5L, null, null, null, 3, 1, null),
                map(1, Arrays.asList(1, 2, 5L, false, false, false, 3, 1, false)));
        // Slot 6 holding false instead of a number throws.
        npe(1, Arrays.asList(1, 2, 5L, false, false, false, false, 1, false));
    }

    @Test public void spanStyleFromSlots() {
        List<Object> slots = new ArrayList<>(Arrays.asList(1, 12L, false, false, false, null, "liga", 0L, false, false, false, false, false, false));
        // Slot 0 holding 1 gives ColorForeground(1L << 32), the value moved into the upper 32
        // bits.
        assertEquals(new SpanStyle(new ColorForeground(1L << 32), 12L, null, null, null, "liga", 0L, null, null, null, 16L, null, null, null),
                map(2, slots));
        slots.set(0, false);
        // False in slot 0 gives NoForeground, while null there throws.
        assertSame(NoForeground.INSTANCE, ((SpanStyle) map(2, slots)).getForeground());
        slots.set(0, null);
        npe(2, slots);
    }

    @Test public void platformParagraphStyle() {
        // Kind 3 reads the boolean from slot 0 and the int from slot 1, and the constructor takes
        // them in the other order.
        assertEquals(new PlatformParagraphStyle(2, true), map(3, List.of(true, 2)));
        npe(3, Arrays.asList(null, 2));
    }

    @Test public void smallMaps() {
        assertEquals(new LineBreak(3), map(5, 3));
        assertEquals(new EmojiSupportMatch(1), map(4, 1));
        assertEquals(new state.MapValues(Map.of()), map(13, Map.of()));
        assertEquals(Unit.INSTANCE, map(15, new snapshot.Snapshot()));
        // Kinds 5, 4 and 13 wrap their input, kind 15 returns Unit for a snapshot, and kind 7
        // rejects a string.
        assertThrows(ClassCastException.class, () -> map(7, "1"));
    }

    @Test public void textMotionFromSlots() {
        // Kind 6 needs a number in slot 0; false there throws.
        assertEquals(new TextMotion(1, true), map(6, List.of(1, true)));
        npe(6, List.of(false, true));
    }

    @Test public void fontRequestAlwaysFails() {
        // Kind 8 throws for a FontRequest and fails the cast for anything else, so neither input
        // gives a result.
        npe(8, new FontRequest());
        assertThrows(ClassCastException.class, () -> map(8, "f"));
    }

    @Test public void releasesHeldReference() {
        int[] released = {0};
        // A holder with a release callback is released once, and a holder with null is skipped
        // without error.
        map(10, new ReferenceHolder(() -> released[0]++));
        map(10, new ReferenceHolder(null));
        assertEquals(1, released[0]);
    }

    @Test public void writeReachesObserversInOrder() {
        List<Object> got = new ArrayList<>();
        MutableValueState state = new MutableValueState(0, Policies.STRUCTURAL);
        Function1 a = v -> got.add("a"), b = got::add;
        // Writing 0 over 0 under the structural policy notifies nobody; writing 1 calls a and then
        // b, and b receives the state object itself.
        SnapshotState.globalWriteObservers = List.of(a, b);
        state.setValue(0);
        state.setValue(1);
        // Resets the global list so later tests see no observers.
        SnapshotState.globalWriteObservers = List.of();
        assertEquals(List.of("a", state), got);
    }

    @Test public void throwableText() {
        // A throwable without a message renders as its simple class name plus ": no message".
        assertEquals("IllegalStateException: no message", map(16, new IllegalStateException()));
    }

    @Test public void namedScopeWithOwnJob() {
        // Kind 21 names the scope after the string and gives each scope its own Job; a non-string
        // input fails the cast.
        CoroutineScope one = (CoroutineScope) map(21, "io"), two = (CoroutineScope) map(21, "io");
        assertEquals("io", one.getCoroutineContext().get(CoroutineName.Key).getName());
        assertNotSame(one.getCoroutineContext().get(Job.Key), two.getCoroutineContext().get(Job.Key));
        assertThrows(ClassCastException.class, () -> map(21, 1));
    }
}
