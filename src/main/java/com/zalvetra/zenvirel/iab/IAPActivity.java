package com.zalvetra.zenvirel.iab;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.iab.billing.BillingClientLifecycle;
import com.zalvetra.zenvirel.model.common.CommonConstants;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingPurchaseResponse;
import app.billing.ProductDetailsResponse;
import app.billing.ProductDetailsState;
import app.billing.ProductResponse;
import app.util.ZenviRelUtils;
import ui.subscription.SubscriptionPlans;

/**
 * The purchase screen: lists the plans of the in-app product config with their Play prices and
 * starts the purchase flow for the one tapped. The intent's "extra_detail" names a plan
 * ("professional", "essential", ...) to list first. A plain screen: the full plans pager
 * (IabUpgradeFragment) and the server verification of a purchase (UpgradeFlow) are not part of it.
 */
public class IAPActivity extends AppCompatActivity {

    private BillingClientLifecycle billing;
    private TextView statusView;
    private LinearLayout planList;
    private String preferredPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferredPlan = getIntent().getStringExtra("extra_detail");
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(CommonConstants.HAS_USER_VISITED_PLAN_SCREEN, true).apply();
        setContentView(buildContentView());

        billing = ((ZenviRelApplication) getApplication()).getBillingClientLifecycle();
        statusView.setText(R.string.iap_plans_loading);
        billing.loadProductDetails(this::onProductDetails);
    }

    private View buildContentView() {
        int padding = dp(16);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(this);
        titleView.setText(R.string.upgrade);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        content.addView(titleView);

        statusView = new TextView(this);
        statusView.setPadding(0, padding, 0, padding);
        content.addView(statusView);

        planList = new LinearLayout(this);
        planList.setOrientation(LinearLayout.VERTICAL);
        content.addView(planList);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        return scrollView;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    private void onProductDetails(ProductDetailsResponse response) {
        if (isFinishing() || isDestroyed() || response.getState() == ProductDetailsState.LOADING) {
            return;
        }
        if (response.getState() == ProductDetailsState.SUCCESS && response.getData() instanceof ProductResponse) {
            showPlans(((ProductResponse) response.getData()).getIapIds());
        } else {
            statusView.setText(R.string.iap_plans_unavailable);
        }
    }

    /**
     * One button per product that billing has a price for, the preferred plan's products first.
     */
    private void showPlans(List products) {
        List<InAppProductDetail> ordered = new ArrayList<>();
        List<InAppProductDetail> others = new ArrayList<>();
        if (products != null) {
            for (Object item : products) {
                InAppProductDetail product = (InAppProductDetail) item;
                if (product.getProductDetail() == null) {
                    continue;
                }
                boolean preferred = preferredPlan != null && product.getPlan() != null
                        && preferredPlan.equalsIgnoreCase(product.getPlan().getPlanName());
                (preferred ? ordered : others).add(product);
            }
        }
        ordered.addAll(others);

        planList.removeAllViews();
        if (ordered.isEmpty()) {
            statusView.setText(R.string.iap_plans_unavailable);
            return;
        }
        statusView.setText("");
        for (final InAppProductDetail product : ordered) {
            ProductDetail detail = product.getProductDetail();
            Button button = new Button(this);
            button.setText(detail.getTitle() + "  " + detail.getFormattedPrice());
            button.setOnClickListener(view -> billing.launchPurchaseFlow(this, product.getProductDetail(), this::onPurchaseResponse));
            planList.addView(button);
        }
    }

    /**
     * A cancelled flow leaves the screen as it is. A completed purchase is not verified here: the
     * screen asks for the account's plan and credits again and closes.
     */
    private void onPurchaseResponse(BillingPurchaseResponse response) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        switch (response.getState()) {
            case NO_INTERNET:
                ZenviRelUtils.showErrorDialog(this, getString(R.string.error_internet_connection_try_again));
                break;
            case PURCHASE_FAILED:
                ZenviRelUtils.showErrorDialog(this, getString(R.string.iap_purchase_failed));
                break;
            case PURCHASE_UPDATED:
                Toast.makeText(this, R.string.credits_delayed, Toast.LENGTH_LONG).show();
                SubscriptionPlans.refreshCredits(this);
                finish();
                break;
            case PURCHASE_CANCELLED:
            default:
                break;
        }
    }
}
