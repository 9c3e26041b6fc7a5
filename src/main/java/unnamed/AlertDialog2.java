package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

/**
 * The launcher's alert dialog: AlertBuilder fills its controller, which is applied when the dialog
 * is first created.
 */
public class AlertDialog2 extends AlertDialog {
    public final AlertController2 controller;

    public AlertDialog2(Context context, int themeResId) {
        super(context, resolveTheme(context, themeResId));
        this.controller = new AlertController2(getContext(), this);
    }

    /**
     * Ids of 0x01000000 and above are styles and are kept; anything lower takes the context
     * theme's alertDialogTheme.
     */
    public static int resolveTheme(Context context, int themeResId) {
        if (((themeResId >>> 24) & 0xff) >= 1) {
            return themeResId;
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.controller.apply();
        super.onCreate(savedInstanceState);
        this.controller.bindViews();
    }
}
