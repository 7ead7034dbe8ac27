package com.zalvetra.zenvirel;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.WhatsNewFragment;

/**
 * The what's-new screen on phones (tablets show the same fragment as a dialog): WhatsNewFragment
 * fills the window, and its "Got it" button finishes this activity.
 */
public class WhatsNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            WhatsNewFragment fragment = new WhatsNewFragment();
            fragment.setShowsDialog(false);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }
}
