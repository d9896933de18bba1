package app.pager;

import android.content.Context;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hosts one page: mode 0 builds its container from a Context, mode 1 (re)attaches the page to it. */
public final class PageHost implements Function1<Object, Object> {
    private final android.view.View page;
    private final int mode;

    public PageHost(PagerView pager, android.view.View page, int mode) {
        this.page = page;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object arg) {
        if (mode == 0) {
            FrameLayout container = new FrameLayout((Context) arg);
            PagerView.attachView(page, container);
            return container;
        }
        PagerView.attachView(page, (FrameLayout) arg);
        return Unit.INSTANCE;
    }
}
