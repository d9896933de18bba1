// Stand-in for Material Components' MaterialColors (only the members this app calls).
package com.google.android.material.color;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public final class MaterialColors {
    /** The theme colour for attr: a colour value, or the colour resource it refers to. */
    public static int getColor(View view, int attr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException("Theme attribute not set: " + Integer.toHexString(attr));
        }
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    /** Overlay at alpha times its own alpha, drawn source-over onto the background. */
    public static int layer(int background, int overlay, float alpha) {
        int fa = Math.round(Color.alpha(overlay) * alpha);
        int ba = Color.alpha(background);
        int a = 255 - (255 - ba) * (255 - fa) / 255;
        return Color.argb(a,
                blend(Color.red(overlay), fa, Color.red(background), ba, a),
                blend(Color.green(overlay), fa, Color.green(background), ba, a),
                blend(Color.blue(overlay), fa, Color.blue(background), ba, a));
    }

    private static int blend(int fc, int fa, int bc, int ba, int a) {
        return a == 0 ? 0 : (255 * fc * fa + bc * ba * (255 - fa)) / (a * 255);
    }
}
