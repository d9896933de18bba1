/*
 * Robolectric tests for PagerView. Pages are queued in childViews and only shown inside
 * composeView once the pager is attached. setUp routes dispatched events into events. The helpers
 * add TextView pages, attach the pager and idle, collect the positions of selected-page events,
 * read a page container's left edge, and drive a down-move-up swipe from the pager's center.
 */
package app.pager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.Event;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import keyevents.PageKeyChangedEvent;
import pageevents.PageSelectedEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerViewTest {
    private Activity activity;
    private ThemedReactContext ctx;
    private final List<Event> events = new ArrayList<>();
    private PagerView pager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ctx = new ThemedReactContext(activity);
        // Every event the pager dispatches is recorded here for the assertions.
        ctx.eventDispatcher = events::add;
        pager = new PagerView(ctx);
    }

    private View[] addPages(PagerView p, int n) {
        View[] pages = new View[n];
        for (int i = 0; i < n; i++) p.addView(pages[i] = new TextView(activity), i);
        return pages;
    }

    private void show() {
        activity.setContentView(pager);
        idle();
    }

    private static void idle() {
        // Advancing 100 ms runs delayed work as well as posted tasks, so scrolls and layouts
        // settle before asserting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private List<Integer> selected() {
        List<Integer> out = new ArrayList<>();
        for (Event e : events) {
            if (e instanceof PageSelectedEvent) out.add(((PageSelectedEvent) e).position);
        }
        return out;
    }

    /**
     * The page's parent is the container placed by the pager: left 0 is the shown page, and
     * neighbours sit one page width (plus margin) away.
     */
    private static int left(View page) {
        return ((View) page.getParent()).getLeft();
    }

    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Callers pass 3 × touchSlop, so the move clearly exceeds the slop and counts as a drag.
     */
    private void swipe(float dx) {
        float x = pager.getWidth() / 2f, y = pager.getHeight() / 2f;
        touch(pager, MotionEvent.ACTION_DOWN, x, y);
        touch(pager, MotionEvent.ACTION_MOVE, x + dx, y);
        touch(pager, MotionEvent.ACTION_UP, x + dx, y);
        idle();
    }

    @Test
    public void addViewQueuesPagesAtClampedIndex() {
        View a = new View(activity), b = new View(activity), c = new View(activity);
        pager.addView(a, 0);
        pager.addView(b, 7);
        pager.addView(c, -2);
        pager.addView(null, 0);
        assertEquals(Arrays.asList(c, a, b), pager.childViews);
        assertEquals(3, pager.getPageCount());
        assertEquals(0, pager.getChildCount());
    }

    @Test
    public void attachShowsPagesAtPagerSize() {
        View[] pages = addPages(pager, 3);
        show();
        assertSame(pager.composeView, pager.getChildAt(0));
        assertEquals(pager.getWidth(), pager.composeView.getWidth());
        assertEquals(pager.getWidth(), ((View) pages[0].getParent()).getWidth());
        assertEquals(0, left(pages[0]));
        ((ViewGroup) pager.getParent()).removeView(pager);
        assertFalse(pager.contentAttached);
    }

    @Test
    public void initialPageIsClampedAndReported() {
        pager.setInitialPage(5);
        View[] pages = addPages(pager, 3);
        show();
        assertEquals(Integer.valueOf(2), selected().get(0));
        assertEquals(0, left(pages[2]));
        PagerView other = new PagerView(ctx);
        other.setInitialPage(-3);
        assertEquals(0, other.settledPage);
    }

    @Test
    public void scrollToPageTurnsAndReports() {
        View[] pages = addPages(pager, 3);
        show();
        events.clear();
        // Index 5 is out of range, so no scroll is queued and nothing is reported.
        pager.scrollToPage(5, true);
        idle();
        assertNull(pager.pendingScrollState.getValue());
        assertTrue(events.isEmpty());
        // Without animation the move settles on page 2 and sends one selection event tagged with
        // the pager's id.
        pager.scrollToPage(2, false);
        idle();
        assertEquals(Arrays.asList(2), selected());
        assertEquals(pager.getId(), events.get(0).getViewTag());
        assertEquals(2, pager.settledPage);
        assertEquals(0, left(pages[2]));
        assertNull(pager.pendingScrollState.getValue());
    }

    @Test
    public void pageSelectedIsSentOncePerChange() {
        // The repeated 0 is suppressed, so only 0 and 1 are sent.
        PagerView.dispatchOnPageSelected(pager, 0);
        PagerView.dispatchOnPageSelected(pager, 0);
        PagerView.dispatchOnPageSelected(pager, 1);
        assertEquals(Arrays.asList(0, 1), selected());
        // With no dispatcher, nothing is sent, but selectedIndex still advances to 5.
        ctx.eventDispatcher = null;
        PagerView.dispatchOnPageSelected(pager, 5);
        assertEquals(Integer.valueOf(5), pager.selectedIndex);
    }

    @Test
    public void pageKeyIsSentOncePerChange() {
        // A null key at the start is not a change; "a" is sent once, and the return to null is
        // sent as the second event.
        PagerView.dispatchOnPageKeyChanged(pager, null);
        assertTrue(events.isEmpty());
        PagerView.dispatchOnPageKeyChanged(pager, "a");
        PagerView.dispatchOnPageKeyChanged(pager, "a");
        PagerView.dispatchOnPageKeyChanged(pager, null);
        assertEquals(2, events.size());
        assertNull(((PageKeyChangedEvent) events.get(1)).key);
    }

    @Test
    public void pageMovesFlipInRtl() {
        addPages(pager, 3);
        // In RTL the pager at page 0 can only move by -1, which targets index 1; a delta of 0 is
        // never scrollable.
        pager.setLayoutDirection("rtl");
        assertFalse(pager.canScrollByPage(1));
        assertTrue(pager.canScrollByPage(-1));
        assertFalse(pager.canScrollByPage(0));
        assertTrue(pager.scrollPageBy(-1));
        assertEquals(1, pager.pendingScrollState.getValue().getIndex());
    }

    @Test
    public void axisQueriesFollowOrientation() {
        addPages(pager, 3);
        // Orientation strings match case-sensitively, so "VERTICAL" leaves the pager horizontal
        // and only "vertical" switches axes.
        pager.setOrientation("VERTICAL");
        assertTrue(pager.canScrollHorizontally(1));
        pager.setOrientation("vertical");
        assertFalse(pager.canScrollHorizontally(1));
        assertTrue(pager.canScrollVertically(1));
    }

    @Test
    public void layoutDirectionMirrorsBothViews() {
        pager.setLayoutDirection("rtl");
        assertEquals(1, pager.getRawLayoutDirection());
        assertEquals(1, pager.composeView.getRawLayoutDirection());
        // "RTL" does not match, so composeView falls back to LTR (0).
        pager.setLayoutDirection("RTL");
        assertEquals(0, pager.composeView.getRawLayoutDirection());
    }

    @Test
    public void overScrollModeReachesViewsAndContent() {
        // Before attach, composeView defaults to IF_CONTENT_SCROLLS; attaching gives the content
        // an overScrollConfiguration.
        assertEquals(View.OVER_SCROLL_IF_CONTENT_SCROLLS, pager.composeView.getOverScrollMode());
        addPages(pager, 1);
        show();
        assertNotNull(pager.composeView.overScrollConfiguration);
        // "never" sets the mode and removes the configuration, and an unknown string falls back to
        // IF_CONTENT_SCROLLS.
        pager.setOverScrollMode("never");
        idle();
        assertEquals(View.OVER_SCROLL_NEVER, pager.getOverScrollMode());
        assertNull(pager.composeView.overScrollConfiguration);
        pager.setOverScrollMode("bogus");
        assertEquals(View.OVER_SCROLL_IF_CONTENT_SCROLLS, pager.composeView.getOverScrollMode());
    }

    @Test
    public void offscreenLimitAndMarginPlacePages() {
        View[] pages = addPages(pager, 3);
        pager.setPageMargin(10);
        // With limit 0 only the current page is attached.
        pager.setOffscreenPageLimit(0);
        show();
        assertTrue(pages[0].isAttachedToWindow());
        assertFalse(pages[1].isAttachedToWindow());
        pager.setOffscreenPageLimit(1);
        idle();
        // With limit 1, page 1 is attached one width plus the 10 px margin to the right.
        assertEquals(pager.getWidth() + 10, left(pages[1]));
        // A negative limit detaches page 1 again, behaving like limit 0.
        pager.setOffscreenPageLimit(-5);
        idle();
        assertFalse(pages[1].isAttachedToWindow());
    }

    @Test
    public void swipeTurnsOnePageUnlessDisabled() {
        addPages(pager, 3);
        show();
        events.clear();
        // A leftward drag of 3 × slop turns exactly one page, to 1, with one selection event.
        swipe(-3 * pager.touchSlop);
        assertEquals(1, pager.settledPage);
        assertEquals(Arrays.asList(1), selected());
        pager.setScrollEnabled(false);
        idle();
        // With scrolling disabled the same swipe leaves the pager on page 1.
        swipe(-3 * pager.touchSlop);
        assertEquals(1, pager.settledPage);
    }

    @Test
    public void nestedGestureFlagsParentAndHandsOverAtEdge() {
        PagerView inner = new PagerView(ctx);
        // Nests inner inside the outer pager's composeView, with the outer pager settled on page
        // 1.
        pager.addView(pager.composeView, 0);
        pager.composeView.addView(inner);
        addPages(pager, 3);
        addPages(inner, 3);
        pager.settledPage = 1;
        touch(inner, MotionEvent.ACTION_DOWN, 0, 0);
        // A touch down on the horizontal inner pager marks a child gesture on the outer pager.
        assertTrue(pager.childGestureActiveState.getValue());
        touch(inner, MotionEvent.ACTION_MOVE, 3 * inner.touchSlop, 0);
        // The inner pager is at its first page and cannot move right, so the drag passes to the
        // outer pager, which queues page 0.
        assertEquals(0, pager.pendingScrollState.getValue().getIndex());
        touch(inner, MotionEvent.ACTION_UP, 0, 0);
        assertFalse(pager.childGestureActiveState.getValue());
        inner.setOrientation("vertical");
        touch(inner, MotionEvent.ACTION_DOWN, 0, 0);
        // Once inner is vertical, its touch no longer flags the horizontal outer pager.
        assertFalse(pager.childGestureActiveState.getValue());
    }

    @Test
    public void attachViewMovesViewIntoLayout() {
        FrameLayout a = new FrameLayout(activity), b = new FrameLayout(activity);
        View v = new View(activity);
        a.addView(v);
        // Reparents v from a into b; calling again while v is already in b leaves b with two
        // children, not three.
        PagerView.attachView(v, b);
        assertSame(b, v.getParent());
        assertEquals(0, a.getChildCount());
        b.addView(new View(activity));
        PagerView.attachView(v, b);
        assertEquals(2, b.getChildCount());
    }

    @Test
    public void removePageAtDetachesPage() {
        View[] pages = addPages(pager, 3);
        show();
        pager.scrollToPage(2, false);
        idle();
        events.clear();
        // Removing the current last page moves the selection to 1, which is shown at left 0 with
        // page 0 one width to the left.
        pager.removePageAt(2);
        idle();
        assertEquals(Arrays.asList(1), selected());
        assertEquals(1, pager.settledPage);
        assertEquals(0, left(pages[1]));
        assertEquals(-pager.getWidth(), left(pages[0]));
        pager.removePageAt(0);
        // Removing page 0 detaches it, and index 9 is out of range and ignored, leaving one page.
        pager.removePageAt(9);
        assertNull(pages[0].getParent());
        assertEquals(1, pager.getPageCount());
    }
}
