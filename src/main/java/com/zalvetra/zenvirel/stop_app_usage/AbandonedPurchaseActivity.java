/*
 * Shows an offer for the annual "essential" plan. onCreate inflates the layout, shows the progress
 * bar and asks the application's billing lifecycle for product details. A successful response
 * passes the product list to setupPlanScreen, which picks the analytics source from a preference
 * flag, fills the price title, wires three buttons and logs a view event; any other state except
 * LOADING closes the screen. "Buy now" looks up the essential annual product and starts the
 * upgrade flow, finishing when that flow reports a result; the other two buttons finish at once.
 * products, userPath and upgradeEventParams are written by the billing path and read by the click
 * handlers.
 */
package com.zalvetra.zenvirel.stop_app_usage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.analytics.UpgradeEventParams;
import com.zalvetra.zenvirel.iab.InAppProductDetail;
import com.zalvetra.zenvirel.iab.billing.BillingClientLifecycle;

import app.analytics.AnalyticsTracker;
import app.analytics.FeatureFlag;
import app.analytics.UpgradeSource;
import app.billing.ProductDetailsCallback;
import app.billing.ProductDetailsResponse;
import app.billing.ProductDetailsState;
import app.billing.ProductResponse;
import app.bindings.AbandonedPurchaseBinding;
import dagger.android.AndroidInjection;
import app.purchase.PriceDetailsBuilder;
import app.purchase.UpgradeFlow;
import app.util.ZenviRelUtils;
import app.util.ViewExtensionsKt;
import app.purchase2.PurchaseViewModel;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AbandonedPurchaseActivity extends AppCompatActivity {
    private BillingClientLifecycle billingLifecycle;
    private final Context context = this;
    private AbandonedPurchaseBinding binding;
    private boolean hasVisitedPlanScreen;
    /**
     * Null until a successful billing response; purchaseAnnualEssential searches it.
     */
    private List<InAppProductDetail> products;
    /**
     * Not assigned in this class; getPrefs throws if it is still null when read.
     */
    public SharedPreferences sharedPreferences;
    private UpgradeEventParams upgradeEventParams;
    public PurchaseViewModel purchaseViewModel;
    /**
     * Set in setupPlanScreen before any button listener is attached; click handlers log the tap
     * only when it is non-null.
     */
    private String userPath;

    /**
     * Launches purchase for Essential Annual plan.
     */
    private final void purchaseAnnualEssential() {
        InAppProductDetail product;
        // Linear search for the first product whose plan name is "essential" and whose billing
        // cycle is "annual"; obj holds the match or stays null.
        List<InAppProductDetail> list = this.products;
        Object obj = null;
        if (list != null) {
            Iterator<InAppProductDetail> it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    InAppProductDetail product2 = (InAppProductDetail) next;
                    if (Intrinsics.areEqual(product2.getPlan().getPlanName(), "essential") && Intrinsics.areEqual(product2.getPlan().getBillingCycle(), "annual")) {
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
            new UpgradeFlow(this, getPurchaseViewModel(), this.upgradeEventParams).startPurchase(product, new UpgradeFlow.UpgradeCallback() {
                @Override
                public void onResult(boolean result) {
                    // The screen closes whether the purchase succeeded or not.
                    AbandonedPurchaseActivity.this.finish();
                }
            });
            obj = Unit.INSTANCE;
        }
        // obj is non-null whenever a product matched, so the toast shows only when products is
        // null or holds no essential annual entry.
        if (obj == null) {
            Toast.makeText(this.context, "Error : Could not fetch product details!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Setup the plan screen.
     */
    private final void setupPlanScreen(List<InAppProductDetail> list) {
        // The flag defaults to false when absent; true selects the abandoned-purchase nudge
        // source, false the app-launch source, both under FEATURE_UPGRADE.
        this.hasVisitedPlanScreen = getPrefs().getBoolean("HAS_USER_VISITED_PLAN_SCREEN", false);
        if (this.hasVisitedPlanScreen) {
            this.userPath = UpgradeSource.ABANDONED_PURCHASE_NUDGE.getKey();
            this.upgradeEventParams = new UpgradeEventParams(UpgradeSource.ABANDONED_PURCHASE_NUDGE, FeatureFlag.FEATURE_UPGRADE);
        } else {
            this.userPath = UpgradeSource.APP_LAUNCH.getKey();
            this.upgradeEventParams = new UpgradeEventParams(UpgradeSource.APP_LAUNCH, FeatureFlag.FEATURE_UPGRADE);
        }
        if (list != null) {
            // Passing true hides the progress bar and reveals the plan content.
            showLoading(true);
            // The title comes from the price details of the "essential" plan in the loaded list.
            SpannableString spannableString2 = new PriceDetailsBuilder(this, list, "essential").getPriceDetails(true).getTitle();
            SpannableString spannableString = new SpannableString(spannableString2);
            // The span runs from 0 to the title's length, so the whole title is drawn in black.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)), 0, spannableString2.length(), 33);
            AbandonedPurchaseBinding abandonedPurchaseBinding = this.binding;
            if (abandonedPurchaseBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                abandonedPurchaseBinding = null;
            }
            abandonedPurchaseBinding.tvPriceTitle.setText(spannableString);
            AbandonedPurchaseBinding abandonedPurchaseBinding2 = this.binding;
            if (abandonedPurchaseBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                abandonedPurchaseBinding2 = null;
            }
            abandonedPurchaseBinding2.tvBuyNow.setOnClickListener(view -> onBuyNowClicked(this, view));
            AbandonedPurchaseBinding abandonedPurchaseBinding3 = this.binding;
            if (abandonedPurchaseBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                abandonedPurchaseBinding3 = null;
            }
            abandonedPurchaseBinding3.tvSeeAllPlansCta.setOnClickListener(view -> onSeeAllPlansClicked(this, view));
            AbandonedPurchaseBinding abandonedPurchaseBinding4 = this.binding;
            if (abandonedPurchaseBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                abandonedPurchaseBinding4 = null;
            }
            abandonedPurchaseBinding4.tvNotNow.setOnClickListener(view -> onNotNowClicked(this, view));
            AnalyticsTracker instance = AnalyticsTracker.INSTANCE;
            // The user_path global property is set from the source chosen above before the view
            // event is tracked.
            instance.setGlobalProperty("user_path", this.userPath);
            instance.trackPurchaseRecommendedViewed(this.context);
            // Returning here skips the finish below, keeping the screen open.
            return;
        }
        // A null list (a failed query, or success with no response data) closes the screen.
        finish();
    }

    /**
     * @return the purchaseViewModel
     */
    public final PurchaseViewModel getPurchaseViewModel() {
        PurchaseViewModel purchaseViewModel2 = this.purchaseViewModel;
        if (purchaseViewModel2 != null) {
            return purchaseViewModel2;
        }
        // Throws when the field was never assigned, so the null return is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("purchaseViewModel");
        return null;
    }

    public final SharedPreferences getPrefs() {
        SharedPreferences sharedPreferences2 = this.sharedPreferences;
        if (sharedPreferences2 != null) {
            return sharedPreferences2;
        }
        // Throws when the field was never assigned, so the null return is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        return null;
    }

    /**
     * Observes billing and gets product details
     */
    private final void observeBilling() {
        // If the application is not an ZenviRelApplication, or it has no billing lifecycle, no
        // callback is registered and the spinner stays.
        Context application = this.context.getApplicationContext();
        ZenviRelApplication zenviRelApplication = null;
        if (application instanceof ZenviRelApplication) {
            zenviRelApplication = (ZenviRelApplication) application;
        }
        if (zenviRelApplication != null) {
            // The billing lifecycle is kept in a field once it is found on the application.
            BillingClientLifecycle bcl = zenviRelApplication.getBillingClientLifecycle();
            if (bcl != null) {
                this.billingLifecycle = bcl;
                bcl.loadProductDetails(new ProductDetailsCallback() {
                    @Override
                    public void onProductDetails(ProductDetailsResponse response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        ProductDetailsState status = response.getState();
                        switch (status) {
                            // LOADING changes nothing, so the progress bar stays visible.
                            case LOADING:
                                break;
                            case SUCCESS: {
                                ProductResponse productResponse = (ProductResponse) response.getData();
                                // The list is stored for purchaseAnnualEssential before the screen
                                // is built from it.
                                products = productResponse != null ? productResponse.getIapIds() : null;
                                setupPlanScreen(products);
                                break;
                            }
                            // Failure states pass null, which makes setupPlanScreen finish the
                            // activity.
                            default:
                                setupPlanScreen(null);
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Switches between the progress bar and the plan content
     *
     * @param isLoaded if true the plan content is shown, otherwise the progress bar
     */
    private final void showLoading(boolean isLoaded) {
        AbandonedPurchaseBinding abandonedPurchaseBinding;
        AbandonedPurchaseBinding abandonedPurchaseBinding2;
        AbandonedPurchaseBinding abandonedPurchaseBinding3;
        // true hides the progress bar, then shows the scroll view and plan layout; false does the
        // reverse.
        if (isLoaded) {
            AbandonedPurchaseBinding abandonedPurchaseBinding4 = this.binding;
            // binding is assigned in onCreate before the first call, so this branch only guards
            // calls made earlier than that.
            if (abandonedPurchaseBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                abandonedPurchaseBinding4 = null;
            }
            ProgressBar progressBar = abandonedPurchaseBinding4.progressBar;
            Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
            ViewExtensionsKt.hide(progressBar);
            AbandonedPurchaseBinding abandonedPurchaseBinding5 = this.binding;
            if (abandonedPurchaseBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                abandonedPurchaseBinding = null;
            } else {
                abandonedPurchaseBinding = abandonedPurchaseBinding5;
            }
            ScrollView scrollView = abandonedPurchaseBinding.scrollView;
            Intrinsics.checkNotNullExpressionValue(scrollView, "binding.scrollView");
            ViewExtensionsKt.show(scrollView);
            AbandonedPurchaseBinding abandonedPurchaseBinding6 = this.binding;
            if (abandonedPurchaseBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                abandonedPurchaseBinding2 = null;
            } else {
                abandonedPurchaseBinding2 = abandonedPurchaseBinding6;
            }
            LinearLayout linearLayout = abandonedPurchaseBinding2.layoutViewPlan;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.layoutViewPlan");
            ViewExtensionsKt.show(linearLayout);
            return;
        }
        AbandonedPurchaseBinding abandonedPurchaseBinding7 = this.binding;
        if (abandonedPurchaseBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            abandonedPurchaseBinding7 = null;
        }
        ScrollView scrollView2 = abandonedPurchaseBinding7.scrollView;
        Intrinsics.checkNotNullExpressionValue(scrollView2, "binding.scrollView");
        ViewExtensionsKt.hide(scrollView2);
        AbandonedPurchaseBinding abandonedPurchaseBinding8 = this.binding;
        if (abandonedPurchaseBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            abandonedPurchaseBinding8 = null;
        }
        LinearLayout linearLayout2 = abandonedPurchaseBinding8.layoutViewPlan;
        Intrinsics.checkNotNullExpressionValue(linearLayout2, "binding.layoutViewPlan");
        ViewExtensionsKt.hide(linearLayout2);
        AbandonedPurchaseBinding abandonedPurchaseBinding9 = this.binding;
        if (abandonedPurchaseBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            abandonedPurchaseBinding3 = null;
        } else {
            abandonedPurchaseBinding3 = abandonedPurchaseBinding9;
        }
        ProgressBar progressBar2 = abandonedPurchaseBinding3.progressBar;
        Intrinsics.checkNotNullExpressionValue(progressBar2, "binding.progressBar");
        ViewExtensionsKt.show(progressBar2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // dagger-android requires injection before super.onCreate so injected members exist while
        // the activity is created.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        AbandonedPurchaseBinding inflate = AbandonedPurchaseBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        // inflate was just checked non-null, so this branch never runs.
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        // Shows the spinner while product details load.
        showLoading(false);
        // Billing is observed only after the content view is set, because its callback writes into
        // the bound views.
        observeBilling();
    }

    private static final void onBuyNowClicked(AbandonedPurchaseActivity abandonedPurchaseActivity, View view) {
        Intrinsics.checkNotNullParameter(abandonedPurchaseActivity, "abandonedPurchaseActivity");
        // The purchase starts first; the "upgrade" tap is logged afterwards when userPath is set.
        abandonedPurchaseActivity.purchaseAnnualEssential();
        String str = abandonedPurchaseActivity.userPath;
        if (str != null) {
            AnalyticsTracker.INSTANCE.trackPurchaseRecommendedTapped(abandonedPurchaseActivity.context, str, "upgrade");
        }
    }

    private static final void onSeeAllPlansClicked(AbandonedPurchaseActivity abandonedPurchaseActivity, View view) {
        Intrinsics.checkNotNullParameter(abandonedPurchaseActivity, "abandonedPurchaseActivity");
        // finish only schedules the activity's destruction, so the upgrade event and the
        // "view_plans" tap are still logged.
        abandonedPurchaseActivity.finish();
        ZenviRelUtils.logUpgradeEvent(abandonedPurchaseActivity, "essential", abandonedPurchaseActivity.upgradeEventParams);
        String str = abandonedPurchaseActivity.userPath;
        if (str != null) {
            AnalyticsTracker.INSTANCE.trackPurchaseRecommendedTapped(abandonedPurchaseActivity.context, str, "view_plans");
        }
    }

    private static final void onNotNowClicked(AbandonedPurchaseActivity abandonedPurchaseActivity, View view) {
        Intrinsics.checkNotNullParameter(abandonedPurchaseActivity, "abandonedPurchaseActivity");
        // Closes the screen and logs a "later" tap when userPath is set.
        abandonedPurchaseActivity.finish();
        String str = abandonedPurchaseActivity.userPath;
        if (str != null) {
            AnalyticsTracker.INSTANCE.trackPurchaseRecommendedTapped(abandonedPurchaseActivity.context, str, "later");
        }
    }
}
