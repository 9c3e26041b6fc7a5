package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The launcher's bottom sheets (the theme picker, the folder and app option sheets). */
public class ThemePickerDialog extends BottomSheetDialog {
    public ThemePickerDialog(Context context) {
        super(context);
    }
}
