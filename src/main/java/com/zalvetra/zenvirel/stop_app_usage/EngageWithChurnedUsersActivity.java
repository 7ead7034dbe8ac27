/*
 * Shows a two-button screen. onCreate reads an analytics path from preferences, wires both
 * buttons, and starts loading product details from the application's billing lifecycle. The
 * primary tap asks EngageWithChurnedUsersConfigUtil which option to offer: an annual professional
 * or essential plan goes through the upgrade flow, the resubscribe option opens the Play Store
 * subscriptions page, and NONE closes the screen. The secondary tap only closes it. Both taps log
 * the stored path. Product details fill products in the background, and purchases use the list
 * only once a successful response has arrived.
 */
package com.zalvetra.zenvirel.stop_app_usage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.analytics.UpgradeEventParams;
import com.zalvetra.zenvirel.firebase_db.EngageWithChurnedUsersConfigUtil;
import com.zalvetra.zenvirel.iab.InAppProductDetail;
import com.zalvetra.zenvirel.iab.billing.BillingClientLifecycle;

import app.analytics.AnalyticsTracker;
import app.analytics.FeatureFlag;
import app.analytics.UpgradeSource;
import app.billing.ProductDetailsCallback;
import app.billing.ProductDetailsResponse;
import app.billing.ProductDetailsState;
import app.billing.ProductResponse;
import dagger.android.AndroidInjection;
import app.purchase.UpgradeFlow;
import app.purchase2.PurchaseViewModel;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EngageWithChurnedUsersActivity extends AppCompatActivity {
    /**
     * The companion has no members; it only backs the static Companion field.
     */
    public static final EngageWithChurnedUsersCompanion Companion = new EngageWithChurnedUsersCompanion(null);
    private BillingClientLifecycle billingLifecycle;
    private final Context context = this;
    /**
     * A single fixed source and feature pair is used for every purchase started here.
     */
    private final UpgradeEventParams upgradeEventParams = new UpgradeEventParams(UpgradeSource.BANNER_ENGAGE_WITH_CHURNED_USER, FeatureFlag.FEATURE_UPGRADE);
    private TextView primaryButton;
    /**
     * Null until a successful billing response; tapping a plan option before then shows the error
     * toast.
     */
    private List<InAppProductDetail> products;
    public SharedPreferences sharedPreferences;
    private TextView secondaryButton;
    private String userPath;
    public PurchaseViewModel purchaseViewModel;

    /**
     * Launches purchase for a plan if available.
     *
     * @param plan - to purchase
     */
    private final void purchaseProductForPlan(String plan) {
        InAppProductDetail product;
        List<InAppProductDetail> list = this.products;
        Object obj = null;
        if (list != null) {
            // Linear search for the first product whose plan name equals plan and whose billing
            // cycle is "annual".
            Iterator<InAppProductDetail> it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    InAppProductDetail product2 = (InAppProductDetail) next;
                    if (Intrinsics.areEqual(product2.getPlan().getPlanName(), plan) && Intrinsics.areEqual(product2.getPlan().getBillingCycle(), "annual")) {
                        obj = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            product = (InAppProductDetail) obj;
        } else {
            product = null;
        }
        if (product != null) {
            // The copy has the source's product and offer details set explicitly before it is
            // handed to the upgrade flow.
            InAppProductDetail productById = product.copy();
            productById.setProductDetails(product.getProductDetails());
            productById.setOfferDetails(product.getOfferDetails());
            new UpgradeFlow(this, getPurchaseViewModel(), this.upgradeEventParams).startPurchase(productById, new UpgradeFlow.UpgradeCallback() {
                @Override
                public void onResult(boolean result) {
                    // The screen closes whether the purchase succeeded or not.
                    EngageWithChurnedUsersActivity.this.finish();
                }
            });
            obj = Unit.INSTANCE;
        }
        // obj is non-null whenever a product matched, so the toast shows only when products is
        // null or holds no matching annual plan.
        if (obj == null) {
            Toast.makeText(this.context, "Error : Could not fetch product details!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @return the purchaseViewModel
     */
    public final PurchaseViewModel getPurchaseViewModel() {
        PurchaseViewModel purchaseViewModel2 = this.purchaseViewModel;
        if (purchaseViewModel2 != null) {
            return purchaseViewModel2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("purchaseViewModel");
        return null;
    }

    public final SharedPreferences getPrefs() {
        SharedPreferences sharedPreferences2 = this.sharedPreferences;
        if (sharedPreferences2 != null) {
            return sharedPreferences2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        return null;
    }

    /**
     * Binds buttons with actions
     */
    public final void bindButtons() {
        View findViewById = findViewById(R.id.tv_resubscribe_button);
        // Throws if the layout has no view with this id, instead of failing later on a null.
        Intrinsics.checkNotNullExpressionValue(findViewById, "this.findViewById(R.id.tv_resubscribe_button)");
        this.primaryButton = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.tv_no_thanks);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "this.findViewById(R.id.tv_no_thanks)");
        this.secondaryButton = (TextView) findViewById2;
        TextView textView = this.primaryButton;
        TextView textView2 = null;
        // The field was just assigned a checked non-null view, so this branch never runs.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("primaryButton");
            textView = null;
        }
        textView.setOnClickListener(view -> onPrimaryButtonClicked(this, view));
        TextView textView3 = this.secondaryButton;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("secondaryButton");
        } else {
            textView2 = textView3;
        }
        textView2.setOnClickListener(view -> onSecondaryButtonClicked(this, view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // dagger-android requires injection before super.onCreate.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_engage_with_churned_users);
        // A missing key yields "NONE" as the path used for analytics.
        this.userPath = getPrefs().getString("CHURNED_USER_BANNER_BANNER_USER_PATH", "NONE");
        // Buttons are wired before billing is observed, so they can be tapped while product
        // details are still loading.
        bindButtons();
        observeBilling();
    }

    private static final void onPrimaryButtonClicked(EngageWithChurnedUsersActivity engageWithChurnedUsersActivity, View view) {
        Intrinsics.checkNotNullParameter(engageWithChurnedUsersActivity, "engageWithChurnedUsersActivity");
        // The choice is read at tap time, not when the screen opens.
        EngageWithChurnedUsersConfigUtil.PlanToShow planToShow = EngageWithChurnedUsersConfigUtil.INSTANCE.planToShow(engageWithChurnedUsersActivity.context);
        if (planToShow == EngageWithChurnedUsersConfigUtil.PlanToShow.PRO_ANNUAL_PLAN) {
            engageWithChurnedUsersActivity.purchaseProductForPlan("professional");
        } else if (planToShow == EngageWithChurnedUsersConfigUtil.PlanToShow.ESSENTIAL_ANNUAL_PLAN) {
            engageWithChurnedUsersActivity.purchaseProductForPlan("essential");
        } else if (planToShow == EngageWithChurnedUsersConfigUtil.PlanToShow.RESUBSCRIBE_SCREEN) {
            engageWithChurnedUsersActivity.openSubscriptions();
        } else if (planToShow == EngageWithChurnedUsersConfigUtil.PlanToShow.NONE) {
            engageWithChurnedUsersActivity.finish();
        }
        // The "upgrade" tap is logged after whichever branch ran, including the finish for NONE.
        String str = engageWithChurnedUsersActivity.userPath;
        if (str != null) {
            AnalyticsTracker.INSTANCE.trackPurchaseRecommendedTapped(engageWithChurnedUsersActivity.context, str, "upgrade");
        }
    }

    /**
     * Closes this screen
     * Tracks later CTA tapped
     */
    private static final void onSecondaryButtonClicked(EngageWithChurnedUsersActivity engageWithChurnedUsersActivity, View view) {
        Intrinsics.checkNotNullParameter(engageWithChurnedUsersActivity, "engageWithChurnedUsersActivity");
        engageWithChurnedUsersActivity.finish();
        String str = engageWithChurnedUsersActivity.userPath;
        if (str != null) {
            AnalyticsTracker.INSTANCE.trackPurchaseRecommendedTapped(engageWithChurnedUsersActivity.context, str, "later");
        }
    }

    /**
     * Opens the Play Store subscriptions page and closes this screen.
     */
    private final void openSubscriptions() {
        // The system resolves this implicit VIEW intent; startActivity throws
        // ActivityNotFoundException if nothing can handle it.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")));
        finish();
    }

    /**
     * Observes billing and gets product details.
     */
    private final void observeBilling() {
        // Without an ZenviRelApplication or billing lifecycle, products stays null and purchase
        // taps only show the error toast.
        Context application = this.context.getApplicationContext();
        ZenviRelApplication zenviRelApplication = null;
        if (application instanceof ZenviRelApplication) {
            zenviRelApplication = (ZenviRelApplication) application;
        }
        if (zenviRelApplication != null) {
            BillingClientLifecycle bcl = zenviRelApplication.getBillingClientLifecycle();
            if (bcl != null) {
                this.billingLifecycle = bcl;
                bcl.loadProductDetails(new ProductDetailsCallback() {
                    @Override
                    public void onProductDetails(ProductDetailsResponse response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        ProductDetailsState status = response.getState();
                        switch (status) {
                            // SUCCESS only stores the list; the screen itself does not change.
                            case SUCCESS: {
                                ProductResponse productResponse = (ProductResponse) response.getData();
                                products = productResponse != null ? productResponse.getIapIds() : null;
                                break;
                            }
                            // Both failure states show a toast but leave the screen open.
                            case BILLING_QUERY_FAILURE:
                            case SERVER_FAILURE:
                                Toast.makeText(context, "Error : Could not fetch product details!", Toast.LENGTH_LONG).show();
                                break;
                            // LOADING and any other state are ignored.
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    public static final class EngageWithChurnedUsersCompanion {
        public /* synthetic */ EngageWithChurnedUsersCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private EngageWithChurnedUsersCompanion() {
        }
    }
}
