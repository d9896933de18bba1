/*
 * Checkbox that can tint its button with colors taken from theme attributes.
 * setUseMaterialThemeColors(true) applies a tint list built on first use and cached in a field,
 * and false clears the tint. The flag starts false and the constructor doesn't set it, so theme
 * tinting happens only after that setter is called. On attach to a window the tint is applied
 * again when the flag is set and no tint is present.
 */
package app.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.color.MaterialColors;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.R;

public final class MaterialCheckBox extends AppCompatCheckBox {
   /**
    * Rows go enabled-checked, enabled-unchecked, disabled-checked, disabled-unchecked, in the same
    * order as the colors built in getMaterialThemeColorsTintList; a negative attribute means the
    * state must be absent.
    */
   public static final int[][] CHECKED_STATES = new int[][]{
         {android.R.attr.state_enabled, android.R.attr.state_checked},
         {android.R.attr.state_enabled, -android.R.attr.state_checked},
         {-android.R.attr.state_enabled, android.R.attr.state_checked},
         {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
   public ColorStateList materialTintList;
   public boolean useMaterialThemeColors;

   public MaterialCheckBox(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   private ColorStateList getMaterialThemeColorsTintList() {
      // The list is built only on first use and reused afterwards, so theme colors are read once
      // per view.
      if (this.materialTintList == null) {
         int checkedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
         int uncheckedColor = MaterialColors.getColor(this, R.attr.colorOnSurface);
         int baseColor = MaterialColors.getColor(this, R.attr.colorSurface);
         // Each color is the surface color with the control or on-surface color laid over it at
         // the given alpha: fully opaque when checked, 0.54 when unchecked, and 0.38 for both
         // disabled rows, so disabled checked and unchecked boxes get the same tint.
         this.materialTintList = new ColorStateList(CHECKED_STATES, new int[]{MaterialColors.layer(baseColor, checkedColor, 1.0F), MaterialColors.layer(baseColor, uncheckedColor, 0.54F), MaterialColors.layer(baseColor, uncheckedColor, 0.38F), MaterialColors.layer(baseColor, uncheckedColor, 0.38F)});
      }

      return this.materialTintList;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Runs only when no tint is present, so a tint already on the button is kept.
      if (this.useMaterialThemeColors && this.getButtonTintList() == null) {
         this.setUseMaterialThemeColors(true);
      }

   }

   public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
      this.useMaterialThemeColors = useMaterialThemeColors;
      if (useMaterialThemeColors) {
         this.setButtonTintList(this.getMaterialThemeColorsTintList());
      } else {
         this.setButtonTintList(null);
      }

   }
}
