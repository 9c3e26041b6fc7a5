package unnamed;

import android.os.Build;

/** The platform's API level, read once. */
public final class SdkVersionHolder {
    public static final Integer sdkInt = Build.VERSION.SDK_INT;

    private SdkVersionHolder() {
    }
}
