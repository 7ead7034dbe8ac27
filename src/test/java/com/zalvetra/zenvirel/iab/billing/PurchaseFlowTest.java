package com.zalvetra.zenvirel.iab.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import com.zalvetra.zenvirel.iab.IabUpgradeFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The plans screen from the home's upgrade card, with the billing client that the app created at
 * its start: a basic user gets only the plans priced for them (no Standard or Business tab), each
 * card with its annual and monthly prices; a Standard monthly subscriber's plans open on the
 * Standard card with the savings headline, its annual price and Switch to annual, whose purchase
 * (made paid by the test) the app sends to the backend to verify; a Plus monthly subscriber's open
 * on the Plus card, priced likewise. Each tab is named as its card, and no card leaves the upgrade
 * disabled.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PurchaseFlowTest {

    private static final String[][] PLANS = {{"2", "essential_annual", "$59.99", "P1Y"}, {"5", "essential_monthly", "$7.99", "P1M"},
            {"7", "pro_annual", "$99.99", "P1Y"}, {"10", "pro_monthly", "$11.99", "P1M"}, {"3", "professional_annual", "$179.99", "P1Y"},
            {"6", "professional_monthly", "$19.99", "P1M"}, {"8", "business_annual", "$299.99", "P1Y"}, {"9", "business_monthly", "$34.99", "P1M"}};

    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The home's upgrade card → the plans screen, once its tabs are there. */
    private static IabUpgradeFragment plans(HomeActivity home) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.cv_upgrade_account).performClick();
        ShadowLooper.idleMainLooper();
        FragmentManager fragments = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        Fragment shown = fragments.getFragments().get(fragments.getFragments().size() - 1);
        TabLayout tabs = shown.requireView().findViewById(R.id.tl_plans);
        until(() -> tabs.getTabCount() > 0);
        return (IabUpgradeFragment) shown;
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


    @Test
    public void eachUserGetsThePlansPricedForThemAndASwitchToAnnualReachesTheBackend() throws Exception {
        // the store's prices and the app's product list (the backend serves the file named here)
        StringBuilder list = new StringBuilder();
        for (String[] plan : PLANS) {
            Catalogue.putSubscription(plan[1], plan[1], plan[2], Math.round(Double.parseDouble(plan[2].substring(1)) * 1_000_000), "USD", plan[3]);
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(plan[0]).append(",\"pid\":\"").append(plan[1]).append("\",\"count\":0")
                    .append(plan[3].equals("P1M") ? ",\"save_on_annual_billing\":\"16%\"}" : "}");
        }
        File products = File.createTempFile("products", ".json");
        Files.writeString(products.toPath(), "{\"plist\":[{\"type\":\"Subscriptions\",\"globalOrRegional\":\"global\",\"global\":[" + list + "]}]}");
        System.setProperty("zenvirel.config.purchase", products.getAbsolutePath());
        TestSession.forgetEarlierTestsBillingClient();
        try {
            // the startup provider that the system creates with the process (Robolectric creates none)
            Robolectric.setupContentProvider(InitializationProvider.class);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, TestSession.waitFor(TestSession.signIn(
                    "plans" + UUID.randomUUID().toString().substring(0, 6) + "@example.org", "Secret-123"), HomeActivity.class)).setup().get();
            IabUpgradeFragment basic = plans(home);
            assertEquals(Arrays.asList("Essential", "Pro"), tabs(basic));
            View essential = page(basic, 0);
            until(() -> "$59.99/yr".equals(text(essential, R.id.tv_price)));
            assertEquals("Just $5.00 a month, billed annually", text(essential, R.id.tv_annual_price_description));
            ((CompoundButton) essential.findViewById(R.id.sw_annual_or_monthly)).setChecked(true);
            assertEquals("$7.99/mo", text(essential, R.id.tv_price));
            assertEquals("Save 16% with annual billing", text(essential, R.id.tv_annual_price_description));
            eachTabOpensItsCard(basic);

            // a Standard monthly subscriber, as the sign-in stores the account's details (made so by the test)
            PreferenceManager.getDefaultSharedPreferences(home).edit().putString("PREFS_ACCOUNT_TYPE", "standard")
                    .putInt("PREFS_BILLING_CYCLE", 1).putBoolean("PREFS_PAIDUSER_KEY", true).commit();
            HomeActivity subscriber = Robolectric.buildActivity(HomeActivity.class).setup().get();
            IabUpgradeFragment plans = plans(subscriber);
            assertEquals(Arrays.asList("Standard", "Pro"), tabs(plans));
            View pro = page(plans, 0);
            until(() -> pro.findViewById(R.id.tv_annual_price_description).isShown()
                    && "Switch to yearly: $99.99 a year, just $8.33 a month".equals(text(pro, R.id.tv_annual_price_description)));
            assertEquals("Save up to 16%", text(pro, R.id.tv_price));
            Button upgrade = plans.requireView().findViewById(R.id.btn_upgrade);
            assertTrue(upgrade.isEnabled());
            assertEquals(subscriber.getString(R.string.switch_to_annual), upgrade.getText().toString());

            Catalogue.completePurchasesWith(new Purchase(
                    "{\"productId\":\"pro_annual\",\"purchaseToken\":\"pro-token\",\"purchaseState\":1}", "signature"));
            Set<?> receipts = (Set<?>) HomeLists.backendField("receipts");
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
            until(() -> "Save up to 16%".equals(text(card, R.id.tv_price)));
            assertEquals("Switch to yearly: $299.99 a year, just $25.00 a month", text(card, R.id.tv_annual_price_description));
            eachTabOpensItsCard(plus);
        } finally {
            System.clearProperty("zenvirel.config.purchase");
            products.delete();
            Catalogue.clear();
        }
    }
}
