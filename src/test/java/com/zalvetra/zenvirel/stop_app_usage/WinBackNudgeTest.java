/*
 * Drives the win-back offers through several screens. The first test writes two enabled sections
 * to the remote configuration path and lets the sign-up screen run while they exist. It then sets
 * account preferences and checks which offer activity the e-mail export starts: the
 * abandoned-purchase offer for a basic user who visited the plans, or the churned-users offer for
 * a paying user whose status is Cancelled. The second test starts from preferences as an earlier
 * process left them and sends a document from the home list. It then checks the offer's texts, the
 * price from the billing client and what Buy now leads to.
 */
package com.zalvetra.zenvirel.stop_app_usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.startup.InitializationProvider;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestSession;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;
import com.zalvetra.zenvirel.documents.HomeLists;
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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import app.emailexport.EmailExportFragment;
import app.ui.AppConfig;
import ui.subscription.SubscriptionPlans;

/**
 * The win-back offers switched on in the remote configuration: the sign-in screens keep the
 * switches, and a document sent by e-mail then opens the offer that fits the user's plan (the
 * churned users' offer closes on Later). In a later process the offer shows its words and the
 * store's price, and Buy now ends cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class WinBackNudgeTest {

    /**
     * Both offers get the same section: switched on, with a 24-hour gap.
     */
    private static Map<String, Object> section() {
        Map<String, Object> section = new HashMap<>();
        section.put("enable", true);
        section.put("timeGapInHours", 24);
        return section;
    }

    private static Intent afterASentDocument() {
        // Sets up the e-mail export screen and calls finishScreen(true) on its first fragment, the
        // path that leads to an offer.
        DrateNorActivity email = Robolectric.buildActivity(DrateNorActivity.class).setup().get();
        ((EmailExportFragment) email.getSupportFragmentManager().getFragments().get(0)).finishScreen(true);
        // Idling runs any posted activity start before the started intent is read.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the intent it returns, so each call sees only the next
        // start.
        return Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theSentDocumentOpensTheOfferThatFitsThePlan() {
        // The fake keystore provider is installed before any activity is set up.
        FakeAndroidKeyStore.install();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        Map<String, Object> config = new HashMap<>();
        config.put("engageWithAbandonedPurchaseUsers", section());
        config.put("engageWithChurnedUsers", section());
        // The path is the configured environment name followed by /android/config.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference(AppConfig.getInstance().getEnvironment() + "/android/config");
        reference.setValue(config);
        try {
            // Setting up the sign-in host, clicking sign up and idling all happen while the config
            // exists, so the switches are read then.
            LoginRegisterActivity host = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
            host.findViewById(R.id.tv_sign_up).performClick();
            ShadowLooper.idleMainLooper();
        } finally {
            // Cleared in finally so the config cannot reach later tests even if sign-up throws;
            // from here on the switches must come from preferences.
            reference.setValue(null);
        }
        // The account type and plan keys below go into the default preferences the screens read.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

        // a basic user who opened the plans from the home's upgrade card and left
        prefs.edit().putString("PREFS_ACCOUNT_TYPE", "basic").commit();
        // Tapping the home's upgrade card is how this basic user visits the plans.
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.cv_upgrade_account).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AbandonedPurchaseActivity.class.getName(), afterASentDocument().getComponent().getClassName());

        // a paying user whose store subscription was cancelled
        prefs.edit().putString("PREFS_ACCOUNT_TYPE", "professional").putBoolean("PREFS_PAIDUSER_KEY", true)
                .putString("PREFS_PLAN_FAMILY", "android").putString("PREFS_SUBSCRIPTION_STATUS", "Cancelled").commit();
        Intent churned = afterASentDocument();
        // Paid, android plan family and Cancelled status make the send start the churned-users
        // offer.
        assertEquals(EngageWithChurnedUsersActivity.class.getName(), churned.getComponent().getClassName());
        // the offer closes on Later
        EngageWithChurnedUsersActivity offer = Robolectric.buildActivity(EngageWithChurnedUsersActivity.class, churned).setup().get();
        offer.findViewById(R.id.tv_no_thanks).performClick();
        // Later finishes the activity.
        assertTrue(offer.isFinishing());
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void inALaterProcessTheOfferShowsItsPriceAndBuyNowEndsCancelled() throws Exception {
        TestSession.forgetEarlierTestsBillingClient();
        // the startup provider that the system creates with the process (Robolectric creates none)
        Robolectric.setupContentProvider(InitializationProvider.class);
        HomeLists home = new HomeLists();
        // the preferences as the earlier process left them: the offer switched on, the plans visited
        PreferenceManager.getDefaultSharedPreferences(home.home).edit().putBoolean("HAS_USER_VISITED_PLAN_SCREEN", true)
                .putBoolean("ABANDONED_PURCHASE_USER_BANNER_IS_ENABLED", true).putLong("ABANDONED_PURCHASE_USER_BANNER_TIME_GAP_IN_HOURS", 24).commit();
        HomeLists.signed(home.token, "Lease.pdf");
        // A long press on the refreshed row starts selection mode, which the e-mail action below
        // acts on.
        home.refresh(1, "Lease.pdf").itemView.performLongClick();
        home.idle();
        // The callback is called directly with a null mode and a fake menu item carrying the
        // e-mail action id.
        home.lists().actionModeCallback.onActionItemClicked(null, new RoboMenuItem(R.id.action_email));
        // The e-mail screen is built from the intent the home screen started, so it receives the
        // selected document.
        DrateNorActivity email = Robolectric.buildActivity(DrateNorActivity.class, Shadows.shadowOf(home.home).getNextStartedActivity()).setup().get();
        home.idle();
        ((EditText) email.findViewById(R.id.cacv_to_email)).setText("friend@example.org");
        ((EditText) email.findViewById(R.id.et_subject)).setText("Papers");
        ((Toolbar) email.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send_request, 0);
        // The test waits until the latest toast is the success text before looking for the next
        // screen.
        home.until(() -> email.getString(R.string.email_sent_success).equals(ShadowToast.getTextOfLatestToast()));

        // This start is read from the application's shadow, not from the home activity's.
        Intent next = Shadows.shadowOf(home.home.getApplication()).getNextStartedActivity();
        assertEquals(AbandonedPurchaseActivity.class.getName(), next.getComponent().getClassName());
        AbandonedPurchaseActivity offer = Robolectric.buildActivity(AbandonedPurchaseActivity.class, next).setup().get();
        TextView price = offer.findViewById(R.id.tv_price_title);
        // The price comes in asynchronously from the billing client, so the test polls until the
        // text contains $59.99.
        home.until(() -> price.getText().toString().contains("$59.99"));
        assertEquals(offer.getString(R.string.get_more_done_with_essential), ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(offer.getString(R.string.not_now), ((TextView) offer.findViewById(R.id.tv_not_now)).getText().toString());
        assertEquals(offer.getString(R.string.see_all_plans), ((TextView) offer.findViewById(R.id.tv_see_all_plans_cta)).getText().toString());
        TextView buyNow = offer.findViewById(R.id.tv_buy_now);
        assertEquals(offer.getString(R.string.upgrade_now), buyNow.getText().toString());

        buyNow.performClick();
        // Buy now ends with a cancelled purchase, shown by a log line under that tag naming
        // IAP_ACCOUNT_UPGRADE_CANCELLED.
        home.until(() -> ShadowLog.getLogsForTag("mixpanelevent").stream().anyMatch(l -> l.msg.contains("IAP_ACCOUNT_UPGRADE_CANCELLED")));
        // After the cancellation the offer stays open and the user stays on the basic plan,
        // unpaid.
        assertFalse(offer.isFinishing());
        assertFalse(SubscriptionPlans.isPaidUser(offer));
        assertTrue(SubscriptionPlans.isBasicPlan(offer));
    }
}
