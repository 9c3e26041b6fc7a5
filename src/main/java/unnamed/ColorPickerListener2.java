/*
 * Keeps the color picker, the preview panel and the hex text field in step whenever a color
 * changes. The one-element arrays act as mutable cells shared with the code that created this
 * listener: colors[0] holds the latest color.
 */
package unnamed;

import android.widget.EditText;

import com.fenvolin.lucidlauncher2.SolidColorWallpaperActivity;
import com.fenvolin.lucidlauncher2.launcher.view.ColorPanelView;
import com.fenvolin.lucidlauncher2.launcher.view.ColorPickerView;

public final class ColorPickerListener2 implements ColorChangeListener {
   public final int[] colors;
   public final ColorPickerView picker;
   public final ColorPanelView panel;
   public final boolean[] flags;
   public final EditText hexField;

   public ColorPickerListener2(int[] colors, ColorPickerView picker, ColorPanelView panel,
		   boolean[] flags, EditText hexField) {
      this.colors = colors;
      this.picker = picker;
      this.panel = panel;
      this.flags = flags;
      this.hexField = hexField;
   }

   @Override
   public void onColorChanged(int newColor) {
	  // reading the static field makes sure the activity class is initialised
	  String[] shaderNames = SolidColorWallpaperActivity.PATTERN_KEYS;
      colors[0] = newColor;
      picker.setColor(newColor, true);
	  panel.setColor(newColor);
      // flags[0] is true only while setText runs, which marks that text change as coming from this
      // callback.
      flags[0] = true;
      // Drops alpha; six digits, e.g. 0xFF0000FF becomes "0000FF".
      String color = String.format("%06X", newColor & 0xFFFFFF);
      hexField.setText(color);
	  flags[0] = false;
   }
}
