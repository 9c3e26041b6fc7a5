/*
 * Static pass-throughs for building and running a platform BiometricPrompt. createBuilder makes
 * the builder, and setTitle, setSubtitle and setNegativeButton configure it. buildPrompt turns the
 * builder into a prompt, and authenticate or authenticateWithCrypto then start authentication.
 * Each method only forwards its arguments to the matching BiometricPrompt or Builder call.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

public abstract class BiometricPromptCompat {
    /**
     * Binds a CryptoObject, so the result the callback gets on success carries that object.
     */
    public static void authenticateWithCrypto(BiometricPrompt prompt, BiometricPrompt.CryptoObject crypto, CancellationSignal signal, Executor executor, BiometricPrompt.AuthenticationCallback callback) {
        prompt.authenticate(crypto, signal, executor, callback);
    }

    public static void authenticate(BiometricPrompt prompt, CancellationSignal signal, Executor executor, BiometricPrompt.AuthenticationCallback callback) {
        prompt.authenticate(signal, executor, callback);
    }

    public static BiometricPrompt buildPrompt(BiometricPrompt.Builder builder) {
        return builder.build();
    }

    public static BiometricPrompt.Builder createBuilder(Context context) {
        return new BiometricPrompt.Builder(context);
    }

    /**
     * The listener is run on the given executor when the negative button is tapped.
     */
    public static void setNegativeButton(BiometricPrompt.Builder builder, CharSequence tex, Executor executor, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(tex, executor, listener);
    }

    public static void setSubtitle(BiometricPrompt.Builder builder, CharSequence text) {
        builder.setSubtitle(text);
    }

    public static void setTitle(BiometricPrompt.Builder builder, CharSequence text) {
        builder.setTitle(text);
    }
}
