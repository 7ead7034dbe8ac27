/*
 * Hosts one screen that inflates the text_initials layout and places a new TextInitialsFragment in
 * its container, replacing any fragment that container already holds.
 */
package com.zalvetra.zenvirel;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

public class TextInitials extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_initials);
        TextInitialsFragment fragment = new TextInitialsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.text_initials_fragment_container, fragment).commit();
    }
}
