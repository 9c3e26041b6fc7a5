package unnamed;

import android.content.DialogInterface;

/**
 * Home page picked for a gesture: the gesture opens that page ("homepage:" plus the page index,
 * read by FolderSerializableItem.launchGestureAction).
 */
public final class HomePagePickListener implements DialogInterface.OnClickListener {
    public final int gesture;
    public final int kind;
    public final HomeItemEditor editor;

    public HomePagePickListener(int gesture, int kind, HomeItemEditor editor) {
        this.gesture = gesture;
        this.kind = kind;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        editor.setGesturePackage("homepage:" + which, gesture);
    }
}
