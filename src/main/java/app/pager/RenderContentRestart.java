package app.pager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.SlotComposer;

/** Restart block of renderContent; kinds 0 (no pages) and 1 (pages) run the same body. */
public final class RenderContentRestart implements Function2<SlotComposer, Integer, Unit> {
    private final PagerView view;
    private final int changed;

    public RenderContentRestart(PagerView view, int changed, int kind) {
        this.view = view;
        this.changed = changed;
    }

    @Override
    public Unit invoke(SlotComposer composer, Integer ignored) {
        view.renderContent(composer, changed | 1);
        return Unit.INSTANCE;
    }
}
