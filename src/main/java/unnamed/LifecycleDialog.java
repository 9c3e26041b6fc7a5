/*
 * A Dialog that acts as the lifecycle, saved-state and back-press owner for androidx components
 * inside it. Every setContentView and addContentView call first tags the window's decor view with
 * this dialog under the three view-tree owner keys, so views can look these owners up. onCreate
 * restores saved state and moves the lifecycle to created, onStart raises it to resumed, and
 * onStop sends it to destroyed and drops the registry. Back presses go through an androidx
 * dispatcher that is built with a DragStartAction fallback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

import com.fenvolin.lucidlauncher2.R;

public class LifecycleDialog extends Dialog implements LifecycleHolder, ItemModel {
    /**
     * Created lazily by getLifecycle and the lifecycle callbacks, and reset to null in onStop; a
     * destroyed registry cannot move back up, so the next start builds a new one.
     */
    public androidx.lifecycle.LifecycleRegistry lifecycleRegistry;
    public final androidx.savedstate.SavedStateRegistryController savedStateController;
    public final androidx.activity.OnBackPressedDispatcher onBackPressedDispatcher;

    public LifecycleDialog(Context context, int resId) {
        super(context, resId);
        // Created in the constructor so it exists before onCreate calls performRestore.
        this.savedStateController = androidx.savedstate.SavedStateRegistryController.create(this);
        this.onBackPressedDispatcher =
                new androidx.activity.OnBackPressedDispatcher(new DragStartAction(7, this));
    }

    /**
     * Static route to the plain Dialog back behaviour, which onBackPressed bypasses by going
     * through the dispatcher.
     */
    public static final void callSuperOnBackPressed(LifecycleDialog dialog) {
        dialog.superOnBackPressed();
    }

    @Override
    public final androidx.savedstate.SavedStateRegistry getSavedStateRegistry() {
        return this.savedStateController.getSavedStateRegistry();
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // getClass here only forces a null check, so a null view throws before the decor view is
        // tagged.
        view.getClass();
        tagDecorView();
        super.addContentView(view, layoutParams);
    }

    /**
     * Registers this dialog on the decor view under the lifecycle, back-dispatcher and saved-state
     * owner keys, which is where view-tree lookups from child views find it; each getClass call is
     * only a null check.
     */
    public final void tagDecorView() {
        Window window = getWindow();
        window.getClass();
        View decorView = window.getDecorView();
        decorView.getClass();
        decorView.setTag(R.id.view_tree_lifecycle_owner, this);
        Window window2 = getWindow();
        window2.getClass();
        View decorView2 = window2.getDecorView();
        decorView2.getClass();
        decorView2.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, this);
        Window window3 = getWindow();
        window3.getClass();
        View decorView3 = window3.getDecorView();
        decorView3.getClass();
        decorView3.setTag(R.id.view_tree_saved_state_registry_owner, this);
    }

    @Override
    public final androidx.lifecycle.LifecycleRegistry getLifecycle() {
        androidx.lifecycle.LifecycleRegistry aVar = this.lifecycleRegistry;
        if (aVar == null) {
            aVar = new androidx.lifecycle.LifecycleRegistry(this);
            this.lifecycleRegistry = aVar;
        }
        return aVar;
    }

    @Override
    public final void onBackPressed() {
        // Sends the event to the androidx dispatcher so its registered callbacks see it first.
        this.onBackPressedDispatcher.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // From API 33 the dispatcher is also attached to the platform's back-invoked dispatcher so
        // system back events reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            OnBackInvokedDispatcher invokedDispatcher = getOnBackInvokedDispatcher();
            invokedDispatcher.getClass();
            androidx.activity.OnBackPressedDispatcher aVar = this.onBackPressedDispatcher;
            aVar.getClass();
            aVar.setOnBackInvokedDispatcher(invokedDispatcher);
        }
        // Restores saved state before the lifecycle reaches created; on a first creation the
        // bundle may be null.
        this.savedStateController.performRestore(bundle);
        androidx.lifecycle.LifecycleRegistry aVar2 = this.lifecycleRegistry;
        if (aVar2 == null) {
            aVar2 = new androidx.lifecycle.LifecycleRegistry(this);
            this.lifecycleRegistry = aVar2;
        }
        aVar2.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_CREATE);
    }

    @Override
    public final Bundle onSaveInstanceState() {
        Bundle onSaveInstanceState = super.onSaveInstanceState();
        onSaveInstanceState.getClass();
        // Saved-state providers write into the same bundle that the Dialog returns.
        this.savedStateController.performSave(onSaveInstanceState);
        return onSaveInstanceState;
    }

    @Override
    public void onStart() {
        super.onStart();
        androidx.lifecycle.LifecycleRegistry aVar = this.lifecycleRegistry;
        if (aVar == null) {
            aVar = new androidx.lifecycle.LifecycleRegistry(this);
            this.lifecycleRegistry = aVar;
        }
        // Jumps straight to ON_RESUME; the registry walks observers through started on the way, so
        // each one sees both steps.
        aVar.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStop() {
        androidx.lifecycle.LifecycleRegistry aVar = this.lifecycleRegistry;
        if (aVar == null) {
            aVar = new androidx.lifecycle.LifecycleRegistry(this);
            this.lifecycleRegistry = aVar;
        }
        // Signals ON_DESTROY rather than ON_STOP, ending all observers, and then discards the
        // registry.
        aVar.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_DESTROY);
        this.lifecycleRegistry = null;
        super.onStop();
    }

    @Override
    public void setContentView(int i) {
        tagDecorView();
        super.setContentView(i);
    }

    @Override
    public void setContentView(View view) {
        view.getClass();
        tagDecorView();
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        view.getClass();
        tagDecorView();
        super.setContentView(view, layoutParams);
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
