// Stand-in for Compose's ComposeView with the Pager it hosts (only the members this app calls).
package platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import foundation.DefaultPagerState;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.functions.Function2;

import runtime.SlotComposer;

public class ComposeView extends FrameLayout {
    private static final ArrayList<ComposeView> ACTIVE = new ArrayList<>();
    private Function2 content;
    private SlotComposer composer;
    private boolean pending;
    /** Views embedded by the last pass, with their page index. */
    private final HashMap<View, Integer> pages = new HashMap<>();
    private float downX;
    private float downY;

    /** Pager settings handed over by the content on each pass. */
    public DefaultPagerState pagerState;
    public boolean vertical;
    public boolean rtl;
    public boolean userScrollEnabled;
    public float spacing;
    public Object overScrollConfiguration;

    public ComposeView(Context context) {
        super(context);
    }

    /** Only ViewCompositionStrategies.DEFAULT exists: the composition is disposed on detach. */
    public void setViewCompositionStrategy(Object strategy) {
    }

    public void setContent(Function2 content) {
        dispose();
        this.content = content;
        if (isAttachedToWindow()) {
            compose();
        }
    }

    /** The change hook: each active view recomposes once on the main thread. */
    public static void invalidateAll() {
        for (ComposeView view : ACTIVE) {
            if (!view.pending) {
                view.pending = true;
                new Handler(Looper.getMainLooper()).post(() -> {
                    view.pending = false;
                    if (view.composer != null) {
                        view.compose();
                    }
                });
            }
        }
    }

    private void compose() {
        if (composer == null) {
            composer = new SlotComposer(this);
            ACTIVE.add(this);
        }
        pages.clear();
        composer.compose(content);
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!pages.containsKey(getChildAt(i))) {
                removeViewAt(i);
            }
        }
        requestLayout();
    }

    private void dispose() {
        if (composer != null) {
            composer.dispose();
            composer = null;
            ACTIVE.remove(this);
        }
    }

    /** Called by ViewHost.embed for each view the pass shows. */
    public void place(View view, int page) {
        pages.put(view, page);
        if (view.getParent() != this) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (content != null) {
            compose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        dispose();
        super.onDetachedFromWindow();
    }

    /** Page p sits (p - current) pages along the axis, page size plus spacing apart; mirrored in horizontal RTL. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        int current = pagerState == null ? 0 : pagerState.getCurrentPage();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Integer page = pages.get(child);
            int offset = page == null ? 0 : (int) ((page - current) * ((vertical ? h : w) + spacing));
            if (!vertical && rtl) {
                offset = -offset;
            }
            if (vertical) {
                child.layout(0, offset, w, offset + h);
            } else {
                child.layout(offset, 0, offset + w, h);
            }
        }
    }

    /** A drag past the touch slop turns one page on UP; horizontal RTL pagers turn themselves. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_UP && pagerState != null && userScrollEnabled && (vertical || !rtl)) {
            float travel = vertical ? ev.getY() - downY : ev.getX() - downX;
            if (Math.abs(travel) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                pagerState.scrollToPage(pagerState.getCurrentPage() + (travel < 0 ? 1 : -1));
            }
        }
        return true;
    }
}
