/*
 * Hosts SignerSelectionFragment full-screen, passes it the launching Intent's extras as arguments,
 * and sends back presses to that fragment.
 */
package com.zalvetra.zenvirel.in_person.signer_selection;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

public class SignerSelectionActivity extends AppCompatActivity {

    private SignerSelectionFragment signerSelectionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait, while tablets keep free rotation.
        if (!ZenviRelUtil.isDeviceTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(2131493216);

        Bundle extras = getIntent().getExtras();
        // Without extras no fragment is added, so signerSelectionFragment stays null and a back
        // press does nothing.
        if (extras != null) {
            signerSelectionFragment = new SignerSelectionFragment();
            signerSelectionFragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, signerSelectionFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the fragment itself sets the result and finishes the
        // activity.
        if (signerSelectionFragment != null) {
            signerSelectionFragment.onBackPressed();
        }
    }
}
