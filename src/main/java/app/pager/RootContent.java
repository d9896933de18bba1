/*
 * Entry content of the pager: each call composes the whole pager through renderContent, with 0 as
 * its changed flags.
 */
package app.pager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.SlotComposer;

/** The pager's root content: composes the whole pager. */
public final class RootContent implements Function2<SlotComposer, Integer, Unit> {
    private final PagerView view;

    public RootContent(PagerView view) {
        this.view = view;
    }

    @Override
    public Unit invoke(SlotComposer composer, Integer changed) {
        view.renderContent(composer, 0);
        return Unit.INSTANCE;
    }
}
