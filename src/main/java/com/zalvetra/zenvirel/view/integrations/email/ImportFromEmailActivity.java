package com.zalvetra.zenvirel.view.integrations.email;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The e-mail import screen: hosts the import-from-e-mail content embedded (not as a dialog), so
 * its close button finishes this activity.
 */
public final class ImportFromEmailActivity extends AppCompatActivity {

    private static final String CONTENT_TAG = "import_from_email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the fragment manager restores the content itself.
        if (getSupportFragmentManager().findFragmentByTag(CONTENT_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ImportFromEmailDialogFragment(), CONTENT_TAG)
                    .commitNow();
        }
    }
}
