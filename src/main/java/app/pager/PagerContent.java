/*
 * Composes the pager. It copies the orientation, direction, spacing, user scrolling and overscroll
 * settings onto the composer's host view, then composes only the pages within beyond of the
 * current page, each in its own movable group.
 */
package app.pager;

import android.view.View;

import foundation.DefaultPagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import overscroll.LocalOverScrollConfiguration;

import platform.ComposeView;

import runtime.SlotComposer;

/** The pager layout: hands the host its settings and composes the pages around the current one. */
public final class PagerContent implements Function2<SlotComposer, Integer, Unit> {
    private final PagerView view;
    private final DefaultPagerState state;
    private final int beyond;
    private final float spacing;
    private final boolean userScrollEnabled;

    public PagerContent(PagerView view, DefaultPagerState state, int beyond, float spacing, boolean userScrollEnabled) {
        this.view = view;
        this.state = state;
        this.beyond = beyond;
        this.spacing = spacing;
        this.userScrollEnabled = userScrollEnabled;
    }

    @Override
    public Unit invoke(SlotComposer composer, Integer changed) {
        ComposeView host = composer.owner;
        host.pagerState = state;
        host.vertical = view.orientationState.getValue() == Orientation.Vertical;
        host.rtl = view.layoutDirectionState.getValue() == LayoutDirection.Rtl;
        host.spacing = spacing;
        host.userScrollEnabled = userScrollEnabled;
        // The overscroll configuration is read from the composition local at this point in the
        // tree.
        host.overScrollConfiguration = composer.consume(LocalOverScrollConfiguration.LOCAL);
        int current = state.getCurrentPage();
        // The window is clamped to the pages that exist: with 10 children, current page 8 and
        // beyond 2, pages 6 through 9 are composed; with no children, last is -1 and the loop
        // doesn't run.
        int last = Math.min(view.childViews.size() - 1, current + beyond);
        for (int page = Math.max(0, current - beyond); page <= last; page++) {
            View pageView = (View) view.childViews.get(page);
            composer.pageIndex = page;
            // Keyed by the page view, so a page keeps its container when its index moves.
            composer.startMovableGroup(pageView);
            view.renderPageContent(pageView, composer, 0);
            composer.endMovableGroup();
        }
        return Unit.INSTANCE;
    }
}
