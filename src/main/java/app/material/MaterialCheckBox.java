package app.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.bumptech.glide.c_2;

import o.B_2;

public final class MaterialCheckBox extends B_2 {
   /**
    * Negative entries mean the state must be absent. ColorStateList uses the first row that
    * matches, so row order must line up index by index with the colors array below.
    */
   public static final int[][] CHECKED_STATES = new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
   public ColorStateList materialTintList;
   public boolean useMaterialThemeColors;

   public MaterialCheckBox(Context context, AttributeSet attrs) {
      super(context, (AttributeSet)attrs);
   }

   /**
    * Built lazily and cached. Later theme changes do not rebuild it unless materialTintList is
    * reset to null.
    */
   private ColorStateList getMaterialThemeColorsTintList() {
      if (this.materialTintList == null) {
         int checkedColor = c_2.t(this, 2130968873);
         int uncheckedColor = c_2.t(this, 2130968893);
         int baseColor = c_2.t(this, 2130968916);
         this.materialTintList = new ColorStateList(CHECKED_STATES, new int[]{c_2.F(baseColor, checkedColor, 1.0F), c_2.F(baseColor, uncheckedColor, 0.54F), c_2.F(baseColor, uncheckedColor, 0.38F), c_2.F(baseColor, uncheckedColor, 0.38F)});
      }

      return this.materialTintList;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // A button tint set explicitly before attach is kept. The material list fills in only when
      // none exists.
      if (this.useMaterialThemeColors && this.getButtonTintList() == null) {
         this.setUseMaterialThemeColors(true);
      }

   }

   public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
      this.useMaterialThemeColors = useMaterialThemeColors;
      if (useMaterialThemeColors) {
         this.setButtonTintList(this.getMaterialThemeColorsTintList());
      } else {
         // Clearing also removes a tint that came from somewhere else.
         this.setButtonTintList((ColorStateList)null);
      }

   }
}
