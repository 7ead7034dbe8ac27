package com.zalvetra.zenvirel.iab;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The purchase screen of phones: it hosts the plans screen (IabUpgradeFragment), with the intent's
 * extras ("extra_detail", "upgrade_event_params", ...) as the fragment's arguments, so that a
 * purchase runs through the fragment's UpgradeFlow. The screen closes when the plans close.
 */
public class IAPActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager manager, @NonNull Fragment fragment) {
                if (fragment instanceof IabUpgradeFragment && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        if (savedInstanceState == null) {
            IabUpgradeFragment plans = new IabUpgradeFragment();
            plans.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, plans).commit();
        }
    }
}
