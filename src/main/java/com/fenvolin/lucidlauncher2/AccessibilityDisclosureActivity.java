package com.fenvolin.lucidlauncher2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.DisclosureButtonListener;
import unnamed.AlertDialog2;

/**
 * Tells the user what the launcher's accessibility service does (lock screen, recents and the
 * notification panel, reading no screen content) before sending them to the system accessibility
 * settings to turn it on. Once shown, later requests go straight to the settings.
 */
public class AccessibilityDisclosureActivity extends AppCompatActivity {
    // 1 while the disclosure dialog is showing.
    public static int dialogState;

    private AlertDialog2 dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra("show_enable_prompt", true)) {
            finish();
            return;
        }
        View content = getLayoutInflater().inflate(R.layout.dialog_accessibility_disclosure, null);
        dialog = new AlertDialog2(this, 0);
        dialog.setView(content);
        dialog.setCancelable(false);
        content.findViewById(R.id.disclosure_accept).setOnClickListener(new DisclosureButtonListener(this, dialog, 0));
        content.findViewById(R.id.disclosure_decline).setOnClickListener(new DisclosureButtonListener(this, dialog, 1));
        dialogState = 1;
        dialog.show();
        getSharedPreferences("accessibility_disclosure", Context.MODE_PRIVATE).edit().putBoolean("disclosed", true).apply();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialogState = 0;
        super.onDestroy();
    }
}
