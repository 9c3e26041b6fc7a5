/*
 * Gives an ImageFilterButton a rounded-rectangle outline sized to the button itself, not to the
 * view passed in.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

public final class ButtonOutlineProvider2 extends ViewOutlineProvider {
   public final int shape;
   public final ImageFilterButton button;

   public ButtonOutlineProvider2(ImageFilterButton imageFilterButton, int i) {
      this.shape = i;
      this.button = imageFilterButton;
   }

   @Override
   public void getOutline(View view, Outline outline) {
	  int width, height;
      // Shape 0 sets the radius as a share of the shorter side. For a 100×60 button with
      // roundPercent 1.0, the radius is 60×1.0/2 = 30, giving a pill shape. Other shapes use the
      // absolute getRound() value.
      switch (this.shape) {
         case 0:
            width = this.button.getWidth();
            height = this.button.getHeight();
            outline.setRoundRect(0, 0, width, height,
					Math.min(width, height) * this.button.getRoundPercent() / 2.0f);
            break;
         default:
            outline.setRoundRect(0, 0,
					this.button.getWidth(), this.button.getHeight(), this.button.getRound());
      }
   }
}
