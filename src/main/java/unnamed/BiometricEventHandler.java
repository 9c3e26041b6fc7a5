/*
 * Passes one kind of change from a BiometricFragment's state back to that fragment, chosen by
 * eventType when the handler is built. onEvent casts the event to the type its case expects and
 * calls fragment methods such as sendError, showMessage, requestDeviceCredential or dismissDialog.
 * Cases 0 to 2 do nothing for a null event, and the Boolean cases do nothing for false. Every case
 * except 4 then posts null or Boolean.FALSE to its matching holder in fragment.state, creating
 * that holder first if it is missing. Case 4 instead ends by calling state.setEnabled(false).
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.fenvolin.lucidlauncher2.R;

import java.util.concurrent.Executor;

/**
 * State observers of {@link BiometricFragment}; the event type selects which
 * change is handled. Each handled event is cleared afterwards.
 */
public final class BiometricEventHandler implements BiometricCallback {
    /**
     * Fragment whose state holders, handler and UI methods every case reads and calls.
     */
    public final BiometricFragment fragment;
    /**
     * Picks the case in onEvent: 0 to 4 have their own branches, and any other value takes the
     * default branch.
     */
    public final int eventType;

    public BiometricEventHandler(BiometricFragment fragment, int eventType) {
        this.fragment = fragment;
        this.eventType = eventType;
    }

