/*
 * Hosts RequestSignatureFragment, passing the launch intent's extras as its arguments, keeps
 * phones in portrait and forwards back presses to the fragment.
 */
package com.zalvetra.zenvirel;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.zalvetra.zenvirel.util.ZenviRelUtil;

public class RequestSignatureActivity extends AppCompatActivity {

    private RequestSignatureFragment mFragmentRequestSignature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!ZenviRelUtil.isDeviceTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.text_initials_fragment);
        Bundle arguments = getIntent().getExtras();

        // Without extras no fragment is added, and back presses then do nothing.
        if (null != arguments) {
            mFragmentRequestSignature = new RequestSignatureFragment();
            mFragmentRequestSignature.setArguments(arguments);

            getSupportFragmentManager().beginTransaction()
                    .replace(
                            R.id.text_initials_fragment,
                            mFragmentRequestSignature)
                    .commit();
        }

    }

    @Override
    public void onBackPressed() {
        // super is never called, so leaving the screen depends on the fragment.
        if (mFragmentRequestSignature != null) {
            mFragmentRequestSignature.onBackPressed();
        }
    }
}
