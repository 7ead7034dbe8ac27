/*
 * Covers two pieces. storePlan writes the four plan preferences, and PurchasePlanMapper is read
 * back after each write to check buttons, subtitles and extra details. SettingsAdapter is given a
 * header and a sub-settings row; its view types, dividers, binding and clicks are checked, and an
 * unknown type must be rejected. setUp clears the preferences before each test, and each storePlan
 * call overwrites all four keys, so cases run one after another within a test do not carry state
 * over.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import purchase.plan.HeaderItem;
import purchase.plan.PlanKey;
import purchase.plan.PurchasePlanInfo;
import purchase.plan.PurchasePlanMapper;
import purchase.plan.SubSettingsItem;
import settings.viewholder.BaseSettingsViewHolder;
import ui.subscription.SubscriptionPlans.SubscriptionStatus;

/**
 * The settings home list: the plan row that PurchasePlanMapper builds from the stored plan and
 * subscription state, and the adapter that turns rows into views, dividers and clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clearing keeps plan values from other tests out of the mapper's results.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
    }

    /**
     * Pass -1 as remainingRequests when the case does not depend on the count; only the essential
     * case uses 0.
     */
    private void storePlan(String accountType, String status, int remainingRequests) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("PREFS_ACCOUNT_TYPE", accountType)
                .putString("PREFS_PLAN_FAMILY", "android")
                .putString("PREFS_SUBSCRIPTION_STATUS", status)
                .putInt("PREFS_REMAINING_RS_COUNT", remainingRequests)
                .commit();
    }

    @Test
    public void planRowFollowsThePlanAndTheSubscriptionState() {
        // Team plans are managed elsewhere: no action, and the row takes no taps.
        storePlan("business", "Active", -1);
        // The mapper is a singleton, yet each call reflects the latest storePlan, as the differing
        // results in this test show.
        PurchasePlanInfo business = PurchasePlanMapper.INSTANCE.getPlanDetails(context);
        assertFalse(business.isButtonVisible());
        assertFalse(business.isClickable());
        // A plan with no action gets an empty string, not null.
        assertEquals("", business.getButtonText());

        // A payment problem on a paid plan turns the action into "fix now".
        storePlan("basic", "InGrace", -1);
        PurchasePlanInfo inGrace = PurchasePlanMapper.INSTANCE.getPlanDetails(context);
        // The stored text "InGrace" is read as the IN_GRACE enum constant, so assertSame compares
        // identity safely.
        assertSame(SubscriptionStatus.IN_GRACE, inGrace.getSubscriptionStatus());
        assertEquals(context.getString(R.string.title_fix_now), inGrace.getButtonText());
        assertEquals(context.getString(R.string.title_payment_issue), inGrace.getSubtitle());
        assertTrue(inGrace.isClickable());

        // Essential shows how many requests are left; none left reads as such.
        storePlan("essential", "Active", 0);
        PurchasePlanInfo essential = PurchasePlanMapper.INSTANCE.getPlanDetails(context);
        // Zero remaining requests gives the no_rs_left title rather than a count.
        assertEquals(context.getString(R.string.no_rs_left), essential.getAdditionalDetails().getTitle());
        assertEquals(context.getString(R.string.upgrade), essential.getButtonText());

        storePlan("freeplan", "Active", -1);
        // The free plan has no additional details at all, so callers of getAdditionalDetails must
        // handle null.
        assertNull(PurchasePlanMapper.INSTANCE.getPlanDetails(context).getAdditionalDetails());
    }

    @Test
    public void adapterMapsRowsToViewsDividersAndClicks() {
        // One-element arrays let the lambda record its arguments, since it can capture only
        // effectively final locals.
        final SettingsItemType[] clickedType = new SettingsItemType[1];
        final PlanKey[] clickedKey = new PlanKey[1];
        SettingsAdapter adapter = new SettingsAdapter((type, key) -> {
            clickedType[0] = type;
            clickedKey[0] = key;
        });
        // 72f is the row's spacing, which scaleAt(1) later returns as the divider inset.
        SubSettingsItem security = new SubSettingsItem("Security", "Passcode", null, true, 72f, PlanKey.SECURITY);
        adapter.setItems(Arrays.asList(new HeaderItem("Account"), security));

        assertEquals(2, adapter.getItemCount());
        // View types are the enum's getValue() ints, and onCreateViewHolder takes the same ints
        // back.
        assertEquals(SettingsItemType.HEADER_ITEM.getValue(), adapter.getItemViewType(0));
        assertEquals(SettingsItemType.SUB_SETTINGS_ITEM.getValue(), adapter.getItemViewType(1));
        // Headers get no divider; tappable rows get one inset by their spacing.
        assertFalse(adapter.isVisibleAt(0));
        assertTrue(adapter.isVisibleAt(1));
        assertEquals(72f, adapter.scaleAt(1), 0f);

        // The FrameLayout only provides a parent for inflation and is never attached to a window.
        FrameLayout parent = new FrameLayout(context);
        BaseSettingsViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Security", ((TextView) holder.itemView.findViewById(R.id.tv_sub_settings_title)).getText().toString());
        // Binding also set the click listener, so this click reaches the lambda with the row's
        // type and PlanKey.
        holder.itemView.performClick();
        assertSame(SettingsItemType.SUB_SETTINGS_ITEM, clickedType[0]);
        assertSame(PlanKey.SECURITY, clickedKey[0]);

        try {
            // 42 serves as a type that no row uses; if no IllegalArgumentException is thrown,
            // fail() ends the test.
            adapter.onCreateViewHolder(parent, 42);
            fail("an unknown view type must be refused");
        } catch (IllegalArgumentException expected) {
            // refused as it should be
        }
    }
}
