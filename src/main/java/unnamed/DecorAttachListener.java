package unnamed;

import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.function.Consumer;

/**
 * While a blurred dialog-like window is attached, follows whether the system allows cross-window blur
 * (API 31 and later) and hands each change to the activity's consumer.
 */
public final class DecorAttachListener implements View.OnAttachStateChangeListener {
    public final AppCompatActivity activity;
    public final Consumer<Boolean> consumer;
    public final int kind;

    public DecorAttachListener(AppCompatActivity activity, Consumer<Boolean> consumer, int kind) {
        this.activity = activity;
        this.consumer = consumer;
        this.kind = kind;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        activity.getWindowManager().addCrossWindowBlurEnabledListener(consumer);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        activity.getWindowManager().removeCrossWindowBlurEnabledListener(consumer);
    }
}
