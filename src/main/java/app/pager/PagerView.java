/*
 * Hosts React-supplied child views as the pages of a Compose pager embedded through a ComposeView:
 * only the ComposeView becomes a real child of this FrameLayout, while page views are kept in
 * childViews and embedded page by page through renderPageContent. The property setters write
 * observable state fields that renderContent reads, so changing any of them recomposes the pager
 * with new spacing, orientation, scroll and over-scroll settings. Page selection and page-key
 * changes flow back out as React events through the two dispatch methods, which drop repeated
 * values. Touch handling follows each gesture to tell same-orientation ancestor pagers when a
 * child drag is active, and hands swipes this pager cannot take to the nearest such ancestor.
 * Content is set when the view is attached, and the ComposeView is re-measured to this view's size
 * after every size change and layout.
 */
package app.pager;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.saveable.RememberSaveableKt;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

import composable.ComposableLambdas;
import composable.TrackedLambda;

import kotlin.coroutines.CoroutineContext;

import effects.PageKeyEffect;

import kotlin.NoWhenBranchMatchedException;

import foundation.DefaultPagerState;
import foundation.PagerStateFactory;

import helpers.EventDispatchers;

import interop.ViewHost;

import java.util.Objects;

import keyevents.PageKeyChangedEvent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import overscroll.LocalOverScrollConfiguration;
import overscroll.OverScrollConfiguration;

import pageevents.PageSelectedEvent;

import platform.ComposeView;
import platform.ViewCompositionStrategies;

import kotlin.ranges.RangesKt;

import runtime.ObservableState;
import runtime.PageContentUpdate;
import runtime.PageEffect;
import runtime.RestartScope;
import runtime.SlotComposer;
import runtime.SlotDefaults;
import runtime.StateUtils;

import saving.StateSaver;

import settle.PagerSettleEffect;

import snapshots.ViewList;

import tasks.PageIndexLambda;

import ui.EmptyModifier;

public final class PagerView extends FrameLayout {
    public static final int INITIAL_INDEX = 0;

    public final ThemedReactContext reactContext;
    public final ComposeView composeView;
    /**
     * Pages in display order; an index into this list is the page index used by scrollToPage,
     * removePageAt and getPageCount.
     */
    public final ViewList childViews;
    /**
     * Platform minimum drag distance in pixels, scaled for screen density, that a move must exceed
     * before dispatchTouchEvent classifies it.
     */
    public final int touchSlop;

    public final ObservableState<Boolean> scrollEnabledState =
            StateUtils.stateOf(true);
    public final ObservableState<Orientation> orientationState =
            StateUtils.stateOf(Orientation.Horizontal);
    public final ObservableState<LayoutDirection> layoutDirectionState =
            StateUtils.stateOf(LayoutDirection.Ltr);
    public final ObservableState<Integer> pageMarginState =
            StateUtils.stateOf(0);
    /**
     * -1 is the default, which getBeyondViewportPageCount turns into one extra page kept beyond
     * the viewport.
     */
    public final ObservableState<Integer> offscreenLimitState =
            StateUtils.stateOf(-1);
    public final ObservableState<OverScrollMode> overScrollModeState =
            StateUtils.stateOf(OverScrollMode.Auto);
    /**
     * Set by descendant pagers of the same orientation while they handle a drag; while true,
     * renderContent turns user scrolling off here so both pagers don't move together.
     */
    public final ObservableState<Boolean> childGestureActiveState =
            StateUtils.stateOf(false);
    /**
     * Holds the latest scroll request; renderContent reads it, so replacing it with a new request
     * causes recomposition.
     */
    public final ObservableState<ScrollRequest> pendingScrollState =
            StateUtils.stateOf(null);

    /**
     * Starting page read by renderContent, which clamps it to the valid page range.
     */
    public int currentPage;
    /**
     * Base page for canScrollByPage and scrollPageBy, so edge checks and one-page steps are
     * measured from it.
     */
    public int settledPage;
    /**
     * Incremented with every request, so two requests for the same page still carry different
     * numbers.
     */
    public int pageRequestCounter;
    public boolean initialPageSet;
    /**
     * Null until the first selection is reported, so the first dispatchOnPageSelected call always
     * sends an event.
     */
    public Integer selectedIndex;
    public String pageKey;

    public float touchStartX;
    public float touchStartY;
    /**
     * Set once a move in the current gesture has stepped a page, here or in a parent, so later
     * moves in the same gesture don't step again; cleared on down, up and cancel.
     */
    public boolean swipeConsumedByParent;

