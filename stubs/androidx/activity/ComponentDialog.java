// Stand-in for androidx.activity's ComponentDialog (only a type here).
package androidx.activity;

import android.app.Dialog;
import android.content.Context;

public class ComponentDialog extends Dialog {
    public ComponentDialog(Context context) {
        super(context);
    }
}
