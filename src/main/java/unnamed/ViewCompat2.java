/*
 * Static pass-through wrappers for platform calls: setting or clearing a TextPaint's font
 * variation settings, marking a TextInputLayout important for autofill, and registering a receiver
 * on MainActivity with RECEIVER_EXPORTED. No state is kept.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextPaint;

import com.google.android.material.textfield.TextInputLayout;
import com.fenvolin.lucidlauncher2.MainActivity;

public abstract class ViewCompat2 {
    public static void resetFontVariation(TextPaint textPaint) {
        // Passing null clears any variation settings previously applied to this paint.
        textPaint.setFontVariationSettings(null);
    }

    public static void setFontVariation(TextPaint textPaint, String str) {
        textPaint.setFontVariationSettings(str);
    }

    public static void enableAutofill(TextInputLayout textInputLayout) {
        textInputLayout.setImportantForAutofill(1);
    }

    public static void registerExportedReceiver(MainActivity mainUI, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        mainUI.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }
}
