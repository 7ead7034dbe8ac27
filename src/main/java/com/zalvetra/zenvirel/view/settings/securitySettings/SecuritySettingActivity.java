package com.zalvetra.zenvirel.view.settings.securitySettings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.security.SecuritySettingsFragment;

/**
 * Full-screen host of the security settings page (passcode and fingerprint), opened from the
 * security nudge of the viewer. The caller's extras become the page's arguments.
 */
public class SecuritySettingActivity extends AppCompatActivity {
    private static final String PAGE_TAG = "security_settings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportFragmentManager().findFragmentByTag(PAGE_TAG) == null) {
            SecuritySettingsFragment page = new SecuritySettingsFragment();
            page.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, page, PAGE_TAG)
                    .commit();
        }
    }
}
