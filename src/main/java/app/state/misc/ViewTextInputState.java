/*
 * Prepares text input state for an Android view. It wires an InputMethodAccess to the view with a
 * lazily created manager, checks a default selection range against the length of empty text, and
 * keeps a lazily built input state created from this object. Neither lazy value is computed in the
 * constructor.
 */
package app.state.misc;

import app.bridge.RangePacker;
import app.bridge.RichText;
import app.bridge.TextRanges;
import app.core.Reference;
import app.ime.InputMethodAccess;
import app.platform.PlatformTextInput;

import android.graphics.Matrix;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;

import java.util.ArrayList;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class ViewTextInputState {
    public final View view;

    public final Object inputState;

    public ViewTextInputState(View view, PlatformTextInput textInput) {
        InputMethodAccess access = new InputMethodAccess();
        access.view = view;
        // LazyThreadSafetyMode.NONE does no locking, so this value and inputState must be read
        // from one thread only.
        access.manager = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Reference(4, access));
        // Choreographer.getInstance is per thread and throws when the calling thread has no
        // Looper, so the constructor must run on such a thread.
        Choreographer choreographer = Choreographer.getInstance();
        this.view = view;
        long range = TextRanges.ZERO;
        int length = new RichText("", null).text.length();
        int emptyIndex = TextRanges.EMPTY_INDEX;
        // Clamp both ends of the range into [0, length].
        int start = (int) (range >> 32);
        int clampedStart = start < 0 ? 0 : start;
        if (clampedStart > length) {
            clampedStart = length;
        }
        int end = (int) (range & 0xffffffffL);
        int clampedEnd = end < 0 ? 0 : end;
        if (clampedEnd > length) {
            clampedEnd = length;
        }
        if (clampedStart != start || clampedEnd != end) {
            RangePacker.pack(clampedStart, clampedEnd);
        }
        int defaultOptions = InputDefaults.DEFAULT_OPTIONS;
        new ArrayList<>();
        this.inputState = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Reference(5, this));
        new CursorAnchorInfo.Builder();
        new Matrix();
    }
}
