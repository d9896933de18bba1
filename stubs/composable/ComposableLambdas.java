// Stand-in for Compose's rememberComposableLambda (only the member this app calls).
package composable;

import runtime.SlotComposer;
import runtime.SlotDefaults;

/**
 * Unlike Compose, a changed block here triggers no recomposition.
 */
public final class ComposableLambdas {
    public static Object rememberLambda(int key, Object block, SlotComposer composer) {
        Object lambda = composer.rememberedValue();
        if (lambda == SlotDefaults.EMPTY) {
            lambda = new TrackedLambda(key, true, block);
            composer.updateRememberedValue(lambda);
        } else {
            ((TrackedLambda) lambda).block = block;
        }
        return lambda;
    }
}
