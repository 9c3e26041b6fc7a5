package unnamed;

import android.view.View;

import com.fenvolin.lucidlauncher2.LauncherHandler;

/** A tap on an app in the dock launches it. */
public final class ArgumentClickAction implements View.OnClickListener {
    public final DockAdapter adapter;
    public final int kind;
    public final AppEntry2 app;

    public ArgumentClickAction(DockAdapter adapter, int kind, AppEntry2 app) {
        this.adapter = adapter;
        this.kind = kind;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        LauncherHandler.launchApp(app.packageName, app.activityName, app.userHandleHash, view, adapter.activity);
    }
}
