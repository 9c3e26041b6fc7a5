package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.fenvolin.lucidlauncher2.R;

/**
 * The screen lock on apps and folders: a flag per key (an activity class name, or "folder_" plus
 * the folder label) in the launcher's preferences, and the device's biometric or credential check
 * that must pass before a locked item opens.
 */
public final class AppLockHelper {
    private static final int AUTHENTICATORS = BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL;

    private AppLockHelper() {
    }

    static String prefKey(String key) {
        return "applock_" + key;
    }

    public static boolean getFlag(SharedPreferences prefs, String key) {
        return prefs != null && key != null && prefs.getBoolean(prefKey(key), false);
    }

    public static void setFlag(SharedPreferences prefs, String key, boolean locked) {
        if (locked)
            prefs.edit().putBoolean(prefKey(key), true).apply();
        else
            prefs.edit().remove(prefKey(key)).apply();
    }

    public static boolean isLocked(SharedPreferences prefs, String key) {
        return getFlag(prefs, key);
    }

    public static boolean isScreenLocked(SharedPreferences prefs, String key) {
        return getFlag(prefs, key);
    }

    /**
     * Asks for the fingerprint, face or device credential; onUnlocked runs only when it passes. A
     * device without any of them can't unlock the item, which says so.
     */
    public static void authenticate(Activity activity, String label, Runnable onUnlocked) {
        if (!(activity instanceof FragmentActivity)
                || BiometricManager.from(activity).canAuthenticate(AUTHENTICATORS) != BiometricManager.BIOMETRIC_SUCCESS) {
            Toast.makeText(activity, R.string.failed, Toast.LENGTH_LONG).show();
            return;
        }
        BiometricPrompt prompt = new BiometricPrompt((FragmentActivity) activity, ContextCompat.getMainExecutor(activity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        onUnlocked.run();
                    }
                });
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(label != null ? label : "")
                .setAllowedAuthenticators(AUTHENTICATORS)
                .build());
    }

    public static void requestUnlock(Activity activity, String label, Runnable onUnlocked) {
        authenticate(activity, label, onUnlocked);
    }
}
