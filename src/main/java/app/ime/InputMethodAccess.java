package app.ime;

import android.view.View;

import kotlin.Lazy;

/** A view and its (lazily fetched) InputMethodManager. */
public final class InputMethodAccess {
    public View view;
    public Lazy manager;
}