    /**
     * Guards setContent so content is set once per attachment; it is reset only when the
     * ComposeView is removed on detach.
     */
    public boolean contentAttached;

    public PagerView(ThemedReactContext context) {
        super(context);
        this.reactContext = context;
        this.composeView = new ComposeView(context);
        this.childViews = new ViewList();
        // Events are sent with getId() as their target, so the view has an id from construction
        // on.
        setId(View.generateViewId());
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setSaveEnabled(false);

        composeView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        composeView.setSaveEnabled(false);
        composeView.setViewCompositionStrategy(
                ViewCompositionStrategies.DEFAULT);

        // Field initializers have already run at this point, so overScrollModeState holds its
        // default and that mode is pushed to both views before any setter is called.
        updateOverScrollMode();

        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
    }

    public final void setInitialPage(int page) {
        if (!initialPageSet) {
            // Takes effect only while initialPageSet is false; negative pages clamp to 0 (for
            // example -2 gives 0), and both current and settled page start equal.
            currentPage = settledPage = Math.max(0, page);
        }
    }

    public final void setScrollEnabled(boolean enabled) {
        scrollEnabledState.setValue(enabled);
    }

    public final void setOrientation(String value) {
        // Any value other than "vertical", including an unknown string, gives horizontal; a null
        // value throws from equals.
        Orientation newOrientation = value.equals("vertical")
                ? Orientation.Vertical : Orientation.Horizontal;
        orientationState.setValue(newOrientation);
    }

    public final void setLayoutDirection(String value) {
        LayoutDirection direction = value.equals("rtl")
                ? LayoutDirection.Rtl : LayoutDirection.Ltr;
        layoutDirectionState.setValue(direction);
        // Both this view and composeView are set so the embedded content mirrors too.
        int layoutDirection = layoutDirectionState.getValue() == LayoutDirection.Rtl
                ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        setLayoutDirection(layoutDirection);
        composeView.setLayoutDirection(layoutDirection);
    }

    public final void setPageMargin(int value) {
        pageMarginState.setValue(Integer.valueOf(value));
    }

    public final void setOffscreenPageLimit(int value) {
        offscreenLimitState.setValue(Integer.valueOf(value));
    }

    public final void setOverScrollMode(String param) {
        // Only "never" and "always" select their modes; every other string falls back to Auto.
        OverScrollMode newOverScrollMode = param.equals("never")
                ? OverScrollMode.Never : param.equals("always") ? OverScrollMode.Always : OverScrollMode.Auto;
        overScrollModeState.setValue(newOverScrollMode);
        updateOverScrollMode();
    }

    public final void updateOverScrollMode() {
        int mode;
        // Maps by enum ordinal, so the order in which OverScrollMode declares its constants
        // decides the platform mode; reordering the constants changes behaviour.
        switch (overScrollModeState.getValue().ordinal()) {
            case 0 -> mode = OVER_SCROLL_IF_CONTENT_SCROLLS;
            case 1 -> mode = OVER_SCROLL_ALWAYS;
            case 2 -> mode = OVER_SCROLL_NEVER;
            default -> throw new NoWhenBranchMatchedException();
        }
        setOverScrollMode(mode);
        composeView.setOverScrollMode(mode);
    }

    @Override
    public final void addView(View child, int index) {
        // ViewGroup.addView(View) forwards here with index -1, which is how onAttachedToWindow's
        // addView(composeView) reaches the real view hierarchy.
        if (child == composeView) {
            super.addView(child, index);
        } else if (child != null) {
            // Other children never join the FrameLayout; they are stored as pages at a clamped
            // index, e.g. with 3 pages index 10 becomes 3 (append) and -1 becomes 0. Null is
            // ignored.
            childViews.add(RangesKt.coerceIn(index, 0, childViews.size()), child);
        }
    }

    public static final void dispatchOnPageSelected(PagerView pagerView, int position) {
        Integer selected = pagerView.selectedIndex;
        // Repeats of the last reported position are dropped, so several callers can report the
        // same page without duplicate events.
        if (selected == null || selected.intValue() != position) {
            // Recorded before the dispatcher lookup, so if no dispatcher is available the position
            // still counts as reported and is not sent again.
            pagerView.selectedIndex = position;
            ThemedReactContext context = pagerView.reactContext;
            EventDispatcher dispatcher = EventDispatchers.forContext(context);
            if (dispatcher != null) {
                dispatcher.dispatchEvent(new PageSelectedEvent(pagerView.getId(), position));
            }
        }
    }

