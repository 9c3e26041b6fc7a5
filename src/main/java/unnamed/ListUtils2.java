package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.UserHandle;
import android.os.UserManager;

/** Icon helpers for apps of other profiles. */
public final class ListUtils2 {
    /** The bitmap with the badge of the profile whose handle hashes to userHandleHash (unchanged if none does). */
    public static Bitmap badgeBitmap(Context context, Bitmap bitmap, int userHandleHash) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        for (UserHandle user : userManager.getUserProfiles()) {
            if (user.hashCode() == userHandleHash) {
                return LauncherUtils.drawableToBitmap(context.getPackageManager()
                        .getUserBadgedIcon(new BitmapDrawable(context.getResources(), bitmap), user));
            }
        }
        return bitmap;
    }
}
