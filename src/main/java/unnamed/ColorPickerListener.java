/*
 * Keeps a color picker's outputs in step: each new color is written to a shared one-element
 * holder, shown on the panel, and mirrored as six hex digits in the text box.
 */
package unnamed;

import android.widget.EditText;

import com.fenvolin.lucidlauncher2.launcher.view.ColorPanelView;

public final class ColorPickerListener implements ColorChangeListener
{
	public final int[] colorHolder;
	public final ColorPanelView colorPanel;
	public final boolean[] updatingFlag;
	public final EditText hexInput;

	public ColorPickerListener(int[] colorHolder, ColorPanelView colorPanel, boolean[] updatingFlag, EditText hexInput)
	{
		this.colorHolder = colorHolder;
		this.colorPanel = colorPanel;
		this.updatingFlag = updatingFlag;
		this.hexInput = hexInput;
	}

	@Override
	public final void onColorChanged(int color)
	{
		colorHolder[0] = color;
		colorPanel.setColor(color);
		// The flag is set only while the text is replaced, so watchers of that box that share the
		// array can tell the edit came from here.
		updatingFlag[0] = true;
		// The mask drops alpha; six digits, e.g. 0xFF0000FF becomes "0000FF".
		hexInput.setText(String.format("%06X", color & 16777215));
		updatingFlag[0] = false;
	}

}
