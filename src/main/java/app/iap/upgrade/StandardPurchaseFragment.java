/*
 * Shows the Standard plan card on the same AbstractPlanFragment purchase screen, mirroring the
 * professional card with standard-plan checks. setupViews binds the item views and then deals with
 * the billing-cycle view. isMonthlyBillingAvailable always returns false, so that view is always
 * hidden and the switch is never bound. The nested Factory packs both plan details into the
 * arguments and decides whether an annual upgrade is offered. getSelectedProductDetail logs the
 * chosen product before returning it.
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
import ui.subscription.SubscriptionPlans;

public final class StandardPurchaseFragment extends AbstractPlanFragment {
   public static final StandardPurchaseFragment.Factory factory = new StandardPurchaseFragment.Factory();
   private TextView annualPriceDescription;
   private View itemView;

   /**
    * Must run before the price getters, which read the cached itemView.
    */
   private final void bindItemViews() {
      View itemLayout = this.getLayoutView().findViewById(R.id.layout_standard_item);
      this.itemView = itemLayout;
      ((TextView)this.itemView.findViewById(R.id.tv_plan_name)).setText("Standard");
      View descriptionView = this.itemView.findViewById(R.id.tv_annual_price_description);
      this.annualPriceDescription = (TextView)descriptionView;
      // A standard account with no standard promo already owns this plan, so the price row is
      // hidden and the "your plan comes with" text replaces the annual price description.
      if (!SubscriptionPlans.hasStandardPromo(this.getContext()) && SubscriptionPlans.isStandardPlan(this.getContext())) {
         this.getLayoutView().findViewById(R.id.rl_price).setVisibility(View.GONE);
         this.annualPriceDescription.setText(R.string.iap_your_plan_comes_with);
      }

   }

   @Override
   public TextView getAnnualPriceTextView() {
      return this.annualPriceDescription;
   }

   @Override
   public View getPriceLayout() {
      return this.itemView.findViewById(R.id.rl_price);
   }

   @Override
   public TextView getPriceTextView() {
      return (TextView)this.itemView.findViewById(R.id.tv_price);
   }

   @Override
   public boolean isMonthlyBillingAvailable() {
      // Always false, which makes setupViews hide the billing-cycle view.
      return false;
   }

   @Override
   public boolean isAnnualUpgradeAvailable() {
      // Offered only to a standard account whose stored billing cycle equals 1.
      return factory.isStandardUpgradeActive(this.getContext());
   }

   @Override
   public void setAnnualSelected(boolean annual) {
      // Picks the annual or monthly plan detail held by the base class, then passes "annual" or
      // "monthly" to the upgrade fragment when one is attached.
      this.setSelectedProduct(annual ? this.getAnnualPlan() : this.getMonthlyPlan());
      IabUpgradeFragment upgradeFragment = this.getUpgradeFragment();
      if (upgradeFragment != null) {
         String billingCycle;
         if (annual) {
            billingCycle = "annual";
         } else {
            billingCycle = "monthly";
         }

         upgradeFragment.setBillingCycle(billingCycle);
      }

   }

   @Override
   public int getResourceId() {
      return R.layout.fragment_standard_purchase;
   }

   @Override
   public InAppProductDetail getSelectedProductDetail() {
      // Logs under the base class's simple name, not this class's.
      AppLogger.debug(AbstractPlanFragment.class.getSimpleName(), "get selected product id : " + this.getSelectedProduct());
      return this.getSelectedProduct();
   }

   @Override
   public void setupViews() {
      this.bindItemViews();
      View billingCycleView = this.getLayoutView().findViewById(R.id.layout_standard_billing_cycle);
      this.setItemBillingCycleView(billingCycleView);
      // With the constant false above, the else branch always runs.
      if (this.isMonthlyBillingAvailable()) {
         this.bindBillingCycleSwitch(this.getItemBillingCycleView());
      } else {
         this.getItemBillingCycleView().setVisibility(View.GONE);
      }

   }

   public static final class Factory {
      private Factory() {
      }

      public final StandardPurchaseFragment newInstance(InAppProductDetail annualPlan, InAppProductDetail monthlyPlan) {
         StandardPurchaseFragment fragment = new StandardPurchaseFragment();
         Bundle arguments = new Bundle();
         arguments.putParcelable("extra_annual_plan", annualPlan);
         arguments.putParcelable("extra_monthly_plan", monthlyPlan);
         // The plan name stored here is "pro", while both plan details go in under the same keys
         // the professional card uses.
         arguments.putString("extra_plan_name", "pro");
         fragment.setArguments(arguments);
         return fragment;
      }

      public final boolean isStandardUpgradeActive(Context context) {
         boolean standardPlan = SubscriptionPlans.isStandardPlan(context);
         int billingCycle = SubscriptionPlans.getBillingCycle(context);
         boolean result;
         // For example, a standard account on cycle 2 gets false, and so does any non-standard
         // account whatever its cycle.
         if (standardPlan && billingCycle == 1) {
            result = true;
         } else {
            result = false;
         }

         return result;
      }
   }
}
