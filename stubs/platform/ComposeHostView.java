// Stand-in for Compose UI's owner view of a node tree (only the members this app calls).
package platform;

import android.os.Build;

import androidx.collection.MutableIntObjectMap;

import autofill.AutofillController;
import node.NodeOwner;
import spatial.RectRegistry;

public class ComposeHostView implements NodeOwner {
    public final MutableIntObjectMap layoutNodes = new MutableIntObjectMap();
    public RectRegistry rectManager;
    public AutofillController autofillManager;
    public int endApplyChanges;

    public RectRegistry getRectManager() {
        return rectManager;
    }

    public MutableIntObjectMap getLayoutNodes() {
        return layoutNodes;
    }

    public static boolean autofillSupported() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public void onEndApplyChanges() {
        endApplyChanges++;
    }
}
