/*
 * Shared logic for a plan page that offers an annual and a monthly product of one plan. onCreate
 * reads both products and a plan name from the fragment arguments and builds a PriceDetailsBuilder
 * from them; a subclass's setupViews must then register the billing-cycle row through
 * setItemBillingCycleView and, if it is shown, wire its switch through bindBillingCycleSwitch. The
 * switch encodes the choice as checked for monthly and unchecked for annual, and every selection
 * goes through the subclass's setAnnualSelected, refreshes the price text and pushes analytics
 * properties. onResume restores the choice from the parent upgrade fragment's billing period and
 * sets the upgrade button's enabled state and label.
 */
package app.iap.upgrade;

import app.analytics.AnalyticsTracker;
import app.analytics.FeatureFlag;
import app.analytics.UpgradeSource;
import app.purchase.PriceDetailsBuilder;
import app.ui.AppLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.analytics.UpgradeEventParams;
import com.zalvetra.zenvirel.iab.IabUpgradeFragment;
import com.zalvetra.zenvirel.iab.InAppProductDetail;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class AbstractPlanFragment extends BasePlanFragment {
    private InAppProductDetail annualPlan;
    private InAppProductDetail monthlyPlan;

    /**
     * Written only through setSelectedProduct, which the subclasses call from setAnnualSelected.
     */
    private InAppProductDetail selectedProduct;

    /**
     * Null when the fragment had no context in onCreate, in which case updatePriceText does
     * nothing.
     */
    private PriceDetailsBuilder priceFormatter;

    /**
     * Checked means monthly, unchecked means annual; stays null unless bindBillingCycleSwitch ran,
     * and the select methods throw if it is still null.
     */
    private SwitchMaterial annualOrMonthlySwitch;

    protected View itemBillingCycleView;

    /** True if the user can switch this plan to annual billing. */
    public abstract boolean isAnnualUpgradeAvailable();

    /** True if the annual/monthly billing-cycle switch is offered for this plan. */
    public abstract boolean isMonthlyBillingAvailable();

    public abstract void setAnnualSelected(boolean isSelected);

    public abstract TextView getPriceTextView();

    public abstract TextView getAnnualPriceTextView();
    public abstract View getPriceLayout();


    public static final Companion COMPANION = new Companion(null);
@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        loadPlanArguments();
    }

    private void loadPlanArguments() {
        Bundle bundle = getArguments();
        Intrinsics.checkNotNull(bundle);
        // Either product may be absent from the bundle and stay null; the selection methods then
        // skip analytics tracking for it.
        annualPlan = bundle.getParcelable("extra_annual_plan");
        monthlyPlan = bundle.getParcelable("extra_monthly_plan");
        String planName = bundle.getString("extra_plan_name");
        if (planName == null) {
            // A missing plan name is replaced so PriceDetailsBuilder never receives null.
            planName = "";
        }
        Context context = getContext();
        if (context != null) {
            priceFormatter = new PriceDetailsBuilder(context, CollectionsKt.listOf(new InAppProductDetail[]{annualPlan, monthlyPlan}), planName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log("subscription", "on resume" + this);
        String billingPeriod = getUpgradeFragment() != null ? getUpgradeFragment().getSelectedBillingPeriod() : null;
        // Selection is only restored when the billing-cycle row is visible; the subclasses hide it
        // with GONE exactly when they leave the switch unbound, which keeps the calls below away
        // from the null switch.
        if (getItemBillingCycleView().getVisibility() == View.VISIBLE) {
            if (isSwitchChecked() && Intrinsics.areEqual(billingPeriod, "annual")) {
                updatePriceText(false);
            }
            // A null or "annual" period selects annual, any other value selects monthly; e.g.
            // "monthly" checks the switch and shows monthly prices.
            if (billingPeriod != null && !Intrinsics.areEqual(billingPeriod, "annual")) {
                selectMonthlyPlan();
            } else {
                selectAnnualPlan();
            }
        }
        if (getUpgradeFragment() != null) {
            // The upgrade is enabled when either monthly billing or an annual upgrade is
            // available, and the stored flag is then handed to the parent's button.
            setUpgradeEnabled(isMonthlyBillingAvailable() || isAnnualUpgradeAvailable());
            getUpgradeFragment().setUpgradeButtonEnabled(isUpgradeEnabled());
            // When an annual upgrade applies, the annual product is selected and the button reads
            // switch-to-annual; otherwise the label is the generic upgrade text and the current
            // selection is left as is.
            if (isAnnualUpgradeAvailable()) {
                showSwitchToAnnualButton();
            } else {
                getUpgradeFragment().setUpgradeButtonText(getString(R.string.upgrade_now));
            }
        }
    }

    protected final void bindBillingCycleSwitch(View itemBillingCycleView) {
        Intrinsics.checkNotNullParameter(itemBillingCycleView, "itemBillingCycleView");
        View findViewById = itemBillingCycleView.findViewById(R.id.sw_annual_or_monthly);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemBillingCycleView.fin….id.sw_annual_or_monthly)");
        annualOrMonthlySwitch = (SwitchMaterial) findViewById;
        // Fires on user toggles and also on programmatic setChecked calls that change the state.
        annualOrMonthlySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onBillingCycleChanged(this, buttonView, isChecked));
    }

    /**
     * Handles billing-cycle switch toggles: bridges the [CompoundButton] listener to update
     * the selected product. Called from the listener set in [bindBillingCycleSwitch].
     */
    private static void onBillingCycleChanged(AbstractPlanFragment fragment, CompoundButton buttonView, boolean isChecked) {
        // Toggled on means monthly, off means annual, matching the setChecked values in the select
        // methods.
        if (isChecked) {
            fragment.selectMonthlyPlan();
        } else {
            fragment.selectAnnualPlan();
        }
    }

    protected final InAppProductDetail getAnnualPlan() {
        return annualPlan;
    }

    protected final View getItemBillingCycleView() {
        View view = this.itemBillingCycleView;
        if (view != null) {
            return view;
        }
        // Throws when a subclass has not called setItemBillingCycleView yet; the return after it
        // is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("itemBillingCycleView");
        return null;
    }

    protected final InAppProductDetail getMonthlyPlan() {
        return monthlyPlan;
    }

    protected final InAppProductDetail getSelectedProduct() {
        return selectedProduct;
    }

    private boolean isSwitchChecked() {
        SwitchCompat switchVal = annualOrMonthlySwitch;
        if (switchVal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swAnnualOrMonthly");
            switchVal = null;
        }
        return switchVal.isChecked();
    }

    protected final void setItemBillingCycleView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.itemBillingCycleView = view;
    }

    protected final void setSelectedProduct(InAppProductDetail inAppProductDetail) {
        this.selectedProduct = inAppProductDetail;
    }

    /**
     * setChecked(false) triggers the switch listener only if the switch was checked, which calls
     * this method again; that nested call finds it already unchecked, so the re-entry stops after
     * one level.
     */
    private void selectAnnualPlan() {
        setAnnualSelected(true);
        AppLogger.log(AbstractPlanFragment.class.getSimpleName(), "onAnnual plan");
        SwitchCompat switchVal = annualOrMonthlySwitch;
        if (switchVal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swAnnualOrMonthly");
            switchVal = null;
        }
        switchVal.setChecked(false);
        updatePriceText(true);
        InAppProductDetail inAppProductDetail = annualPlan;
        if (inAppProductDetail != null) {
            trackPlanSelection(inAppProductDetail);
        }
    }
    /**
     * Mirror of selectAnnualPlan with the switch checked and monthly prices; the same one-level
     * re-entry through the listener occurs when the switch was unchecked.
     */
    private void selectMonthlyPlan() {
        setAnnualSelected(false);
        AppLogger.log(AbstractPlanFragment.class.getSimpleName(), "onMonthlyPlan");
        SwitchCompat switchVal = annualOrMonthlySwitch;
        if (switchVal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swAnnualOrMonthly");
            switchVal = null;
        }
        switchVal.setChecked(true);
        updatePriceText(false);
        InAppProductDetail inAppProductDetail = monthlyPlan;
        if (inAppProductDetail != null) {
            trackPlanSelection(inAppProductDetail);
        }
    }

    /**
     * Copies user path, feature intent and UTM source from the parent's UpgradeEventParams, each
     * as null when the parent or its params are missing, then the selected product's plan name and
     * billing cycle, into global analytics properties. All five are set before
     * applyGlobalProperties, which receives the activity's base context or null if the fragment is
     * detached.
     */
    private void trackPlanSelection(InAppProductDetail selectedPlan) {
        AnalyticsTracker tracker = AnalyticsTracker.instance;
        IabUpgradeFragment upgradeFragment = getUpgradeFragment();
        UpgradeEventParams params = upgradeFragment != null ? upgradeFragment.getUpgradeEventParams() : null;
        UpgradeSource userPath = params != null ? params.getUserPath() : null;
        tracker.setGlobalProperty("user_path", userPath != null ? userPath.getKey() : null);
        IabUpgradeFragment upgradeFragment2 = getUpgradeFragment();
        UpgradeEventParams params2 = upgradeFragment2 != null ? upgradeFragment2.getUpgradeEventParams() : null;
        FeatureFlag featureUsageIntend = params2 != null ? params2.getFeatureUsageIntend() : null;
        tracker.setGlobalProperty("feature_usage_intend", featureUsageIntend != null ? featureUsageIntend.getKey() : null);
        IabUpgradeFragment upgradeFragment3 = getUpgradeFragment();
        UpgradeEventParams params3 = upgradeFragment3 != null ? upgradeFragment3.getUpgradeEventParams() : null;
        tracker.setGlobalProperty("utm_source", params3 != null ? params3.getUtmSource() : null);
        tracker.setGlobalProperty("plan_type", selectedPlan.getSubscriptionPlan().getPlanName());
        tracker.setGlobalProperty("subscription_period", selectedPlan.getSubscriptionPlan().getBillingCycle());

        ContextWrapper activity = getActivity();
        tracker.applyGlobalProperties(activity != null ? activity.getBaseContext() : null);
    }

    private void updatePriceText(boolean isAnnual) {
        PriceDetailsBuilder priceDetailsBuilder = priceFormatter;
        // With no price builder priceDetails is null, so both title and subtitle count as empty
        // and no view changes.
        PriceDetailsBuilder.PriceDetails priceDetails = priceDetailsBuilder != null ? priceDetailsBuilder.getPriceDetails(isAnnual) : null;
        CharSequence title = priceDetails != null ? priceDetails.getTitle() : null;
        boolean isTitleEmpty = title == null || title.length() == 0;
        // Views are only revealed and filled, never hidden or cleared, so an empty title or
        // subtitle leaves whatever was shown before in place.
        if (!isTitleEmpty) {
           TextView tv_price = getPriceTextView();
           View rl_price = getPriceLayout();
            rl_price.setVisibility(View.VISIBLE);
            tv_price.setText(priceDetails != null ? priceDetails.getTitle() : null);
        }
        CharSequence subtitle = priceDetails != null ? priceDetails.getSubtitle() : null;
        boolean isSubTitleEmpty = subtitle == null || subtitle.length() == 0;
        if (!isSubTitleEmpty) {
            TextView tv_annual_price_description = getAnnualPriceTextView();
            tv_annual_price_description.setVisibility(View.VISIBLE);
            tv_annual_price_description.setText(priceDetails != null ? priceDetails.getSubtitle() : null);
        }
    }

    /**
     * Unlike selectAnnualPlan this leaves the switch untouched, so it also works on pages whose
     * switch was never bound.
     */
    private void showSwitchToAnnualButton() {
        setAnnualSelected(true);
        updatePriceText(true);
        IabUpgradeFragment upgradeFragment = getUpgradeFragment();
        if (upgradeFragment != null) {
            String string = getString(R.string.switch_to_annual);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.switch_to_annual)");
            upgradeFragment.setUpgradeButtonText(string);
        }
        InAppProductDetail inAppProductDetail = annualPlan;
        if (inAppProductDetail != null) {
            trackPlanSelection(inAppProductDetail);
        }
    }

    /**
     * Has no members beyond its constructors.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
