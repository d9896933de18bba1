// Stand-in for androidx.activity's ComponentDialog (only a type here).
package d;

import android.app.Dialog;
import android.content.Context;

public class n_2 extends Dialog {
    public n_2(Context context) {
        super(context);
    }
}
