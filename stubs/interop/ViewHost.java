// Stand-in for Compose's AndroidView (only the member this app calls).
package interop;

import android.view.View;

import kotlin.jvm.functions.Function1;

import runtime.SlotComposer;
import runtime.SlotDefaults;

public final class ViewHost {
    /** The factory runs once per slot and the update on every pass; the host shows the view. */
    public static void embed(Function1 factory, Object modifier, Function1 update, SlotComposer composer, int changed) {
        Object view = composer.rememberedValue();
        if (view == SlotDefaults.EMPTY) {
            view = factory.invoke(composer.owner.getContext());
            composer.updateRememberedValue(view);
        }
        update.invoke(view);
        composer.owner.place((View) view, composer.pageIndex);
    }
}
