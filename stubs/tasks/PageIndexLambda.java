// Stand-in for a compiled page-count lambda of the pager (only the kind this app uses).
package tasks;

import app.pager.PagerView;

import kotlin.jvm.functions.Function0;

public final class PageIndexLambda implements Function0<Integer> {
    private final PagerView view;

    /** Kind 7 is the only kind: the pager's page count. */
    public PageIndexLambda(int kind, PagerView view) {
        this.view = view;
    }

    @Override
    public Integer invoke() {
        return view.childViews.size();
    }
}
