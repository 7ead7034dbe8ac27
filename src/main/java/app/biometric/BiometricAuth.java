package app.biometric;

import android.content.Context;
import android.view.View;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.model.BiometricStatus;
import app.util.SnackbarUtils;

import com.zalvetra.zenvirel.R;

import java.util.concurrent.Executor;

/**
 * Util class for biometric authentication (fingerprint unlock)
 *
 * This class provides methods to build the BiometricPrompt and initiate it.
 * It also provides an interface to listen for callbacks from BiometricPrompt.
 *
 * Note:
 * Before starting biometric unlock, use canAuthenticate to check if even the device supports it.
 */
public final class BiometricAuth {

    /**
     * Single shared instance; the class keeps no per-call state, so callers reuse it for every
     * prompt.
     */
    public static final BiometricAuth instance = new BiometricAuth();

    /**
     * Only onSucceeded must be implemented; onError and onFailed default to doing nothing.
     */
    public interface AuthCallback {
        /**
         * Biometric authentication error. Could be due to too many attempts or sensor issue.
         *
         * @param errorCode error code
         * @param errString error message
         */
        default void onError(int errorCode, CharSequence errString) {
        }

        /**
         * User authentication failed. For example due to unrecognised biometric.
         */
        default void onFailed() {
        }

        /**
         * User authenticated successfully
         *
         * @param result Biometric authentication result.
         */
        void onSucceeded(BiometricPrompt.AuthenticationResult result);
    }

    /**
     * Private so that instance stays the only object of this class.
     */
    private BiometricAuth() {
    }

    /**
     * Build the prompt info
     *
     * @param title       Title to be set for biometric unlock prompt
     * @param subtitle    Subtitle for the prompt
     * @param description Description for the prompt, set only when not empty
     * @return BiometricPrompt.PromptInfo prompt info instance
     */
    public BiometricPrompt.PromptInfo buildPromptInfo(String title,
                                                      String subtitle, String description) {

        BiometricPrompt.PromptInfo.Builder promptBuilder = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setDeviceCredentialAllowed(true);

        // An empty description is never passed to the builder. A null description throws
        // NullPointerException here because length() is called on it.
        if (description.length() > 0) {
            promptBuilder.setDescription(description);
        }

        return promptBuilder.build();
    }


    /**
     * Create BiometricPrompt
     *
     * @param fragment Fragment instance
     * @param callback AuthCallback implementation
     * @return BiometricPrompt instance
     */
    public BiometricPrompt createPrompt(Fragment fragment, final AuthCallback callback) {

        // getActivity() returns null when the fragment is not attached, so creating a prompt
        // before attach or after detach fails here.
        android.content.Context context = fragment.getActivity();
        if (context == null) {
            throw new NullPointerException("Context is null");
        }

        // The main executor delivers every callback below on the main thread, so callers may touch
        // views directly.
        Executor executor = ContextCompat.getMainExecutor(context);
        return new BiometricPrompt(fragment, executor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode,
                                                      CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // The caller is notified before the snackbar. The snackbar only appears
                        // while the fragment still has a view.
                        callback.onError(errorCode, errString);
                        View view = fragment.getView();
                        if (view != null) {
                            //show the error message
                            SnackbarUtils.showSnackbar(view, errString.toString(), 0);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        // No snackbar here; the prompt stays open and the user can retry.
                        callback.onFailed();
                    }

                    @Override
                    public void onAuthenticationSucceeded(
                            BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        callback.onSucceeded(result);
                    }
                });
    }

    /**
     * Whether the current device supports biometric unlock
     *
     * @param context context
     * @return BiometricStatus instance
     */
    public BiometricStatus canAuthenticate(Context context) {

        // Uses the no-argument canAuthenticate of BiometricManager.
        int biometricStatus = BiometricManager.from(context)
                .canAuthenticate();
        // Available only on BIOMETRIC_SUCCESS. The raw code is kept so callers can tell which
        // failure occurred.
        return new BiometricStatus(biometricStatus == BiometricManager.BIOMETRIC_SUCCESS,
                biometricStatus);
    }

    public void authenticate(FragmentActivity activity, BiometricPrompt biometricPrompt) {
        String title = activity.getString(R.string.security_imprint_setting_title);
        String description = activity.getString(R.string.fingerprint_description);
        // The description string is passed in the subtitle slot, and the empty description makes
        // buildPromptInfo skip the optional description.
        biometricPrompt.authenticate(buildPromptInfo(title, description, ""));
    }
}
