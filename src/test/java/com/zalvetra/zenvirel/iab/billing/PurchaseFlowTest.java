package com.zalvetra.zenvirel.iab.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.startup.InitializationProvider;

import com.android.billingclient.api.Catalogue;
import com.android.billingclient.api.Purchase;
import com.google.android.material.tabs.TabLayout;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestSession;
import com.zalvetra.zenvirel.documents.HomeLists;
import com.zalvetra.zenvirel.iab.IAPActivity;
import com.zalvetra.zenvirel.iab.IabUpgradeFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import settings.PlanRowAfterSignInTest;

/**
 * The plans screen from the home's upgrade card, with the billing client that the app created at
 * its start, the backend's product list and the store's listing: with the store's prices taken
 * away it says the plans are not available, with Upgrade off; a basic user gets only the plans
 * priced for them (no Standard or Business tab), each card with its annual and monthly prices, and
 * the same plans from the Account tab's plan row on the purchase screen, whose paid purchase reaches
 * the backend and which closes with them; a Standard monthly subscriber's plans open on the Standard
 * card with the savings headline, its annual price and Switch to annual, whose purchase (made paid
 * by the test) the app sends to the backend to verify; a Plus monthly subscriber's open on the Plus
 * card, priced likewise. Each tab is named as its card, and no card leaves the upgrade disabled.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PurchaseFlowTest {

    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The home's upgrade card → the plans screen. */
    private static IabUpgradeFragment open(HomeActivity home) {
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.cv_upgrade_account).performClick();
        ShadowLooper.idleMainLooper();
        FragmentManager fragments = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        Fragment shown = fragments.getFragments().get(fragments.getFragments().size() - 1);
        return (IabUpgradeFragment) shown;
    }

    /** The home's upgrade card → the plans screen, once its tabs are there. */
    private static IabUpgradeFragment plans(HomeActivity home) throws InterruptedException {
        return withTabs(open(home));
    }

    /** The plans screen, once its tabs are there. */
    private static IabUpgradeFragment withTabs(IabUpgradeFragment plans) throws InterruptedException {
        TabLayout tabs = plans.requireView().findViewById(R.id.tl_plans);
        until(() -> tabs.getTabCount() > 0);
        return plans;
    }

    private static List<String> tabs(IabUpgradeFragment plans) {
        TabLayout tabs = plans.requireView().findViewById(R.id.tl_plans);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

    /** The view of the plans screen's page at the position (its pager tags pages "f" and the position). */
    private static View page(IabUpgradeFragment plans, int position) {
        ShadowLooper.idleMainLooper();
        return plans.getChildFragmentManager().findFragmentByTag("f" + position).requireView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Each tab in turn: its card bears the tab's title and leaves the upgrade enabled. */
    private static void eachTabOpensItsCard(IabUpgradeFragment plans) {
        TabLayout tabs = plans.requireView().findViewById(R.id.tl_plans);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            assertEquals(String.valueOf(tabs.getTabAt(i).getText()), text(page(plans, i), R.id.tv_plan_name));
            assertTrue(tabs.getTabAt(i).getText() + " disabled", plans.requireView().findViewById(R.id.btn_upgrade).isEnabled());
        }
    }


    /** A field of the billing stand-in's Catalogue: test code alone sets its purchase or takes its listing away. */
    private static Field catalogue(String name) throws NoSuchFieldException {
        Field field = Catalogue.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void eachUserGetsThePlansPricedForThemAndASwitchToAnnualReachesTheBackend() throws Exception {
        Field completedPurchase = catalogue("completedPurchase");
        Map<Object, Object> entries = (Map<Object, Object>) catalogue("ENTRIES").get(null);
        Map<Object, Object> listing = new LinkedHashMap<>(entries);
        TestSession.forgetEarlierTestsBillingClient();
        // the store without its prices, from the process's start, until its listing is put back
        Catalogue.clear();
        try {
            // the startup provider that the system creates with the process (Robolectric creates none)
            Robolectric.setupContentProvider(InitializationProvider.class);
            Intent start = TestSession.waitFor(TestSession.signIn(
                    "plans" + UUID.randomUUID().toString().substring(0, 6) + "@example.org", "Secret-123"), HomeActivity.class);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
            IabUpgradeFragment unpriced = open(home);
            TextView status = unpriced.requireView().findViewById(R.id.tv_plans_status);
            until(() -> home.getString(R.string.iap_plans_unavailable).equals(status.getText().toString()));
            assertFalse(unpriced.requireView().findViewById(R.id.btn_upgrade).isEnabled());

            entries.putAll(listing);
            IabUpgradeFragment basic = plans(Robolectric.buildActivity(HomeActivity.class).setup().get());
            assertEquals(Arrays.asList("Essential", "Pro"), tabs(basic));
            View essential = page(basic, 0);
            until(() -> "$59.99/yr".equals(text(essential, R.id.tv_price)));
            assertEquals("Just $5.00 a month, billed annually", text(essential, R.id.tv_annual_price_description));
            ((CompoundButton) essential.findViewById(R.id.sw_annual_or_monthly)).setChecked(true);
            assertEquals("$7.99/mo", text(essential, R.id.tv_price));
            assertEquals("Save 37% with annual billing", text(essential, R.id.tv_annual_price_description));
            eachTabOpensItsCard(basic);

            // the Account tab's plan row opens the purchase screen with the same plans, whose paid purchase reaches the backend
            HomeActivity account = PlanRowAfterSignInTest.accountTab(start);
            account.findViewById(R.id.ll_upgrade_button_layout).performClick();
            IAPActivity screen = Robolectric.buildActivity(IAPActivity.class, Shadows.shadowOf(account).getNextStartedActivity()).setup().get();
            IabUpgradeFragment hosted = withTabs((IabUpgradeFragment) screen.getSupportFragmentManager().getFragments().get(0));
            assertEquals(Arrays.asList("Essential", "Pro"), tabs(hosted));
            Set<?> receipts = (Set<?>) HomeLists.backendField("receipts");
            completedPurchase.set(null, new Purchase(
                    "{\"productId\":\"essential_annual\",\"purchaseToken\":\"essential-token\",\"purchaseState\":1}", "signature"));
            hosted.requireView().findViewById(R.id.btn_upgrade).performClick();
            until(() -> receipts.contains("essential-token"));
            hosted.dismiss();
            ShadowLooper.idleMainLooper();
            assertTrue(screen.isFinishing());

            // a Standard monthly subscriber, as the sign-in stores the account's details (made so by the test)
            PreferenceManager.getDefaultSharedPreferences(home).edit().putString("PREFS_ACCOUNT_TYPE", "standard")
                    .putInt("PREFS_BILLING_CYCLE", 1).putBoolean("PREFS_PAIDUSER_KEY", true).commit();
            HomeActivity subscriber = Robolectric.buildActivity(HomeActivity.class).setup().get();
            IabUpgradeFragment plans = plans(subscriber);
            assertEquals(Arrays.asList("Standard", "Pro"), tabs(plans));
            View pro = page(plans, 0);
            until(() -> pro.findViewById(R.id.tv_annual_price_description).isShown()
                    && "Switch to yearly: $99.99 a year, just $8.33 a month".equals(text(pro, R.id.tv_annual_price_description)));
            assertEquals("Save up to 31%", text(pro, R.id.tv_price));
            Button upgrade = plans.requireView().findViewById(R.id.btn_upgrade);
            assertTrue(upgrade.isEnabled());
            assertEquals(subscriber.getString(R.string.switch_to_annual), upgrade.getText().toString());

            completedPurchase.set(null, new Purchase(
                    "{\"productId\":\"pro_annual\",\"purchaseToken\":\"pro-token\",\"purchaseState\":1}", "signature"));
            upgrade.performClick();
            until(() -> receipts.contains("pro-token"));
            // which the backend cannot verify: the plans stay, and the user is told the credits are delayed
            until(() -> subscriber.getString(R.string.credits_delayed).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(plans.isRemoving());
            eachTabOpensItsCard(plans);

            // a Plus monthly subscriber: only the Plus card, priced for the switch to annual
            PreferenceManager.getDefaultSharedPreferences(home).edit().putString("PREFS_ACCOUNT_TYPE", "plus").commit();
            IabUpgradeFragment plus = plans(Robolectric.buildActivity(HomeActivity.class).setup().get());
            assertEquals(Arrays.asList("Plus"), tabs(plus));
            View card = page(plus, 0);
            until(() -> "Save up to 29%".equals(text(card, R.id.tv_price)));
            assertEquals("Switch to yearly: $299.99 a year, just $25.00 a month", text(card, R.id.tv_annual_price_description));
            eachTabOpensItsCard(plus);
        } finally {
            entries.putAll(listing);
            completedPurchase.set(null, null);
        }
    }
}
