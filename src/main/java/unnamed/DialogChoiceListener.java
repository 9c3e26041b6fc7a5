package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenvolin.lucidlauncher2.MainActivity;
import com.fenvolin.lucidlauncher2.SelectFromIconPackActivity;

import java.util.ArrayList;

/**
 * The icon theme chosen for the edited item: opens that pack's icon picker, whose pick comes back as request 4
 * with the icon's bytes (as from the image cropper).
 */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final LauncherItemClickListener owner;
    public final ArrayList themes;
    public final int kind;

    public DialogChoiceListener(LauncherItemClickListener owner, ArrayList themes, int kind) {
        this.owner = owner;
        this.themes = themes;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MainActivity activity = owner.activity;
        Intent intent = new Intent(activity, SelectFromIconPackActivity.class);
        intent.putExtra("packageName", ((AppEntry2) themes.get(which)).packageName);
        MainActivity.startActivitySafely(intent, activity, 4);
    }
}
