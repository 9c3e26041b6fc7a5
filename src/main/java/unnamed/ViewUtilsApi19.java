/*
 * Applies view-level changes through helper calls that may be missing on a device. Each setter
 * tries its helper, and on NoSuchMethodError it clears a static flag so every later call skips
 * that helper for the rest of the process. On API 28 only, visibility is instead written into the
 * private mViewFlags field by reflection. That field is looked up once and then reused.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtilsApi19 extends AppLockHelper {

    /**
     * Static, so shared by all instances; each flag only ever goes from true to false.
     */
    public static boolean sTransformMatrixAvailable = true;
    public static boolean sGroupMatrixAvailable = true;
    public static boolean sTopLeftRightBottomAvailable = true;
    public static boolean sTransitionVisibility = true;

    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (sTopLeftRightBottomAvailable) {
            try {
                ViewLayoutApi.setLeftTopRightBottom(view, left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                sTopLeftRightBottomAvailable = false;
            }
        }
    }

    public void setVisibilityFlag(View view, int visibilityFlag) {
        if (Build.VERSION.SDK_INT == 28) {
            if (!viewFlagsFetched) {
                try {
                    viewFlagsField = View.class.getDeclaredField("mViewFlags");
                    viewFlagsField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
                }
                // Marked fetched even when the lookup fails, so it isn't retried; the field then
                // stays null and the write below is skipped.
                viewFlagsFetched = true;
            }
            if (viewFlagsField != null) {
                try {
                    // With VISIBLE 0, INVISIBLE 4 and GONE 8, setting an INVISIBLE view to GONE
                    // clears the 0x4 bit and sets 0x8, leaving all other flag bits unchanged.
                    int oldVisibility = viewFlagsField.getInt(view);
                    // 0xc covers the visibility bits of the view flags
                    viewFlagsField.setInt(view, (oldVisibility & ~0xc) | visibilityFlag);
                } catch (IllegalAccessException ignored) {
                }
            }
        } else if (sTransitionVisibility) {
            try {
                TransitionVisibilityUtil.setTransitionVisibility(view, visibilityFlag);
            } catch (NoSuchMethodError e) {
                sTransitionVisibility = false;
            }
        }
    }

    public void setTransformMatrix(View view, Matrix matrix) {
        if (sTransformMatrixAvailable) {
            try {
                MatrixApi.setTransformMatrix(view, matrix);
            } catch (NoSuchMethodError e) {
                sTransformMatrixAvailable = false;
            }
        }
    }

    public void setChildTransformMatrix(ViewGroup group, Matrix matrix) {
        if (sGroupMatrixAvailable) {
            try {
                MatrixApi.setChildTransformMatrix(group, matrix);
            } catch (NoSuchMethodError e) {
                sGroupMatrixAvailable = false;
            }
        }
    }
}
