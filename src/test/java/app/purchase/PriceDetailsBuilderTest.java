package app.purchase;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Catalogue;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.zalvetra.zenvirel.iab.InAppProductDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.iap.upgrade.SubscriptionPlan;

import static org.robolectric.Shadows.shadowOf;

/**
 * Price and period texts of a plan page: the annual price per year with its monthly equivalent,
 * the monthly price with the annual saving, and the savings headline that a monthly subscriber
 * of the same plan sees instead of the annual price.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceDetailsBuilderTest {

    private Context context;
    private Locale locale;
    private InAppProductDetail annual;
    private InAppProductDetail monthly;

    @Before
    public void setUp() {
        locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        Catalogue.clear();
        Catalogue.putSubscription("essential_annual", "Essential annual", "$59.99", 59_990_000L, "USD", "P1Y");
        Catalogue.putSubscription("essential_monthly", "Essential monthly", "$5.99", 5_990_000L, "USD", "P1M");

        annual = new InAppProductDetail(SubscriptionPlan.ESSENTIAL_ANNUAL, "essential_annual", null, 0, "16%", false, false, true, "", null);
        monthly = new InAppProductDetail(SubscriptionPlan.ESSENTIAL_MONTHLY, "essential_monthly", null, 0, "", false, false, true, "16%", null);
        List<ProductDetails> details = queryCatalogue("essential_annual", "essential_monthly");
        annual.updateProductDetails(context, details);
        monthly.updateProductDetails(context, details);
    }

    @After
    public void tearDown() {
        Catalogue.clear();
        Locale.setDefault(locale);
    }

    private List<ProductDetails> queryCatalogue(String... ids) {
        BillingClient client = BillingClient.newBuilder(context).enablePendingPurchases().setListener((result, purchases) -> { }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(BillingClient.ProductType.SUBS).build());
        }
        List<ProductDetails> found = new ArrayList<>();
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, list) -> found.addAll(list));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ids.length, found.size());
        return found;
    }

    private PriceDetailsBuilder builder() {
        return new PriceDetailsBuilder(context, Arrays.asList(annual, monthly), "essential");
    }

    @Test
    public void annualShowsYearlyPriceAndMonthlyEquivalent() {
        PriceDetailsBuilder.PriceDetails details = builder().getPriceDetails(true);
        assertEquals("$59.99/yr", details.getTitle().toString());
        // 59.99 / 12 = 4.999, shown with two decimals.
        assertEquals("Just $5.00 a month, billed annually", details.getSubtitle().toString());
    }

    @Test
    public void monthlyShowsMonthlyPriceAndTheAnnualSaving() {
        PriceDetailsBuilder.PriceDetails details = builder().getPriceDetails(false);
        assertEquals("$5.99/mo", details.getTitle().toString());
        assertEquals("Save 16% with annual billing", details.getSubtitle().toString());
    }

    @Test
    public void monthlySubscriberOfThePlanSeesTheSavingsHeadline() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("PREFS_ACCOUNT_TYPE", "essential")
                .putInt("PREFS_BILLING_CYCLE", 1)
                .commit();
        PriceDetailsBuilder.PriceDetails details = builder().getPriceDetails(true);
        assertEquals("Save up to 16%", details.getTitle().toString());
        assertEquals("Switch to yearly: $59.99 a year, just $5.00 a month", details.getSubtitle().toString());
    }
}
