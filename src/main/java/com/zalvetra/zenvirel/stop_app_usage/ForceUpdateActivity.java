/*
 * Shows a screen whose title and message come from intent extras, with an update button that opens
 * a fixed Play Store link. Pressing back just finishes the activity.
 */
package com.zalvetra.zenvirel.stop_app_usage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvetra.zenvirel.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ForceUpdateActivity extends AppCompatActivity {
    public static final ForceUpdateCompanion Companion = new ForceUpdateCompanion(null);

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the activity simply finishes.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_stop_app_usage);
        // A null or empty extra leaves the text from the layout in place.
        showStopTitle(getIntent().getStringExtra("FORCE_UPDATE_TITLE"));
        showStopMessage(getIntent().getStringExtra("FORCE_UPDATE_SUBTITLE"));
        bindUpdateButton("https://play.google.com/store/apps/details?id=com.zalvetra.zenvirel");
    }

    private static final void onUpdateNowClicked(String str, ForceUpdateActivity forceUpdateActivity, View view) {
        Intrinsics.checkNotNullParameter(forceUpdateActivity, "forceUpdateActivity");
        // A null or empty link makes the tap do nothing.
        if (str != null && !StringsKt.equals(str, "", true)) {
            forceUpdateActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
        }
    }

    private final void showStopTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.tv_stop_title);
        if (title != null && !StringsKt.equals(title, "", true)) {
            textView.setText(title);
        }
    }

    private final void showStopMessage(String message) {
        TextView textView = (TextView) findViewById(R.id.tv_stop_message);
        if (message != null && !StringsKt.equals(message, "", true)) {
            textView.setText(message);
        }
    }

    private final void bindUpdateButton(String updateLink) {
        ((Button) findViewById(R.id.bt_update_now)).setOnClickListener(view -> onUpdateNowClicked(updateLink, this, view));
    }

    public static final class ForceUpdateCompanion {
        public /* synthetic */ ForceUpdateCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private ForceUpdateCompanion() {
        }
    }
}
