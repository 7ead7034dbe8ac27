/*
 * Shows the Pro plan card on a purchase screen whose lifecycle belongs to AbstractPlanFragment.
 * setupViews binds the plan item, the billing-cycle switch and the feature labels, and the
 * overridden getters hand the price views and the chosen product back to the base class. The
 * nested Factory builds instances with both plan details in the argument bundle. It also holds the
 * account checks that decide whether the switch and the annual upgrade appear. setAnnualSelected
 * records the chosen plan and forwards the cycle name to the hosting IabUpgradeFragment.
 */
package app.iap.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.iab.IabUpgradeFragment;
import com.zalvetra.zenvirel.iab.InAppProductDetail;

import app.util.ViewExtensionsKt;
import ui.subscription.SubscriptionPlans;

public final class ProfessionalPurchaseFragment extends AbstractPlanFragment {
   public static final ProfessionalPurchaseFragment.Factory factory = new ProfessionalPurchaseFragment.Factory();
   private View itemView;
   private TextView annualPriceDescription;

   /**
    * Caches the item layout and its annual description so the price getters can reach them later;
    * those getters read itemView, so this must run before they are called.
    */
   private final void bindItemViews() {
      View itemLayout = this.getLayoutView().findViewById(R.id.layout_professional_item);
      this.itemView = itemLayout;
      ((TextView)this.itemView.findViewById(R.id.tv_plan_name)).setText("Pro");
      View descriptionView = this.itemView.findViewById(R.id.tv_annual_price_description);
      this.annualPriceDescription = (TextView)descriptionView;
      // An account already on the professional plan without a promo has nothing to buy here, so
      // the price row is hidden and the description switches to the "your plan comes with" text.
      if (!SubscriptionPlans.hasProfessionalPromo(this.getContext()) && SubscriptionPlans.isProfessionalPlan(this.getContext())) {
         // This looks up rl_price from the whole layout rather than from itemView, so it hides the
         // first view with that id in the layout.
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
      // True for the lower-tier or promo accounts that isProPlanAccount accepts, the same test
      // setupViews uses to show the switch.
      return factory.isProPlanAccount(this.getContext());
   }

   @Override
   public boolean isAnnualUpgradeAvailable() {
      // Only a professional account whose stored billing cycle equals 1 counts as able to upgrade
      // to annual.
      return factory.isProUpgradeActive(this.getContext());
   }

   @Override
   public void setAnnualSelected(boolean annual) {
      // Both plans come from the base class, which holds the details passed in through
      // Factory.newInstance; with no hosting upgrade fragment only the selection is stored.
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
      return R.layout.fragment_professional_purchase;
   }

   @Override
   public InAppProductDetail getSelectedProductDetail() {
      return this.getSelectedProduct();
   }

   @Override
   public void setupViews() {
      // Runs first so itemView and the annual description exist before the base class asks for
      // them.
      this.bindItemViews();
      View billingCycleView = this.getLayoutView().findViewById(R.id.layout_professional_billing_cycle);
      this.setItemBillingCycleView(billingCycleView);
      TextView essentialFeatures = (TextView)this.getLayoutView().findViewById(R.id.tv_essential_features);
      LinearLayout essentialSendLimitedRs = (LinearLayout)this.getLayoutView().findViewById(R.id.ll_essential_send_limited_rs);
      ViewExtensionsKt.hide(essentialSendLimitedRs);
      TextView ipsKeyFeature = (TextView)this.getLayoutView().findViewById(R.id.tv_ips_key_feature);
      String unlimitedIps = this.getString(R.string.iap_pro_plan_feature_unlimited_ips);
      // Strips every period from the feature text, so a string such as "A.b." is shown as "Ab".
      ipsKeyFeature.setText(unlimitedIps.replace(".", ""));
      essentialFeatures.setText(R.string.iap_pro_feature_all_essential_title);
      // The monthly/annual switch is bound only for accounts isProPlanAccount accepts; every other
      // account gets the cycle view hidden.
      if (factory.isProPlanAccount(this.getContext())) {
         this.bindBillingCycleSwitch(this.getItemBillingCycleView());
      } else {
         this.getItemBillingCycleView().setVisibility(View.GONE);
      }

   }

   /**
    * Reached through the static factory field; the private constructor keeps that field as the
    * only instance.
    */
   public static final class Factory {
      private Factory() {
      }

      public final ProfessionalPurchaseFragment newInstance(InAppProductDetail annualPlan, InAppProductDetail monthlyPlan) {
         ProfessionalPurchaseFragment fragment = new ProfessionalPurchaseFragment();
         Bundle arguments = new Bundle();
         arguments.putParcelable("extra_annual_plan", annualPlan);
         arguments.putParcelable("extra_monthly_plan", monthlyPlan);
         // Tags the arguments with the plan name "professional" next to the two plan details.
         arguments.putString("extra_plan_name", "professional");
         fragment.setArguments(arguments);
         return fragment;
      }

      public final boolean isProPlanAccount(Context context) {
         String accountType = SubscriptionPlans.getAccountType(context);
         boolean lowerPlan;
         // A null or unlisted account type fails every equals check and leaves lowerPlan false.
         if (!"essential".equals(accountType) && !"standard".equals(accountType) && !"basic".equals(accountType) && !"freeplan".equals(accountType) && !"premium_life_time".equals(accountType)) {
            lowerPlan = false;
         } else {
            lowerPlan = true;
         }

         boolean result;
         // A promo plan alone is enough: "standard" without a promo gives true, and an unlisted
         // type with a promo also gives true, while an unlisted type without a promo gives false.
         if (!SubscriptionPlans.hasPromoPlan(context) && !lowerPlan) {
            result = false;
         } else {
            result = true;
         }

         return result;
      }

      public final boolean isProUpgradeActive(Context context) {
         boolean professionalPlan = SubscriptionPlans.isProfessionalPlan(context);
         int billingCycle = SubscriptionPlans.getBillingCycle(context);
         boolean result;
         if (professionalPlan && billingCycle == 1) {
            result = true;
         } else {
            result = false;
         }

         return result;
      }
   }
}
