package com.zalvetra.zenvirel;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;

import app.cancel.CancelReasonsFragment;
import app.util.FreshchatHelper;
import app.util.ZenviRelUtils;

import dagger.android.AndroidInjection;

/**
 * Help and support: frequently asked questions (support chat FAQ) and the cancel-subscription
 * survey. The survey's dialogs are shown on this activity's fragment manager, so its last steps
 * can close every open survey dialog at once.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.help_menu));
        toolbar.setNavigationIcon(ZenviRelUtils.getBackArrowIcon(this));
        toolbar.setNavigationOnClickListener(v -> finish());

        ((TextView) findViewById(R.id.tv_help_faq)).setOnClickListener(v -> FreshchatHelper.showFaqs(this));
        ((TextView) findViewById(R.id.tv_help_cancel_subscription)).setOnClickListener(v ->
                CancelReasonsFragment.factory.newInstance().show(getSupportFragmentManager(), "cancel_reasons"));
    }
}
