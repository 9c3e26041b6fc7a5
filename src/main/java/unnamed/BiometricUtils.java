/*
 * Returns the authentication type carried by a platform biometric prompt result, as a one-call
 * static wrapper.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

public abstract class BiometricUtils
{
    public static int getAuthenticationType(BiometricPrompt.AuthenticationResult result)
    {
        return result.getAuthenticationType();
    }

}
