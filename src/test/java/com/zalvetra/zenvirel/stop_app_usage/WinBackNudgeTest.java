package com.zalvetra.zenvirel.stop_app_usage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;
import com.zalvetra.zenvirel.email_export.DrateNorActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import app.dratenor.DrateNorFragment;
import app.ui.AppConfig;

/**
 * The win-back offers switched on in the remote configuration: the sign-in screens keep the
 * switches, and a document sent by e-mail then opens the offer that fits the user's plan.
 */
@RunWith(RobolectricTestRunner.class)
public class WinBackNudgeTest {

    private static Map<String, Object> section() {
        Map<String, Object> section = new HashMap<>();
        section.put("enable", true);
        section.put("timeGapInHours", 24);
        return section;
    }

    private static String afterASentDocument() {
        DrateNorActivity email = Robolectric.buildActivity(DrateNorActivity.class).setup().get();
        ((DrateNorFragment) email.getSupportFragmentManager().getFragments().get(0)).finishScreen(true);
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void theSentDocumentOpensTheOfferThatFitsThePlan() {
        FakeAndroidKeyStore.install();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        Map<String, Object> config = new HashMap<>();
        config.put("engageWithAbandonedPurchaseUsers", section());
        config.put("engageWithChurnedUsers", section());
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference(AppConfig.getInstance().getEnvironment() + "/android/config");
        reference.setValue(config);
        try {
            LoginRegisterActivity host = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
            host.findViewById(R.id.tv_sign_up).performClick();
            ShadowLooper.idleMainLooper();
        } finally {
            reference.setValue(null);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

        // a basic user who opened the plans from the home's upgrade card and left
        prefs.edit().putString("PREFS_ACCOUNT_TYPE", "basic").commit();
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.cv_upgrade_account).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AbandonedPurchaseActivity.class.getName(), afterASentDocument());

        // a paying user whose store subscription was cancelled
        prefs.edit().putString("PREFS_ACCOUNT_TYPE", "professional").putBoolean("PREFS_PAIDUSER_KEY", true)
                .putString("PREFS_PLAN_FAMILY", "android").putString("PREFS_SUBSCRIPTION_STATUS", "Cancelled").commit();
        assertEquals(EngageWithChurnedUsersActivity.class.getName(), afterASentDocument());
    }
}
