package com.zalvetra.zenvirel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.Window;
import android.view.WindowManager;

import com.zalvetra.zenvirel.util.DeviceUtils;

import app.ui.dialog2.AddSignatureOption;

/**
 * Hosts the Signature fragment and passes it the "fileName" extra.
 */
public class SignatureActivity extends FragmentActivity {

    private Signature signatureDialogFragment;

    /**
     * Opens the capture screen for one signature mode (SignatureFragment: 1/4 the user's own
     * signature/initials, 8/9 the in-person signer's, 10/13 and 16/17 edited images, ...). fileName
     * is the document's name without extension, the suffix of per-document images. The screen
     * returns RESULT_OK with "extra_signature_mode" and "extra_default".
     */
    public static Intent createIntent(Context context, String fileName, int signatureMode) {
        Intent intent = new Intent(context, SignatureActivity.class);
        intent.putExtra("fileName", fileName);
        intent.putExtra("extra_signature_mode", signatureMode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_background_color_dark));
        }

        // Started by createIntent: the mode decides what is captured, which the current capture
        // fragment handles (it sets the result and finishes this activity itself).
        Bundle modeExtras = getIntent().getExtras();
        if (modeExtras != null && modeExtras.getInt("extra_signature_mode", 0) != 0) {
            if (savedInstanceState == null) {
                SignatureFragment captureFragment = SignatureFragment.newInstance(modeExtras.getString("fileName"),
                        modeExtras.getInt("extra_signature_mode"), AddSignatureOption.DRAW.getValue());
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_signature_container, captureFragment).commit();
            }
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // The restored fragment keeps the drawing; only the reference is taken back.
            signatureDialogFragment = (Signature) fragmentManager.findFragmentById(R.id.fragment_signature_container);
            return;
        }
        signatureDialogFragment = new Signature();
        Bundle extras = getIntent().getExtras();
        // Empty string when the intent has no extras. If extras exist without the key, getString
        // gives null.
        String fileName = extras != null ? extras.getString("fileName") : "";
        Bundle arguments = new Bundle();
        arguments.putString("fileName", fileName);
        signatureDialogFragment.setArguments(arguments);
        fragmentManager.beginTransaction().replace(R.id.fragment_signature_container, signatureDialogFragment).commit();
    }

    /**
     * Orientation switching applies only to phones running Oreo or later.
     */
    public boolean requestOrientation() {
        return !getResources().getBoolean(R.bool.isTablet) && DeviceUtils.hasOreo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Landscape while visible, so there is room to draw.
        if(requestOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(requestOrientation()) {
            // Returns to portrait when leaving, for the screen shown next.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from here arrive at the activity, so they are passed on to
        // the fragment.
        if (signatureDialogFragment != null) {
            signatureDialogFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
