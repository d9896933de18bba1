/*
 * Creates a value on each call, chosen by kind: kind 4 asks the target view's context for the
 * input method service, and every other kind builds a BaseInputConnection on the target view.
 */
package app.core;

import app.ime.InputMethodAccess;
import app.state.misc.ViewTextInputState;

import android.content.Context;
import android.view.inputmethod.BaseInputConnection;

import kotlin.jvm.functions.Function0;

/** Lazy initializers: kind 4 fetches the InputMethodManager, kind 5 makes the view's input connection. */
public final class Reference implements Function0 {
    public final int kind;
    public final Object target;

    public Reference(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        if (kind == 4) {
            return ((InputMethodAccess) target).view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Here target must be a ViewTextInputState, or the cast throws; false asks for a
        // connection that isn't a full editor.
        return new BaseInputConnection(((ViewTextInputState) target).view, false);
    }
}
