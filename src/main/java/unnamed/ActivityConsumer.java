/*
 * Forwards a Boolean callback value to one of three activities, chosen by kind. Kind 0 turns on
 * FolderActivity blur, 1 passes the value to LayoutArrangerActivity dimming, and any other kind
 * turns on WidgetFolderActivity blur.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvolin.lucidlauncher2.FolderActivity;
import com.fenvolin.lucidlauncher2.LayoutArrangerActivity;
import com.fenvolin.lucidlauncher2.WidgetFolderActivity;

import java.util.function.Consumer;

public final class ActivityConsumer implements Consumer {
    /**
     * Selects the branch in accept. The activity given with it must be of the matching class, or
     * the cast throws ClassCastException.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public ActivityConsumer(AppCompatActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                FolderActivity folderActivity = (FolderActivity) this.activity;
                Boolean bool = (Boolean) obj;
                int i = FolderActivity.NONE;
                // The argument is the constant true, so the value received does not change the
                // call.
                folderActivity.applyWindowBlur(true);
                return;
            }
            case 1: {
                LayoutArrangerActivity layoutArrangerActivity = (LayoutArrangerActivity) this.activity;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                String[][] strArr = LayoutArrangerActivity.gestureTimeoutKeys;
                // Here the received value is passed through unchanged.
                layoutArrangerActivity.applyWindowDim(booleanValue);
                return;
            }
            default: {
                WidgetFolderActivity widgetFolderActivity = (WidgetFolderActivity) this.activity;
                Boolean bool2 = (Boolean) obj;
                int i2 = WidgetFolderActivity.NONE;
                widgetFolderActivity.applyBlur(true);
                return;
            }
        }
    }
}
