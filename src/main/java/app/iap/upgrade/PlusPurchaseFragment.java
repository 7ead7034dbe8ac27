/*
 * Plus-plan page built on AbstractPlanFragment, passing "business" as the plan name. Its
 * monthly-billing check always returns false, so setupViews always hides the billing-cycle row and
 * never binds the switch, leaving selection to the base class's annual-upgrade path. setupViews
 * also fills the plan card and two feature labels, and the price getters read views from the card
 * on each call. setAnnualSelected maps the base class's choice to a product and reports the period
 * to the parent upgrade fragment.
 */
package app.iap.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import kotlin.text.StringsKt;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.iab.IabUpgradeFragment;
import com.zalvetra.zenvirel.iab.InAppProductDetail;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ui.subscription.SubscriptionPlans;

public final class PlusPurchaseFragment extends AbstractPlanFragment {
    private TextView tvAnnualPriceDescription;
    private View itemViewPlus;

    public static final Companion COMPANION = new Companion(null);
@Override
    public void setAnnualSelected(boolean isSelected) {
        // true picks the annual product, false the monthly; either may be null.
        setSelectedProduct(isSelected ? getAnnualPlan() : getMonthlyPlan());
        IabUpgradeFragment upgradeFragment = getUpgradeFragment();
        if (upgradeFragment != null) {
            upgradeFragment.setSelectedBillingPeriod(isSelected ? "annual" : "monthly");
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_plus_purchase;
    }


    /**
     * Unlike the Essential page this returns the selection without logging it.
     */
    @Override public InAppProductDetail getSelectedProductDetail() {
        return getSelectedProduct();
    }

    @Override
    public void setupViews() {
        bindPlusItem();
        View findViewById = getLayoutView().findViewById(R.id.layout_plus_billing_cycle);
        Intrinsics.checkNotNullExpressionValue(findViewById, "layoutView.findViewById(…ayout_plus_billing_cycle)");
        // Stored before the base onResume, which reads it unconditionally.
        setItemBillingCycleView(findViewById);
        ((TextView) getLayoutView().findViewById(R.id.tv_standard_features)).setText(R.string.iap_plus_feature_all_standard_title);
        TextView textView = (TextView) getLayoutView().findViewById(R.id.tv_ips_key_feature);
        String string = getString(R.string.iap_pro_plan_feature_unlimited_ips);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.iap_p…an_feature_unlimited_ips)");
        // Removes every "." in the resource text, not just a trailing one; e.g. "a.b." becomes
        // "ab".
        textView.setText(StringsKt.replace(string, ".", "", false));
        // Always false here, so the row is hidden, the switch field stays null and the base
        // onResume skips the switch logic because the row is not visible.
        if (isMonthlyBillingAvailable()) {
            bindBillingCycleSwitch(getItemBillingCycleView());
        } else {
            getItemBillingCycleView().setVisibility(View.GONE);
        }
    }

    private void bindPlusItem() {
        View view = getLayoutView().findViewById(R.id.layout_plus_item);
        Intrinsics.checkNotNullExpressionValue(view, "layoutView.findViewById(R.id.layout_plus_item)");
        this.itemViewPlus = view;
        TextView textView = null;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemViewPlus");
            view = null;
        }
        ((TextView) view.findViewById(R.id.tv_plan_name)).setText("Plus");

        View view2 = this.itemViewPlus;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemViewPlus");
            view2 = null;
        }
        View findViewById2 = view2.findViewById(R.id.tv_annual_price_description);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemViewPlus.findViewByI…annual_price_description)");
        this.tvAnnualPriceDescription = (TextView) findViewById2;
        // For an account already on Plus without a Plus promo, the first rl_price in the whole
        // layout is hidden and the description shows the plan-includes text.
        if (!SubscriptionPlans.hasPlusPromo(getContext()) && SubscriptionPlans.isPlusPlan(getContext())) {
            getLayoutView().findViewById(R.id.rl_price).setVisibility(View.GONE);
            TextView textView2 = this.tvAnnualPriceDescription;
            // The exception is thrown before setText, so textView is only dereferenced when the
            // field was set.
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvAnnualPriceDescription");
            } else {
                textView = textView2;
            }
            textView.setText(R.string.iap_your_plan_comes_with);
        }
    }

    @Override
    public TextView getPriceTextView() {
        View view = this.itemViewPlus;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemViewPlus");
            view = null;
        }
        View findViewById = view.findViewById(R.id.tv_price);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemViewPlus.findViewById(R.id.tv_price)");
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
        View view = this.itemViewPlus;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemViewPlus");
            view = null;
        }
        View findViewById = view.findViewById(R.id.rl_price);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemViewPlus.findViewById(R.id.rl_price)");
        return findViewById;
    }

    @Override
    public boolean isMonthlyBillingAvailable() {
        // The switch is therefore never offered on this page; upgrade enabling in onResume depends
        // only on isAnnualUpgradeAvailable.
        return false;
    }

    @Override
    public boolean isAnnualUpgradeAvailable() {
        return COMPANION.isPlusAvailable(getContext());
    }
public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final PlusPurchaseFragment newInstance(InAppProductDetail annualPlan,
                                                      InAppProductDetail monthlyPlan) {
            PlusPurchaseFragment fragment = new PlusPurchaseFragment();
            Bundle args = new Bundle();
            args.putParcelable("extra_annual_plan", annualPlan);
            args.putParcelable("extra_monthly_plan", monthlyPlan);
            // Plan name passed to PriceDetailsBuilder; the arguments use the keys
            // loadPlanArguments reads.
            args.putString("extra_plan_name", "business");
            fragment.setArguments(args);
            return fragment;
        }

        public final boolean isPlusAvailable(Context context) {
            boolean isBusiness = SubscriptionPlans.isPlusPlan(context);
            boolean isMonthly = SubscriptionPlans.getBillingCycle(context) == 1;
            // Both conditions must hold; e.g. Plus with any billing-cycle value other than 1 gives
            // false, and onResume then shows the generic upgrade label.
            return isBusiness && isMonthly;
        }
    }
}
