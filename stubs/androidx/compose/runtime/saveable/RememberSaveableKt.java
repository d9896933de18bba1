// Stand-in for Compose's rememberSaveable (only the member this app calls; nothing is saved across processes).
package androidx.compose.runtime.saveable;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

import runtime.SlotComposer;
import runtime.SlotDefaults;
import saving.StateSaver;

public final class RememberSaveableKt {
    /** Runs init only when the slot is empty or the inputs changed, so empty inputs create once. */
    public static Object rememberSaveable(Object[] inputs, StateSaver saver, Function0 init, SlotComposer composer, int changed, int defaults) {
        boolean inputsChanged = composer.changed(Arrays.asList(inputs));
        Object value = composer.rememberedValue();
        if (inputsChanged || value == SlotDefaults.EMPTY) {
            value = init.invoke();
            composer.updateRememberedValue(value);
        }
        return value;
    }
}