    @Override
    public void onEvent(Object event) {
        switch (eventType) {
            case 0: {
                AuthResult result = (AuthResult) event;
                if (result != null) {
                    fragment.onAuthenticationResult(result);
                    BiometricState state = fragment.state;
                    // The holder is created on first use, so postToMain is always given a holder.
                    androidx.lifecycle.b resultData = state.authenticationResult;
                    if (resultData == null) {
                        resultData = new androidx.lifecycle.b();
                        state.authenticationResult = resultData;
                    }
                    BiometricState.postToMain(resultData, null);
                }
                return;
            }
            case 1: {
                IdTextPair help = (IdTextPair) event;
                if (help != null) {
                    int id = help.id;
                    CharSequence errorMsg = help.text;

                    // Ids 1 to 5 and 7 to 15 keep their value. Any other id, such as 0, 6 or 16,
                    // becomes 8 before it is used below.
                    switch (id) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                            // known error codes pass through
                            break;
                        default:
                            id = 8;
                            break;
                    }
                    Context appContext = fragment.getContext();
                    boolean useDevice = false;
                    // Only below Android Q, only for ids 7 and 9, and only with a context does the
                    // code look at the keyguard. Device-credential entry then replaces all error
                    // handling when the device is secure and the allowed authenticators permit a
                    // device credential. A null KeyguardManager counts as not secure.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                            && (id == 7 || id == 9)
                            && appContext != null) {
                        KeyguardManager keyguardManager = KeyguardUtils.getKeyguardManager(appContext);
                        useDevice = (keyguardManager == null ? false : KeyguardUtils.isDeviceSecure(keyguardManager))
                                && MathUtils.allowsDeviceCredential(fragment.state.getAllowedAuthenticators());
                    }
                    if (useDevice) {
                        fragment.requestDeviceCredential();
                    } else {
                        // When canAuthenticate is false, the error is sent at once. Its text is
                        // the given text, or else the default error string, a space and the id.
                        if (fragment.canAuthenticate()) {
                            if (errorMsg == null) {
                                // A missing text is looked up for the normalized id, so an unknown
                                // id gets the text for 8.
                                errorMsg = ColorUtil.getErrorMessage(fragment.getContext(), id);
                            }
                            // Id 5 notifies the client only when state.revision is 0 or 3, but the
                            // dialog is dismissed in every case.
                            if (id == 5) {
                                int revision = fragment.state.revision;
                                if (revision == 0 || revision == 3) {
                                    fragment.notifyError(id, errorMsg);
                                }
                                fragment.dismissDialog();
                            } else {
                                // If state.visible is already true, the error is sent at once.
                                // Otherwise the message is shown first and ErrorDispatchRunnable
                                // is posted on the fragment's handler after getDelay, which is 0
                                // or 2000 ms.
                                if (fragment.state.visible) {
                                    fragment.sendError(id, errorMsg);
                                } else {
                                    fragment.showMessage(errorMsg);
                                    Handler handler = fragment.handler;
                                    final int finalId = id;
                                    final CharSequence finalMsg = errorMsg;
                                    handler.postDelayed(
                                            new ErrorDispatchRunnable(fragment, finalId, finalMsg),
                                            getDelay(fragment.getContext()));
                                }
                                // Set after both branches, so the next error that reaches this
                                // point while the flag is still true is sent without a delay.
                                fragment.state.visible = true;
                            }
                        } else {
                            CharSequence finalErrorMsg = errorMsg != null ? errorMsg :
                                    fragment.getStringRes(StringResources.default_error_msg) + " " + id;
                            fragment.sendError(id, finalErrorMsg);
                        }
                    }
                    // Reached after every error path, including device-credential entry, so the
                    // message holder is reset for each non-null error.
                    BiometricState state = fragment.state;
                    androidx.lifecycle.b messageData = state.authenticationMessage;
                    if (messageData == null) {
                        messageData = new androidx.lifecycle.b();
                        state.authenticationMessage = messageData;
                    }
                    BiometricState.postToMain(messageData, null);
                }
                return;
            }
            case 2: {
                CharSequence hint = (CharSequence) event;
                if (hint != null) {
                    // The hint is shown only when canAuthenticate is true, but the message holder
                    // is reset either way.
                    if (fragment.canAuthenticate()) {
                        fragment.showMessage(hint);
                    }
                    BiometricState state = fragment.state;
                    androidx.lifecycle.b messageData = state.authenticationMessage;
                    if (messageData == null) {
                        messageData = new androidx.lifecycle.b();
                        state.authenticationMessage = messageData;
                    }
                    BiometricState.postToMain(messageData, null);
                }
                return;
            }
            case 3: {
                Boolean failed = (Boolean) event;
                if (failed) {
                    if (fragment.canAuthenticate()) {
                        fragment.showMessage(fragment.getStringRes(StringResources.fingerprint_not_recognized));
                    }
                    // The failure reaches the client only while state.awaitingResult is set.
                    // DeferredActionRunnable with argument 1 then runs on state.executor, or on a
                    // new MainThreadExecutor when no executor is set.
                    if (fragment.state.awaitingResult) {
                        Executor exec = fragment.state.executor;
                        if (exec == null) {
                            exec = new MainThreadExecutor(1);
                        }
                        exec.execute(new DeferredActionRunnable(fragment, 1));
                    } else {
                        Log.w("BiometricFragment", "Failure not sent to client. Client is not awaiting a result.");
                    }
                    BiometricState state = fragment.state;
                    androidx.lifecycle.b failureData = state.authenticationFailure;
                    if (failureData == null) {
                        failureData = new androidx.lifecycle.b();
                        state.authenticationFailure = failureData;
                    }
                    // The failure holder is reset with Boolean.FALSE, while the result and message
                    // holders are reset with null.
                    BiometricState.postToMain(failureData, Boolean.FALSE);
                }
                return;
            }
            case 4: {
                Boolean success = (Boolean) event;
                if (success) {
                    if (fragment.isDeviceCredentialRequested()) {
                        fragment.requestDeviceCredential();
                    } else {
                        BiometricState state = fragment.state;
                        String key = state.key;
                        // The error text is state.key if it is set. Otherwise it is an empty
                        // string when state.config is set, and otherwise the default error string.
                        // For example, a null key with a non-null config sends error 13 with empty
                        // text.
                        String msg = key != null ? key : (state.config != null ? "" : null);
                        CharSequence finalMsg = msg != null ? msg : fragment.getStringRes(StringResources.default_error_msg);
                        fragment.sendError(13, finalMsg);
                        fragment.setState(2);
                    }
                    // Runs after both branches, so every true event turns the state off.
                    fragment.state.setEnabled(false);
                }
                return;
            }
            default: {
                Boolean dismissed = (Boolean) event;
                if (dismissed) {
                    // The state is set to 1 before the dialog is dismissed. The dismiss holder is
                    // then reset with Boolean.FALSE.
                    fragment.setState(1);
                    fragment.dismissDialog();
                    BiometricState state = fragment.state;
                    androidx.lifecycle.b dismissData = state.dismissEvent;
                    if (dismissData == null) {
                        dismissData = new androidx.lifecycle.b();
                        state.dismissEvent = dismissData;
                    }
                    BiometricState.postToMain(dismissData, Boolean.FALSE);
                }
                return;
            }
        }
    }

    // Delay before an error is sent while the message is shown; some
    // Android 9 models hide the fingerprint dialog at once.
    private static int getDelay(Context context) {
        // The delay is 0 only on API level P, with a context and a model name that starts with an
        // entry of hide_fingerprint_instantly_prefixes. Every other case gives 2000 ms.
        boolean hideInstantly = Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                && context != null
                && Build.MODEL != null
                && hasHideFingerprintInstantlyPrefix(context, Build.MODEL);
        return hideInstantly ? 0 : 2000;
    }

    /**
     * Checks the array entries in order and returns at the first prefix match. An empty array
     * gives false.
     */
    private static boolean hasHideFingerprintInstantlyPrefix(Context context, String model) {
        for (String prefix : context.getResources()
                .getStringArray(R.array.hide_fingerprint_instantly_prefixes)) {
            if (model.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
