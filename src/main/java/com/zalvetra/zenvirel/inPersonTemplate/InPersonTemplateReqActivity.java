package com.zalvetra.zenvirel.inPersonTemplate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.inperson.InPersonRequestFragment;

/**
 * Host of the template request screen (people given to the template's roles, CC, order, in person
 * or sent for signature), started for result 1100 with the template under "DOCUMENT_OBJECT". The
 * screen sets this activity's result and finishes it when the request goes out or is cancelled.
 */
public class InPersonTemplateReqActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            InPersonRequestFragment fragment = new InPersonRequestFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
