package com.zalvetra.zenvirel.iab.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Catalogue;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.zalvetra.zenvirel.iab.ProductDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.billing.BillingPurchaseResponse;
import app.billing.BillingPurchaseState;
import app.billing.PurchaseResponse2;

import static org.robolectric.Shadows.shadowOf;

/**
 * A purchase launched through the app's billing lifecycle: with the billing stand-in as shipped
 * it ends cancelled and unpaid; only when the test itself sets a completed purchase does the app
 * receive PURCHASE_UPDATED carrying it.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest {

    private Application app;
    private Activity activity;
    private BillingClientLifecycle billing;
    private final List<BillingPurchaseResponse> responses = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Catalogue.clear();
        Catalogue.putSubscription("essential_annual", "Essential annual", "$59.99", 59_990_000L, "USD", "P1Y");
        billing = BillingClientLifecycle.companion.getInstance(app, null);
        billing.setBillingClient(BillingClient.newBuilder(app).enablePendingPurchases().setListener(billing).build());
        // The lifecycle is one per process: the new client has to connect again.
        BillingClientLifecycle.setConnected(billing, false);
    }

    @After
    public void tearDown() {
        Catalogue.clear();
    }

    private ProductDetail essentialAnnual() {
        BillingClient client = BillingClient.newBuilder(app).enablePendingPurchases().setListener((r, p) -> { }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        List<ProductDetails> found = new ArrayList<>();
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder().setProductId("essential_annual").setProductType(BillingClient.ProductType.SUBS).build())).build(),
                (result, list) -> found.addAll(list));
        shadowOf(Looper.getMainLooper()).idle();
        return new ProductDetail(found.get(0));
    }

    private BillingPurchaseResponse buy() {
        billing.launchPurchaseFlow(activity, essentialAnnual(), responses::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, responses.size());
        return responses.get(0);
    }

    @Test
    public void unpaidByDefault() {
        BillingPurchaseResponse response = buy();
        assertEquals(BillingPurchaseState.PURCHASE_CANCELLED, response.getState());
        assertNull(response.getData());
    }

    @Test
    public void paidOnlyWhenTheTestSetsIt() throws Exception {
        Catalogue.completePurchasesWith(new Purchase(
                "{\"productId\":\"essential_annual\",\"purchaseToken\":\"token-1\",\"purchaseState\":1}", "signature"));
        BillingPurchaseResponse response = buy();
        assertEquals(BillingPurchaseState.PURCHASE_UPDATED, response.getState());
        PurchaseResponse2 data = (PurchaseResponse2) response.getData();
        assertNotNull(data);
        Purchase purchase = (Purchase) data.getPurchases().get(0);
        assertEquals("token-1", purchase.getPurchaseToken());
        assertEquals("essential_annual", purchase.getProducts().get(0));
    }
}
