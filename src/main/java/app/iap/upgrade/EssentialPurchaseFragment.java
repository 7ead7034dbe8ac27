/*
 * Essential-plan page built on AbstractPlanFragment. setupViews fills the plan card and then
 * either wires the annual/monthly switch or hides the billing-cycle row, depending on whether
 * Essential monthly billing is available to the account; the price getters read views from that
 * card on each call. setAnnualSelected turns the base class's choice into the annual or monthly
 * product and reports the period to the parent upgrade fragment. The companion builds instances
 * with the argument keys the base class reads and decides eligibility from SubscriptionPlans.
 */
package app.iap.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.iab.IabUpgradeFragment;
import com.zalvetra.zenvirel.iab.InAppProductDetail;

import app.ui.AppLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ui.subscription.SubscriptionPlans;

public final class EssentialPurchaseFragment extends AbstractPlanFragment {
    private TextView tvAnnualPriceDescription;

    private View itemViewEssential;

    public static final Companion COMPANION = new Companion(null);
@Override
    public void setAnnualSelected(boolean isSelected) {
        // true picks the annual product, false the monthly one; either may be null if absent from
        // the arguments.
        setSelectedProduct(isSelected ? getAnnualPlan() : getMonthlyPlan());
        IabUpgradeFragment upgradeFragment = getUpgradeFragment();
        if (upgradeFragment != null) {
            // The base onResume reads the parent's selected billing period back and compares it
            // with "annual" to restore the choice.
            upgradeFragment.setSelectedBillingPeriod(isSelected ? "annual" : "monthly");
        }
    }

    @Override 
    public int getResourceId() {
        return R.layout.fragment_essential_purchase;
    }

    @Override
    public InAppProductDetail getSelectedProductDetail() {
        AppLogger.log(AbstractPlanFragment.class.getSimpleName(), "get selected product id : " + getSelectedProduct());
        return getSelectedProduct();
    }

    @Override
    public void setupViews() {
        bindEssentialItem();
        // The row must be stored before the base onResume runs, since getItemBillingCycleView
        // throws when it is unset.
        View findViewById = getLayoutView().findViewById(R.id.layout_essential_billing_cycle);
        Intrinsics.checkNotNullExpressionValue(findViewById, "layoutView.findViewById(…_essential_billing_cycle)");
        setItemBillingCycleView(findViewById);
        // When Essential monthly billing is unavailable the row is hidden and the switch never
        // bound; the base onResume then skips restoring the selection because the row is not
        // visible.
        if (COMPANION.isEssentialAvailable(getContext())) {
            bindBillingCycleSwitch(getItemBillingCycleView());
        } else {
            getItemBillingCycleView().setVisibility(View.GONE);
        }
    }

    private void bindEssentialItem() {

        View findViewById = getLayoutView().findViewById(R.id.layout_essential_item);
        Intrinsics.checkNotNullExpressionValue(findViewById, "layoutView.findViewById(…id.layout_essential_item)");
        this.itemViewEssential = findViewById;
        if (findViewById == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemViewEssential");
            findViewById = null;
        }
        ((TextView) findViewById.findViewById(R.id.tv_plan_name)).setText("Essential");
        View view = this.itemViewEssential;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemViewEssential");
            view = null;
        }
        View findViewById2 = view.findViewById(R.id.tv_annual_price_description);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemViewEssential.findVi…annual_price_description)");
        this.tvAnnualPriceDescription = (TextView) findViewById2;
        // For an account already on Essential without an Essential promo, the price row is hidden
        // (looked up in the whole layout, so the first view with that id) and the description
        // shows the plan-includes text instead.
        if (!SubscriptionPlans.hasEssentialPromo(getContext()) && SubscriptionPlans.isEssentialPlan(getContext())) {
            getLayoutView().findViewById(R.id.rl_price).setVisibility(View.GONE);
            TextView textView = this.tvAnnualPriceDescription;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvAnnualPriceDescription");
                textView = null;
            }
            textView.setText(R.string.iap_your_plan_comes_with);
        }
    }

    @Override
    public TextView getPriceTextView() {
        View view = this.itemViewEssential;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemViewEssential");
            view = null;
        }
        // Looked up on every call rather than cached.
        View findViewById = view.findViewById(R.id.tv_price);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemViewEssential.findViewById(R.id.tv_price)");
        return (TextView) findViewById;
    }

    @Override
    public TextView getAnnualPriceTextView() {
        TextView textView = this.tvAnnualPriceDescription;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvAnnualPriceDescription");
        return null;
    }

    @Override
    public View getPriceLayout() {
        View view = this.itemViewEssential;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemViewEssential");
            view = null;
        }
        View findViewById = view.findViewById(R.id.rl_price);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemViewEssential.findViewById(R.id.rl_price)");
        return findViewById;
    }

    @Override
    public boolean isMonthlyBillingAvailable() {
        // Same check that decides in setupViews whether the switch is bound.
        return COMPANION.isEssentialAvailable(getContext());
    }

    @Override
    public boolean isAnnualUpgradeAvailable() {
        return COMPANION.isPremiumAnnualEligible(getContext());
    }
public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final EssentialPurchaseFragment newInstance(InAppProductDetail annualPlan,
                                                           InAppProductDetail monthlyPlan) {
            EssentialPurchaseFragment fragment = new EssentialPurchaseFragment();
            Bundle args = new Bundle();
            // Keys match those read in AbstractPlanFragment.loadPlanArguments; the plan name goes
            // to PriceDetailsBuilder.
            args.putParcelable("extra_annual_plan", annualPlan);
            args.putParcelable("extra_monthly_plan", monthlyPlan);
            args.putString("extra_plan_name", "essential");
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Returns true if Essential monthly billing is available for this user.
         */
        public final boolean isEssentialAvailable(Context context) {
            String accountType = SubscriptionPlans.getAccountType(context);
            // A null account type throws here instead of comparing as no match.
            Intrinsics.checkNotNullExpressionValue(accountType, "getUserAccountTypeValue(context)");
            // True when the account has a promo plan or its type is "basic", "freeplan" or
            // "premium_life_time"; e.g. "freeplan" gives true with or without a promo, while any
            // other type needs the promo.
            boolean isBasicOrFreePlan = Intrinsics.areEqual(accountType, "basic")
                    || Intrinsics.areEqual(accountType, "freeplan")
                    || Intrinsics.areEqual(accountType, "premium_life_time");
            return SubscriptionPlans.hasPromoPlan(context) || isBasicOrFreePlan;
        }

        public final boolean isPremiumAnnualEligible(Context context) {
            boolean isElite = SubscriptionPlans.isEssentialPlan(context);
            // Eligible only on the Essential plan with a billing-cycle value of exactly 1; any
            // other value, or another plan, gives false.
            boolean isMonthly = SubscriptionPlans.getBillingCycle(context) == 1;
            return isElite && isMonthly;
        }
    }
}
