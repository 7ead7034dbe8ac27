/*
 * Hosts a ReferSignEasyDialogFragment in the text_initials_fragment layout, locking phones but not
 * tablets to portrait.
 */
package com.zalvetra.zenvirel;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvetra.zenvirel.util.ZenviRelUtil;

public class ReferSignEasyActivity extends FragmentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (!ZenviRelUtil.isDeviceTablet(this))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.text_initials_fragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        ReferSignEasyDialogFragment fragment = new ReferSignEasyDialogFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Embeds the fragment in the layout's container through a transaction rather than showing
        // it as a separate dialog.
        transaction.replace(R.id.text_initials_fragment, fragment).commit();

    }
}
