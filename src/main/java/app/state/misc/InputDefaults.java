/*
 * Holds the default IME options, set to the unspecified editor action.
 */
package app.state.misc;

import android.view.inputmethod.EditorInfo;

public final class InputDefaults {
    public static final int DEFAULT_OPTIONS = EditorInfo.IME_ACTION_UNSPECIFIED;
}
