// Stand-in for Compose UI's holder of an embedded Android View (only the members this app calls).
package viewinterop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;

public class InteropViewHolder extends ViewGroup {
    public View view;
    public Function0 update;

    public InteropViewHolder(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {}
}
