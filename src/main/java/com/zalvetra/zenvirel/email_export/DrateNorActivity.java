package com.zalvetra.zenvirel.email_export;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.emailexport.EmailExportFragment;

/**
 * The e-mail screen for sending documents as attachments. The intent extras ("attachment_details"
 * with one AttachmentDetails, or a list of them when "multipleFiles" is set) become the arguments
 * of the EmailExportFragment it shows; the fragment finishes this activity when done.
 */
public class DrateNorActivity extends AppCompatActivity {

    static final String TAG_EMAIL = "email_documents";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            EmailExportFragment fragment = new EmailExportFragment();
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, TAG_EMAIL)
                    .commit();
        }
    }
}
