package com.zalvetra.zenvirel.dialogs;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.signdoc.SignDocument;
import com.zalvetra.zenvirel.util.FingerprintUiHelper;
import com.zalvetra.zenvirel.util.NexusImprintUtil;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * A dialog which uses fingerprint APIs to authenticate the user, and falls back to password
 * authentication if fingerprint is not available.
 */
public class FingerprintAuthenticationDialogFragment extends DialogFragment
        implements FingerprintUiHelper.Callback {

    private Button mSecondDialogButton;
    private View mFingerprintContent;
    private View mBackupAllAttemptsFailedContent;


    private Stage mStage = Stage.FINGERPRINT;

    private FingerprintManager.CryptoObject mCryptoObject;
    private FingerprintUiHelper mFingerprintUiHelper;
    FingerprintUiHelper.FingerprintUiHelperBuilder mFingerprintUiHelperBuilder;
    private SharedPreferences mSharedPreferences;
    private Button mCancelButton;
    private Fragment mParentFragment;
    private KeyStore mKeyStore;
    private KeyguardManager mKeyguardManager;
    private KeyGenerator mKeyGenerator;
    private FingerprintManager mFingerprintManager;

    /**
     * Sets the parent fragment that receives the authentication callbacks.
     */
    public void setParentFragment(Fragment parentFragment) {
        // Must be a SignDocument, because goToBackup, the password button and onAuthenticated all
        // cast it.
        this.mParentFragment = parentFragment;
    }


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must run first, because the keyguard check and createKey below use these managers.
        initImprintManagers();

        // Only the builder is made here, before the early returns below, because onCreateView
        // always builds the helper. The helper itself needs the icon and status views created in
        // onCreateView.
        mFingerprintManager = getActivity().getSystemService(FingerprintManager.class);
        mFingerprintUiHelperBuilder = new FingerprintUiHelper.FingerprintUiHelperBuilder(mFingerprintManager);

        // Without a secure lock screen, the crypto object is never set up.
        if (!mKeyguardManager.isKeyguardSecure()) {
            // Show a message that the user hasn't set up a lock screen.
            Toast.makeText(getActivity(),
                    getString(R.string.error_lock_screen_not_setup) +getString(R.string.error_lock_screen_not_setup_2),
                    Toast.LENGTH_LONG).show();
            return;
        }
        // Create the key
        if (!createKey()){
            // createKey has already shown its own message when it returns false.
            return;
        }
        Cipher defaultCipher = NexusImprintUtil.getCipher(mKeyStore);
        boolean isKeyInitialised = false;
        try {
            // The keystore is loaded again before getKey. A permanently invalidated key, e.g.
            // after fingerprint enrolment changes, leaves isKeyInitialised false.
            mKeyStore.load(null);
            defaultCipher.init(Cipher.ENCRYPT_MODE,
                    (SecretKey) mKeyStore.getKey(NexusImprintUtil.KEY_NAME, null));
            isKeyInitialised = true;
        } catch (KeyPermanentlyInvalidatedException ex) {
            // The key was invalidated; fall back to password authentication below.
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            // Any other keystore or cipher failure is treated as unrecoverable.
            throw new RuntimeException("Failed to init Cipher", e);
        }

        if (isKeyInitialised) {
            // Bind the initialised cipher to the crypto object
            setCryptoObject(new FingerprintManager.CryptoObject(defaultCipher));
            // The preference defaults to true, so fingerprint is used unless the user turned it
            // off.
            if (mSharedPreferences
                    .getBoolean(getString(R.string.use_fingerprint_to_authenticate_key), true)){
                setStage(Stage.FINGERPRINT);
            } else {
                setStage(Stage.PASSWORD);
            }
        } else {
            // Fall back to password authentication.
            setCryptoObject(new FingerprintManager.CryptoObject(defaultCipher));
            setStage(Stage.PASSWORD);
        }

        // Keep this fragment across configuration changes.
        setRetainInstance(true);

        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().setTitle(getString(R.string.security_imprint_setting_title));
        View v = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);

        mCancelButton = v.findViewById(R.id.cancel_button);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mSecondDialogButton = v.findViewById(R.id.second_dialog_button);
        mSecondDialogButton.setVisibility(View.GONE);

        mFingerprintContent = v.findViewById(R.id.fingerprint_container);
        mBackupAllAttemptsFailedContent = v.findViewById(R.id.backup_container_all_failed);

        mFingerprintUiHelper = mFingerprintUiHelperBuilder.build(
                (ImageView) v.findViewById(R.id.fingerprint_icon),
                (TextView) v.findViewById(R.id.fingerprint_status), this);

        updateStage();
        // When the helper reports fingerprint auth unavailable, the parent takes over with its
        // password check.
        if (!mFingerprintUiHelper.isFingerprintAuthAvailable()) {
            goToBackup();
        }

        return v;
    }

    /**
     * Enables or disables the dialog buttons.
     */
    @Override
    public void setEnableDialogButtons(boolean isEnabled) {
        if (mSecondDialogButton != null) {
            mSecondDialogButton.setEnabled(isEnabled);
        }
        if (mCancelButton != null) {
            mCancelButton.setEnabled(isEnabled);
        }
    }

    /*
   * Register a request for fingerprint authentication based on the
   * initialisation set earlier in onCreateView method.
   */
    @Override
    public void onResume() {
        super.onResume();
        // The sensor is only listened to in the FINGERPRINT stage. Other stages rely on the
        // buttons.
        if (mStage == Stage.FINGERPRINT) {
            mFingerprintUiHelper.startListening(mCryptoObject);
        }
    }

    /**
     * Sets the current authentication stage.
     */
    public void setStage(Stage stage) {
        this.mStage = stage;
    }

    /**
     * Remove the listener registered to receive fingerprint authentication signal
     */
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground stops the sensor and closes the dialog, so a new dialog is needed
        // to authenticate again.
        mFingerprintUiHelper.stopListening();
        dismiss();
    }

    /**
     * Sets the crypto object to be passed in when authenticating with fingerprint.
     */
    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.mCryptoObject = cryptoObject;
    }

    /**
     * Switches to password.
     */
    private void goToBackup() {
        ((SignDocument) mParentFragment).checkIfPasswordExistsAndFinish();
        mFingerprintUiHelper.stopListening();
    }

    /**
     * Updates the dialog content for the current stage.
     */
    private void updateStage() {
        switch (mStage) {
            case FINGERPRINT:
                mCancelButton.setText(R.string.cancel);
                mSecondDialogButton.setVisibility(View.GONE);
                mFingerprintContent.setVisibility(View.VISIBLE);
                break;
            // Falls through to PASSWORD, so one failed read already offers the password button.
            case FIRST_ATTEMPT_FAILED:

            case PASSWORD:
                mCancelButton.setText(R.string.cancel);
                mSecondDialogButton.setVisibility(View.VISIBLE);
                mSecondDialogButton.setText(R.string.use_password);
                mSecondDialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SignDocument) mParentFragment).checkIfPasswordExistsAndFinish();
                        dismiss();
                    }
                });
                break;
            case ALL_ATTEMPTS_FAILED:
                // isAdded guards getString and getDialog, which need an attached fragment.
                if (isAdded()) {
                    getDialog().setTitle(getString(R.string.error));
                    mCancelButton.setVisibility(View.VISIBLE);
                    mCancelButton.setText(getString(R.string.ok));
                    mCancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismiss();
                        }
                    });
                    mSecondDialogButton.setVisibility(View.GONE);
                    mFingerprintContent.setVisibility(View.GONE);
                    mBackupAllAttemptsFailedContent.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onAuthenticated() {
        // Callback from FingerprintUiHelper: notify the parent and dismiss.
        ((SignDocument) mParentFragment).onVerificationComplete();
        dismiss();
    }

    @Override
    public void onErrorImprintLockout() {
        // Lockout switches to offering the password button instead of waiting on the sensor.
        mStage = Stage.PASSWORD;
        updateStage();
    }

    @Override
    public void onFirstAttemptFailure() {
        mStage = Stage.FIRST_ATTEMPT_FAILED;
        updateStage();
    }

    @Override
    public void onAllAttemptsFailure() {
        mStage = Stage.ALL_ATTEMPTS_FAILED;
        updateStage();
    }

    private void initImprintManagers(){
        mKeyStore = NexusImprintUtil.getKeystore();
        mKeyguardManager = NexusImprintUtil.getKeyguardManager(getActivity());
        mKeyGenerator = NexusImprintUtil.getKeyGenerator();
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }



    /**
     * Generates the secret key used for fingerprint authentication.
     *
     * @return {@code true} if the key was generated, {@code false} if the lock screen has
     * not been set up.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean createKey() {
        try {
            // The key requires user authentication, so generateKey throws IllegalStateException
            // when no secure lock screen is set. That is reported as a false return.
            mKeyStore.load(null);
            // The key is used for encryption and decryption.
            mKeyGenerator.init(new
                    KeyGenParameterSpec.Builder(NexusImprintUtil.KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    // Require the user to authenticate with a fingerprint to authorize every use
                    // of the key
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)

                    .build());
            // Generating under the same KEY_NAME replaces any existing key, so each onCreate
            // starts from a fresh key.
            mKeyGenerator.generateKey();
        } catch (IllegalStateException e) {
            Toast.makeText(getActivity(), getString(R.string.error_lock_screen_not_setup_2), Toast.LENGTH_LONG).show();
            return false;
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }
        return true;
    }

    /**
     * Stages of the authentication dialog.
     */
    public enum Stage {
        FINGERPRINT,
        PASSWORD,
        FIRST_ATTEMPT_FAILED,
        ALL_ATTEMPTS_FAILED
    }
}