    public static final void dispatchOnPageKeyChanged(PagerView pagerView, String key) {
        // Objects.equals lets a null key compare equal to a null stored key, so repeated nulls are
        // dropped as well.
        if (!Objects.equals(pagerView.pageKey, key)) {
            pagerView.pageKey = key;
            ThemedReactContext context = pagerView.reactContext;
            EventDispatcher dispatcher = EventDispatchers.forContext(context);
            if (dispatcher != null) {
                dispatcher.dispatchEvent(new PageKeyChangedEvent(pagerView.getId(), key));
            }
        }
    }

    // Moves the view into the layout, detaching it from any previous parent.
    public static void attachView(View view, FrameLayout layout) {
        // When the view is already in this layout nothing changes, so repeated calls don't clear
        // and re-add it.
        if (view.getParent() != layout) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            // Cleared before adding, so the layout ends up holding only this view.
            layout.removeAllViews();
            layout.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public final void scrollToPage(int index, boolean animated) {
        // Out-of-range indexes are ignored without error, e.g. with 3 pages index 3 does nothing.
        if (index >= 0 && index < childViews.size()) {
            // Post-increment gives each request the counter value before the increment, so the
            // first request gets 0.
            ScrollRequest request = new ScrollRequest(pageRequestCounter++, index, animated);
            pendingScrollState.setValue(request);
        }
    }

    public final int getPageCount() {
        return childViews.size();
    }

    public final void removePageAt(int index) {
        if (index >= 0 && index < childViews.size()) {
            // The view is also detached from whatever layout hosts it now, so it can be added
            // elsewhere later without a parent conflict.
            View removed = (View) childViews.remove(index);
            ViewParent parent = removed.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(removed);
            }
        }
    }

    private final void setSameOrientationChildGestureActive(boolean active) {
        childGestureActiveState.setValue(active);
    }

    public final void setGestureActiveInParents(boolean active) {
        Orientation myOrientation = orientationState.getValue();
        // Walks every ancestor, not just the nearest; each step moves to the parent of p while p
        // is a View and stops otherwise.
        for (ViewParent p = getParent(); p != null; p = (p instanceof View ? (View) p : null) != null ? ((View) p).getParent() : null) {
            // Only ancestors with the same orientation are flagged, so a vertical parent keeps
            // scrolling while a horizontal child drags.
            if ((p instanceof PagerView)
                    && ((PagerView) p).orientationState.getValue() == myOrientation) {
                ((PagerView) p).setSameOrientationChildGestureActive(active);
            }
        }
    }

    public final boolean scrollPageBy(int movePages) {
        int delta = movePages;
        // Checked with the unmirrored value because canScrollByPage applies the RTL mirroring
        // itself.
        if (!canScrollByPage(delta)) {
            return false;
        }
        // In horizontal RTL the sign flips, e.g. movePages 1 with settledPage 2 targets page 1.
        delta = (orientationState.getValue() == Orientation.Horizontal
                && layoutDirectionState.getValue() == LayoutDirection.Rtl) ? -delta : delta;
        // Only the sign of delta is used: movePages 3 still moves a single page from settledPage.
        scrollToPage(settledPage + (delta < 0 ? -1 : 1), true);
        return true;
    }

    public final boolean canScrollByPage(int movePages) {
        if (!scrollEnabledState.getValue()) {
            return false;
        }
        // With zero or one page there is nowhere to move.
        if (childViews.size() <= 1) {
            return false;
        }
        int delta = movePages;
        if (delta == 0) {
            return false;
        }
        delta = (orientationState.getValue() == Orientation.Horizontal
                && layoutDirectionState.getValue() == LayoutDirection.Rtl) ? -delta : delta;
        // Worked case: LTR, 4 pages, settledPage 3, movePages 1 gives delta 1 and 3 < 3 is false;
        // in horizontal RTL the same call gives delta -1 and is true whenever settledPage > 0.
        if (delta < 0) {
            return settledPage > 0; // canGoBack
        } else {
            return settledPage < childViews.size() - 1; // canGoForward
        }
    }

    @Override
    public final boolean canScrollHorizontally(int direction) {
        // Reports scrollability only on this pager's own axis, so a horizontal check on a vertical
        // pager returns false.
        if (orientationState.getValue() != Orientation.Horizontal) {
            return false;
        }
        return canScrollByPage(direction);
    }

