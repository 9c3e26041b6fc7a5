package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.fenvolin.lucidlauncher2.SelectFromIconPackActivity;

import java.io.ByteArrayOutputStream;

/**
 * The icon pack picker's pick: the picked drawable is handed back to the caller as PNG bytes (extra "icon"),
 * with its name and pack, and the picker closes.
 */
public final class IconSelectListener implements IconPickListener {
    public final SelectFromIconPackActivity activity;

    public IconSelectListener(SelectFromIconPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIconPicked(String iconName) {
        int id = activity.packResources.getIdentifier(iconName, "drawable", activity.iconPackPackage);
        Bitmap bitmap = id == 0 ? null : LauncherUtils.drawableToBitmap(activity.packResources.getDrawable(id, null));
        if (bitmap == null) {
            activity.setResult(Activity.RESULT_CANCELED);
        } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            activity.setResult(Activity.RESULT_OK, new Intent()
                    .putExtra("icon", bytes.toByteArray())
                    .putExtra("iconName", iconName)
                    .putExtra("packageName", activity.iconPackPackage));
        }
        activity.finish();
    }
}
