/*
 * Styles a dialog window when it is shown. It puts a rounded, outlined background with two
 * diagonal shading layers on the window and sets the dialog's width. The dark flag picks one of
 * two colour sets. It reads the screen density and size from the supplied context.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import com.fenvolin.lucidlauncher2.MainActivity;

import java.util.AbstractList;

public final class DialogBackgroundListener implements DialogInterface.OnShowListener
{
    public final Context context;
    public final boolean dark;

    public DialogBackgroundListener(Context context, boolean dark)
    {
        this.context = context;
        this.dark = dark;
    }

    @Override
    public final void onShow(DialogInterface dialog)
    {
        // The dialog must be an AppCompatDialog, or this cast throws ClassCastException.
        Window window = ((AppCompatDialog) dialog).getWindow();
        // A dialog that has no window yet is left unstyled.
        if (window == null) return;

        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        float density = metrics.density;

        AbstractList<?> visibleApps = MainActivity.visibleApps;

        // The corner radius is 24dp converted to pixels, so a density of 2.0 gives 48px. The same
        // radius goes on all three layers so their corners line up.
        float radius = 24.0f * density;

        GradientDrawable background = new GradientDrawable();
        background.setColor(this.dark ? 0xff1a1628 : 0xffffffff);
        background.setCornerRadius(radius);
        // The stroke is one dp truncated to whole pixels, so a density of 1.5 gives a 1px outline.
        background.setStroke((int) density, this.dark ? 0x35be4bdb : 0x22be4bdb);

        // This gradient and the next run from opposite corners. Each is shaded at both ends and
        // transparent in the middle, and they are stacked above the solid background.
        GradientDrawable shine = new GradientDrawable(GradientDrawable.Orientation.TL_BR, this.dark ? new int[]{0x2a000000, 0x00000000, 0x2a000000} : new int[]{0x0f000000, 0x00000000, 0x0f000000});
        shine.setCornerRadius(radius);

        GradientDrawable shine2 = new GradientDrawable(GradientDrawable.Orientation.TR_BL, this.dark ? new int[]{0x2a000000, 0x00000000, 0x2a000000} : new int[]{0x0f000000, 0x00000000, 0x0f000000});
        shine2.setCornerRadius(radius);

        window.setBackgroundDrawable(new LayerDrawable(new Drawable[]{background, shine, shine2}));
        // The width is 90% of the screen width, capped at 560dp. At 1080px and density 3 it is
        // min(972, 1680) = 972. At 2560px and density 2 it is min(2304, 1120) = 1120.
        int width = (int) Math.min(metrics.widthPixels * 0.9f, 560.0f * density);
        // -2 is the WRAP_CONTENT constant, so the height follows the dialog's content.
        window.setLayout(width, -2);
    }
}