    @Override
    public final boolean canScrollVertically(int direction) {
        if (orientationState.getValue() != Orientation.Vertical) {
            return false;
        }
        return canScrollByPage(direction);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> {
                touchStartX = ev.getX();
                touchStartY = ev.getY();
                swipeConsumedByParent = false;
                // At touch down every same-orientation ancestor pauses user scrolling until a move
                // decides the gesture's direction.
                setGestureActiveInParents(true);
            }
            case MotionEvent.ACTION_MOVE -> {
                float dx = ev.getX() - touchStartX;
                float dy = ev.getY() - touchStartY;
                boolean isHorizontalMode = orientationState.getValue() == Orientation.Horizontal;
                // Motion along this pager's own axis is halved, so it must travel twice the slop;
                // e.g. slop 16, horizontal, dx 20 gives 10 and is not yet decided, dx 40 gives 20
                // and is.
                float weightedDx = Math.abs(dx) * (isHorizontalMode ? 0.5f : 1.0f);
                float weightedDy = Math.abs(dy) * (isHorizontalMode ? 1.0f : 0.5f);
                if (weightedDx > touchSlop || weightedDy > touchSlop) {
                    // True when the dominant weighted motion runs across this pager's axis, e.g. a
                    // horizontal pager with dx 5 and dy 40 gives 40 > 2.5; ancestors then get
                    // their scrolling back.
                    boolean isSameAxis = isHorizontalMode == (weightedDy > weightedDx);
                    if (isSameAxis) {
                        setGestureActiveInParents(false);
                    } else {
                        int sign = (int) Math.signum(isHorizontalMode ? dx : dy);
                        // Direction is the opposite of the finger's sign: a finger moving right or
                        // down (positive) checks stepping backward (-1).
                        int direction = -sign;
                        boolean canScroll = canScrollByPage(direction);
                        // Ancestors stay locked only while this pager can still move that way; at
                        // an edge they are released.
                        setGestureActiveInParents(canScroll);

                        if (canScroll && !swipeConsumedByParent) {
                            boolean isRtl = isHorizontalMode && layoutDirectionState.getValue() == LayoutDirection.Rtl;
                            // Only horizontal RTL steps this pager directly here; in the other
                            // cases the Compose pager handles the drag itself.
                            if (isRtl) {
                                swipeConsumedByParent = scrollPageBy(direction);
                            }
                        }
                        // At an edge the swipe is passed to the nearest same-orientation ancestor,
                        // stepping it one page at most once per gesture.
                        if (!canScroll && !swipeConsumedByParent) {
                            // Hand the swipe to the nearest parent pager with the same orientation.
                            Orientation myOrientation = orientationState.getValue();
                            ViewParent p = getParent();
                            while (p != null) {
                                if (p instanceof PagerView) {
                                    PagerView pv = (PagerView) p;
                                    if (pv.orientationState.getValue() == myOrientation) {
                                        swipeConsumedByParent = pv.scrollPageBy(direction);
                                        break;
                                    }
                                }
                                // Same upward step as in setGestureActiveInParents: continue to
                                // the parent while p is a View.
                                p = (p instanceof View ? (View) p : null) != null ? ((View) p).getParent() : null;
                            }
                        }
                    }
                }
            }
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                swipeConsumedByParent = false;
                setGestureActiveInParents(false);
            }
        }
        // Always forwarded to the normal dispatch, so the tracking above never consumes events.
        return super.dispatchTouchEvent(ev);
    }

    private final int getBeyondViewportPageCount() {
        // -1 gives 1, non-negative values are used as is, and other negatives give 0, e.g. -3
        // gives 0.
        return offscreenLimitState.getValue() == -1 ? 1
                : offscreenLimitState.getValue() >= 0 ? offscreenLimitState.getValue() : 0;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (composeView.getParent() == null) {
            // Goes through the addView override to reach the real hierarchy; post defers measuring
            // to a later UI-thread message, when a size may be known.
            addView(composeView);
            post(() -> {
                measureContentToSize();
            });
        }
        if (!contentAttached) {
            contentAttached = true;
            // Content is built once per attachment and wrapped so the Compose runtime can track
            // the lambda.
            RootContent rootContent = new RootContent(this);
            composeView.setContent(new TrackedLambda(1537570015, true, rootContent));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Releases any ancestor lock left by a gesture that was interrupted by detaching.
        setGestureActiveInParents(false);
        if (composeView.getParent() == this) {
            removeView(composeView);
            // Reset only when the ComposeView was actually removed here, so the next attach
            // re-adds it and sets content again.
            contentAttached = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the ComposeView's size in step with this view whenever its size changes.
        measureContentToSize();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after each layout pass so the ComposeView is measured and placed at this view's
        // full size.
        measureContentToSize();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Forces an exact measure only when the ComposeView is our child and both measured sizes
        // are positive.
        if (composeView.getParent() == this && w > 0 && h > 0) {
            composeView.measure(
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    public final void measureContentToSize() {
        // Before the first layout getWidth returns 0, so the measured size is used instead.
        int w = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        int h = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        if (composeView.getParent() == this && w > 0 && h > 0) {
            composeView.measure(
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            composeView.layout(0, 0, w, h);
        }
    }

    public final void renderContent(SlotComposer $composer, int $changed) {
        $composer.startRestartGroup(933945889);
        // Skips the whole body when this instance is unchanged and the composer allows skipping.
        if (((($composer.changedInstance(this) ? 4 : 2) | $changed) & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            int count = childViews.size();
            // With no pages nothing is rendered; a restart in mode 0 is registered so the body
            // re-runs on recomposition.
            if (count == 0) {
                RestartScope restartScope = $composer.endRestartGroup();
                if (restartScope != null) {
                    restartScope.updateBlock = new RenderContentRestart(this, $changed, 0);
                    return;
                }
                return;
            }

            // Keeps the start page valid, e.g. currentPage 5 with 3 pages gives 2.
            int safePage = RangesKt.coerceIn(currentPage, 0, count - 1);

            // rememberPagerState
            $composer.startReplaceGroup(5004770);
            boolean invalid$iv = $composer.changedInstance(this);
            Object value$iv = $composer.rememberedValue();
            if (invalid$iv || value$iv == SlotDefaults.EMPTY) {
                // Remembered and rebuilt only when this instance changes, so the pager state keeps
                // a stable page-count function.
                value$iv = new PageIndexLambda(7, this);
                $composer.updateRememberedValue(value$iv);
            }
            Function0 pageCount = (Function0) value$iv;
            $composer.endGroup(false);
            Object[] inputs = new Object[0];
            StateSaver saver = DefaultPagerState.SAVER;
            boolean invalid$iv2 = $composer.changedInt(safePage) | $composer.changedFloat(0.0F) | $composer.changed(pageCount);
            Object value$iv2 = $composer.rememberedValue();
            // Factory rebuilt when the safe page or the page-count function changes.
            if (invalid$iv2 || value$iv2 == SlotDefaults.EMPTY) {
                value$iv2 = new PagerStateFactory(safePage, pageCount);
                $composer.updateRememberedValue(value$iv2);
            }
            DefaultPagerState pagerState = (DefaultPagerState) RememberSaveableKt.rememberSaveable(inputs, saver, (Function0) value$iv2, $composer, 0, 4);
            // Reassigned on every pass so the pager state always reads the current page-count
            // function.
            pagerState.pageCountState.setValue(pageCount);

            Integer countKey = count;
            $composer.startReplaceGroup(-1746271574);
            invalid$iv = $composer.changedInstance(this) | $composer.changed(pagerState) | $composer.changedInt(count);
            Object value$iv3 = $composer.rememberedValue();
            OverScrollConfiguration overScrollConfiguration = null;
            if (invalid$iv || value$iv3 == SlotDefaults.EMPTY) {
                // Launched with count as key, so a change in page count restarts the selection
                // effect.
                value$iv3 = new PageSelectionEffect(count, pagerState, this, null);
                $composer.updateRememberedValue(value$iv3);
            }
            Function2 selectionBlock = (Function2) value$iv3;
            $composer.endGroup(false);
            StateUtils.launchEffect($composer, countKey, selectionBlock);

            ScrollRequest pendingScroll = pendingScrollState.getValue();
            Integer scrollCountKey = count;
            $composer.startReplaceGroup(-1746271574);
            invalid$iv = $composer.changedInstance(this) | $composer.changedInt(count) | $composer.changed(pagerState);
            Object value$iv4 = $composer.rememberedValue();
            if (invalid$iv || value$iv4 == SlotDefaults.EMPTY) {
                value$iv4 = new PageKeyEffect(count, pagerState, this, null);
                $composer.updateRememberedValue(value$iv4);
            }
            Function2 scrollBlock = (Function2) value$iv4;
            $composer.endGroup(false);

            CoroutineContext $context = $composer.coroutineContext;
            // A new PageEffect is remembered whenever the pending scroll request or the page count
            // changes.
            invalid$iv2 = $composer.changed(pendingScroll) | $composer.changed(scrollCountKey);
            Object value$iv5 = $composer.rememberedValue();
            if (invalid$iv2 || value$iv5 == SlotDefaults.EMPTY) {
                value$iv5 = new PageEffect($context, scrollBlock);
                $composer.updateRememberedValue(value$iv5);
            }
            PageEffect scrollEffect = (PageEffect) value$iv5;

            $composer.startReplaceGroup(-1633490746);
            boolean invalid$iv3 = $composer.changed(pagerState) | $composer.changedInstance(this);
            Object value$iv6 = $composer.rememberedValue();
            if (invalid$iv3 || value$iv6 == SlotDefaults.EMPTY) {
                value$iv6 = new PagerSettleEffect(pagerState, this, null, 2);
                $composer.updateRememberedValue(value$iv6);
            }
            Function2 settleBlock = (Function2) value$iv6;
            $composer.endGroup(false);
            // Keyed on pagerState, so the settle effect restarts only when a new state object is
            // created.
            StateUtils.launchEffect($composer, pagerState, settleBlock);

            float pageSpacing = pageMarginState.getValue().intValue();
            int beyondBoundsPageCount = getBeyondViewportPageCount();
            // Turned off when scrolling is disabled or while a same-orientation child pager is
            // dragging.
            boolean userScrollEnabled = scrollEnabledState.getValue() && !childGestureActiveState.getValue();
            $composer.startReplaceGroup(-126071710);
            // Never provides null, removing the over-scroll effect; any other mode passes the
            // current ambient configuration through.
            overScrollConfiguration = overScrollModeState.getValue() != OverScrollMode.Never
                    ? (OverScrollConfiguration) $composer.consume(LocalOverScrollConfiguration.LOCAL) : overScrollConfiguration;
            $composer.endGroup(false);
            // PagerContent gets the spacing, off-viewport count and scroll flag computed in this
            // pass.
            StateUtils.provideValue(LocalOverScrollConfiguration.LOCAL.provides(overScrollConfiguration),
                    ComposableLambdas.rememberLambda(570681057,
                            new PagerContent(this, pagerState, beyondBoundsPageCount, pageSpacing, userScrollEnabled), $composer),
                    $composer, 56);
        }
        RestartScope restartScope = $composer.endRestartGroup();
        if (restartScope != null) {
            // Mode 1 restart re-runs the full body with the same change bits.
            restartScope.updateBlock = new RenderContentRestart(this, $changed, 1);
        }
    }

    // Hosts a single child view inside the compose page.
    public final void renderPageContent(View view, SlotComposer $composer, int $changed) {
        $composer.startRestartGroup(1064253925);
        // Skipped when the change bits show neither view nor this changed and the composer allows
        // skipping.
        if (((($composer.changedInstance(view) ? 4 : 2) | $changed | ($composer.changedInstance(this) ? 32 : 16)) & 0x13) == 18
                && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            $composer.startReplaceGroup(-1633490746);
            boolean invalid$iv = $composer.changedInstance(this) | $composer.changedInstance(view);
            Object value$iv = $composer.rememberedValue();
            if (invalid$iv || value$iv == SlotDefaults.EMPTY) {
                // The same PageHost class serves two modes, 0 as the factory and 1 as the update;
                // both are remembered on this and view, so a new view builds new ones.
                value$iv = new PageHost(this, view, 0);
                $composer.updateRememberedValue(value$iv);
            }
            Function1 factory = (Function1) value$iv;
            $composer.endGroup(false);
            $composer.startReplaceGroup(-1633490746);
            boolean invalid$iv2 = $composer.changedInstance(this) | $composer.changedInstance(view);
            Object value$iv2 = $composer.rememberedValue();
            if (invalid$iv2 || value$iv2 == SlotDefaults.EMPTY) {
                value$iv2 = new PageHost(this, view, 1);
                $composer.updateRememberedValue(value$iv2);
            }
            Function1 update = (Function1) value$iv2;
            $composer.endGroup(false);
            // Embeds the page view in the composition using the factory and update built above.
            ViewHost.embed(factory, EmptyModifier.INSTANCE, update, $composer, 48);
        }
        RestartScope restartScope = $composer.endRestartGroup();
        if (restartScope != null) {
            // Registers a restart that re-renders the same view with the same change bits.
            restartScope.updateBlock = new PageContentUpdate(this, view, $changed);
        }
    }
}
