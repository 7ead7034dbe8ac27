/*
 * Shared logic for a subscription page with an annual and a monthly billing option, each a
 * clickable row holding a radio button. Plans arrive as parcelable SKU details in the fragment
 * arguments during onCreate. Subclasses call initBillingViews after inflating, which selects
 * annual by default and wires the row clicks. Each selection updates the radio state, hands the
 * price text and product id to subclass hooks, sets the parent's upgrade button visibility and
 * sends page-view analytics. showActivePlanDisplay marks the current billing cycle with its expiry
 * date.
 */
package com.zalvetra.zenvirel.iab;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.SignEasyEventsTracker;
import com.zalvetra.zenvirel.credits.CreditsManager;

public abstract class BaseSubscriptionFragment extends BaseIabFragment implements View.OnClickListener {
    protected View rlAnnual;
    protected View rlMonthly;
    protected View tvAnnual;
    protected View tvMonthly;
    protected RadioButton rbAnnual;
    protected RadioButton rbMonthly;
    protected TextView tvActiveAnnual;
    protected TextView tvActiveMonthly;

    protected SkuDetail annualPlan, monthlyPlan, defaultAnnualPlan, defaultMonthlyPlan;
    protected String selectedProductId;

    protected String billingCycle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        extractBundle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // rbMonthly stays null until initBillingViews runs, so this guards a resume that comes
        // before the views exist.
        if (rbMonthly != null && rbMonthly.isChecked() && getBillingCycle() == "annual") {
            setMonthlyPriceDetails(false);
        }
    }

    /**
     * Expects the arguments to carry these four keys, and a missing key leaves the matching plan
     * null.
     */
    private void extractBundle() {
        Bundle bundle = getArguments();
        annualPlan = bundle.getParcelable("extra_annual_plan");
        monthlyPlan = bundle.getParcelable("extra_monthly_plan");
        defaultAnnualPlan = bundle.getParcelable("extra_default_annual_plan");
        defaultMonthlyPlan = bundle.getParcelable("extra_default_monthly_plan");
    }

    protected void initBillingViews(View inflatedView) {
        rbAnnual = (RadioButton) inflatedView.findViewById(R.id.rb_annual);
        rbMonthly = (RadioButton) inflatedView.findViewById(R.id.rb_monthly);
        rlAnnual = inflatedView.findViewById(R.id.rl_annual);
        rlMonthly = inflatedView.findViewById(R.id.rl_monthly);
        tvMonthly = inflatedView.findViewById(R.id.tv_monthly);
        tvAnnual = inflatedView.findViewById(R.id.tv_annual);
        tvActiveMonthly = (TextView) inflatedView.findViewById(R.id.tv_active_monthly_billing_cycle);
        tvActiveAnnual = (TextView) inflatedView.findViewById(R.id.tv_active_annual_billing_cycle);
        // Runs before the listeners are set so that annual is the first selection, which also
        // sends analytics once during setup when a parent exists.
        onAnnualPlanClick();
        rlAnnual.setOnClickListener(this);
        rlMonthly.setOnClickListener(this);
    }

    abstract boolean isAvailableForPurchase();

    protected String getMonthlyPriceForAnnualPlan(SkuDetail skuDetail, boolean removeDecimalPart) {
        // Spreads the yearly price over 12 months: 59990000 micros gives 59.99 / 12 ≈ 4.999, which
        // shows as 5.00 with two fraction digits.
        final float price = skuDetail.getPriceAmountInMicros() / 1E6f / 12F;
        return getFormattedCurrency(price, skuDetail.getCurrencyCode(), removeDecimalPart);
    }


    protected void showActivePlanDisplay() {
        // Relies on the context set in onCreateView, so call this only after the view has been
        // created.
        if (!isAvailableForPurchase()) {
            // The plan can't be bought and the user already holds this page's plan, so its expiry
            // is shown on the annual row.
            if (CreditsManager.getUserAccountTypeInt(context) == getPlanIdForPage()) {
                String expireDate = CreditsManager.getExpiryDateString(context);
                if (expireDate != null) {
                    tvActiveAnnual.setVisibility(View.VISIBLE);
                    tvActiveAnnual.setText(String.format(getString(R.string.title_current_billing_cycle), expireDate));
                }
            }
        } else if (isOnlyAvailableForAnnualPurchase()) {
            // When only the annual option can be bought, the expiry goes on the monthly row
            // instead.
            String expireDate = CreditsManager.getExpiryDateString(context);
            if (expireDate != null) {
                tvActiveMonthly.setVisibility(View.VISIBLE);
                tvActiveMonthly.setText(String.format(getString(R.string.title_current_billing_cycle), expireDate));
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_annual:
                onAnnualPlanClick();
                break;

            case R.id.rl_monthly:
                onMonthlyPlan();
                break;
        }
    }


    protected void onMonthlyPlan() {
        Log.d(BaseSubscriptionFragment.class.getSimpleName(), "onMonthlyPlan");
        rbMonthly.setChecked(true);
        rbAnnual.setChecked(false);
        setAnnualPriceDescription(false);
        setMonthlyPriceDetails(false);
        setProductId(false);
        // Analytics reads the user path from the parent, so both the analytics and the button
        // update are skipped when there is no parent.
        if (mContainerFragment != null) {
            // Monthly can't be bought from here when only annual purchase is allowed, so the
            // upgrade button is hidden.
            if (isOnlyAvailableForAnnualPurchase()) {
                showUpgradeButton = false;
            } else {
                showUpgradeButton = true;
            }
            mContainerFragment.setUpgradeButtonVisibility(showUpgradeButton);
            fireAnalyticsPageViewedEvent("monthly");
        }
    }

    protected void onAnnualPlanClick() {
        Log.d(BaseSubscriptionFragment.class.getSimpleName(), "onAnnual plan");
        rbMonthly.setChecked(false);
        rbAnnual.setChecked(true);
        setAnnualPriceDescription(true);
        setMonthlyPriceDetails(true);
        setProductId(true);
        if (mContainerFragment != null) {
            // Choosing annual always shows the upgrade button.
            showUpgradeButton = true;
            mContainerFragment.setUpgradeButtonVisibility(showUpgradeButton);
            fireAnalyticsPageViewedEvent("annual");
        }
    }

    /**
     * Sends the user path, plan type and period properties, logs the screen view, sends platform
     * and user type, and then logs a second screen-viewed event.
     */
    private void fireAnalyticsPageViewedEvent(String subscription_period){
        // user_path
        SignEasyEventsTracker.getInstance().track(
                "user_path",
                mContainerFragment.getUserPath());

        // plan_type
        SignEasyEventsTracker.getInstance().track(
                "plan_type", getPlanType());

        // Billing cycle
        SignEasyEventsTracker.getInstance().track(
                "subscription_period", subscription_period);

        SignEasyEventsTracker.getInstance().logEventPurchaseScreenViewed(getActivity().getBaseContext());

        //send platform and user type
        SignEasyEventsTracker.getInstance().track("Platform", "android");
        // Trial users get their account type with a suffix, so an account type of Pro yields
        // pro_trial. Referral users get business_referral, and everyone else gets the plain
        // lowercased type.
        if (CreditsManager.isProTrial(getActivity()) || CreditsManager.isBusinessTrial(getActivity())) {
            SignEasyEventsTracker.getInstance().track("user_type",
                    CreditsManager.getUserAccountType(getActivity()).toLowerCase() + "_trial");
        } else if (CreditsManager.isBusinessReferral(getActivity())) {
            SignEasyEventsTracker.getInstance().track("user_type",
                    "business_referral".toLowerCase());
        } else {
            SignEasyEventsTracker.getInstance().track("user_type",
                    CreditsManager.getUserAccountType(getActivity()).toLowerCase());
        }

        SignEasyEventsTracker.getInstance().logEventPurchaseScreenViewedIntercom(getActivity().getBaseContext());
    }

    /**
     * The three setters receive true for the annual selection and false for monthly.
     */
    abstract void setMonthlyPriceDetails(boolean isAnnual);

    abstract void setAnnualPriceDescription(boolean isAnnual);

    abstract void setProductId(boolean isAnnual);

    /**
     * Compared with the user's numeric account type to tell whether the user already holds this
     * page's plan.
     */
    abstract int getPlanIdForPage();

    abstract boolean isOnlyAvailableForAnnualPurchase();
}
