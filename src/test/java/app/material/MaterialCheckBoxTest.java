/*
 * Checks that MaterialCheckBox builds a theme tint list when its flag is on and drops it when off.
 * On attach, a box with the flag set directly keeps an explicit tint and otherwise gets
 * materialTintList.
 */
package app.material;

import static org.junit.Assert.*;

import android.R;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialCheckBoxTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void themeTintFollowsFlagAndKeepsExplicitTint() {
        MaterialCheckBox box = new MaterialCheckBox(activity, null);
        box.setUseMaterialThemeColors(true);
        ColorStateList tint = box.getButtonTintList();
        int enabled = R.attr.state_enabled, checked = R.attr.state_checked;
        // Colors per state: enabled and checked, enabled only, then checked but disabled.
        assertEquals(0xFF6200EE, tint.getColorForState(new int[] {enabled, checked}, 0));
        assertEquals(0xFF757575, tint.getColorForState(new int[] {enabled}, 0));
        assertEquals(0xFF9E9E9E, tint.getColorForState(new int[] {checked}, 0));
        box.setUseMaterialThemeColors(false);
        assertNull(box.getButtonTintList());

        MaterialCheckBox preset = new MaterialCheckBox(activity, null);
        // Setting the field directly bypasses the setter, so any tint here comes from attaching
        // the views below.
        preset.useMaterialThemeColors = true;
        ColorStateList red = ColorStateList.valueOf(Color.RED);
        preset.setButtonTintList(red);
        MaterialCheckBox plain = new MaterialCheckBox(activity, null);
        plain.useMaterialThemeColors = true;
        activity.setContentView(preset);
        activity.addContentView(plain, new android.view.ViewGroup.LayoutParams(10, 10));
        // The explicit red tint survives attach, while the box without one receives
        // materialTintList.
        assertSame(red, preset.getButtonTintList());
        assertSame(plain.materialTintList, plain.getButtonTintList());
        assertNotNull(plain.materialTintList);
    }
}
