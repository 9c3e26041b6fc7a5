package com.fenvolin.lucidlauncher2;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility service the launcher uses for the lock screen, recents and notification
 * actions. It reads no window content; while it runs, its instance is published for those actions.
 */
public class ExampleAccessService extends AccessibilityService {
    public static ExampleAccessService instance;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        if (instance == this)
            instance = null;
        super.onDestroy();
    }
}
