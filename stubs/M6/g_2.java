// Stand-in for React Native's ReactModalHostView (only the members this app calls).
package M6;

import android.content.Context;
import android.widget.FrameLayout;

public class g_2 extends FrameLayout {
    /** The request-close listener. */
    public e_2 w;

    public g_2(Context context) {
        super(context);
    }
}
