// Stand-in for Compose's ComposableLambda (only the members this app calls).
package composable;

import kotlin.jvm.functions.Function2;

import runtime.SlotComposer;

public final class TrackedLambda implements Function2<SlotComposer, Integer, Object> {
    /** The current body; ComposableLambdas.rememberLambda replaces it on every pass. */
    public Object block;

    public TrackedLambda(int key, boolean tracked, Object block) {
        this.block = block;
    }

    @Override
    public Object invoke(SlotComposer composer, Integer changed) {
        return ((Function2) block).invoke(composer, changed);
    }
}
