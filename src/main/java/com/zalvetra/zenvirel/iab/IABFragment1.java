/*
 * Shows the Pro subscription page with an annual and a monthly option, using regional or standard
 * product ids according to Products.useRegional. initialize picks the matching SkuDetail entries
 * out of the fetched list and stores them, along with two fixed default entries, in the fragment's
 * arguments. initView assigns the price views. setProductId records the chosen product and cycle,
 * and the two price setters fill those views for the annual or monthly option. Eligibility is
 * decided from CreditsManager's account type and billing cycle, with account type 2 as this page's
 * own plan.
 */
package com.zalvetra.zenvirel.iab;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.credits.CreditsManager;

import java.util.List;

/**
 * <p>It is responsible for in app purchase for Pro plan</p>
 */
public class IABFragment1 extends BaseSubscriptionFragment implements
    View.OnClickListener {

  private View itemViewStandard;
  private TextView tvAnnualPriceDescription;


  /**
   * indexOf finds the element equal to a SkuDetail built from the id. If none matches, it returns
   * -1 and details.get throws, so details must hold every id looked up here. theContainer is not
   * read.
   */
  public static IABFragment1 initialize (IabUpgradeFragment theContainer, List<SkuDetail> details) {

    IABFragment1 fragment = new IABFragment1();

    Bundle args = new Bundle();

    String annualProdId;
    if (Products.useRegional) {
      annualProdId = Products.getProPlanforIndia();
    } else {
      annualProdId = Products.getProPlan();
    }
    args.putParcelable("extra_annual_plan", details.get(details.indexOf(new SkuDetail(annualProdId))));

    String monthlyProdId;
    if (Products.useRegional) {
      monthlyProdId = Products.getProPlanMonthforIndia();
    } else {
      monthlyProdId = Products.getProMonthPlan();
    }
    args.putParcelable("extra_monthly_plan", details.get(details.indexOf(new SkuDetail(monthlyProdId))));

    fragment.setArguments(args);


    // These lookups use fixed literal ids that ignore useRegional and the Products setters. args
    // is the Bundle already passed to setArguments, so these entries still end up in the
    // fragment's arguments.
    args.putParcelable("extra_default_annual_plan", details.get(details.indexOf(new SkuDetail("com.zalvetra.zenvirel.pro.oneyear.120"))));
    args.putParcelable("extra_default_monthly_plan", details.get(details.indexOf(new SkuDetail("com.zalvetra.zenvirel.pro.onemonth.2018"))));


    return fragment;
  }

  /**
   * True for trial users, for any account type below 2, or for type 2 on billing cycle 1.
   * Examples: type 1 gives true. Type 2 with cycle 2 gives false unless the user is on trial, and
   * so does type 3.
   */
  public static boolean isAvailableForPurchase(Context context) {
    int accountTypeInt = CreditsManager.getUserAccountTypeInt(context);
    int billingCycle = CreditsManager.getUserBillingCycle(context);


    boolean isCurrentlyOnAnnualPaidPlan = accountTypeInt == 2 && (billingCycle == 1);


    boolean isLowerTierPlan = accountTypeInt < 2;

    return CreditsManager.isTrialUser(context) || isLowerTierPlan || isCurrentlyOnAnnualPaidPlan;
  }


  @Override
  public void initView() {
    // Runs first because the price setters dereference itemViewStandard and
    // tvAnnualPriceDescription, which this call assigns.
    setPriceDetail();


    View beginsAt = layoutView.findViewById(R.id.billing_options);
    initBillingViews(beginsAt);

    showActivePlanDisplay();

  }


  private void setPriceDetail() {

    itemViewStandard = layoutView.findViewById(R.id.billing_pro);
    ((TextView) itemViewStandard.findViewById(R.id.plan_title)).setText(R.string.pro_plan);

    tvAnnualPriceDescription = (TextView) itemViewStandard.findViewById(R.id.annual_price_description);


  }

  /**
   * Annual: the per_annum string formatted with the annual price. Monthly: exclusive_pricing when
   * isDiscountedProMonthly is set, otherwise per_month. When the selected plan's price is null,
   * the label keeps its previous text instead of being cleared.
   */
  @Override
  public void setAnnualPriceDescription(boolean isAnnualSelected) {
    String paymentDescription = null;
    if (isAnnualSelected) {
      if (annualPlan.getPrice() != null) {
        paymentDescription = (String.format(getString(R.string.per_annum), annualPlan.getPrice()));
      }
    } else if (monthlyPlan.getPrice() != null) {
      if (Products.isDiscountedProMonthly) {
        paymentDescription = getString(R.string.exclusive_pricing);
      } else {
        paymentDescription = getString(R.string.per_month);
      }

    }

    //setting paymentDescription
    if (paymentDescription != null) {
      tvAnnualPriceDescription.setVisibility(View.VISIBLE);
      tvAnnualPriceDescription.setText(paymentDescription);
    }

  }

  @Override
  public void setMonthlyPriceDetails(boolean isPriceForAnnualPlanRequired) {


    TextView tvMonthlyPriceAnnual = (TextView) itemViewStandard.findViewById(R.id.price);
    ((TextView) itemViewStandard.findViewById(R.id.price_description_title)).setText(R.string.subscription_monthly_charge);
    View annualBillingContainer = itemViewStandard.findViewById(R.id.annual_billing_container);

    TextView tvPriceBeforeDiscount = (TextView) itemViewStandard.findViewById(R.id.before_dicount_price);
    // Hidden on every call, so a strikethrough shown for one cycle disappears when the other cycle
    // has no discount.
    tvPriceBeforeDiscount.setVisibility(View.GONE);

    if (isPriceForAnnualPlanRequired) {
      if (annualPlan.getPrice() != null) {
        //one annum
        if (Products.isDiscountedPro) {
          tvPriceBeforeDiscount.setVisibility(View.VISIBLE);
          // OR-ing keeps the existing paint flags, and repeating it does nothing more because the
          // bit is already set.
          tvPriceBeforeDiscount.setPaintFlags(tvPriceBeforeDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
          // The struck-through figure comes from the default annual plan, while the main price
          // below comes from annualPlan.
          tvPriceBeforeDiscount.setText(getMonthlyPriceForAnnualPlan(defaultAnnualPlan, true));
        }
        annualBillingContainer.setVisibility(View.VISIBLE);
        tvMonthlyPriceAnnual.setText(getMonthlyPriceForAnnualPlan(annualPlan, false));

      }

    } else {
      if (monthlyPlan.getPrice() != null) {
        //one month
        if (Products.isDiscountedProMonthly) {
          tvPriceBeforeDiscount.setVisibility(View.VISIBLE);
          tvPriceBeforeDiscount.setPaintFlags(tvPriceBeforeDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
          tvPriceBeforeDiscount.setText(getPrice(defaultMonthlyPlan, true));
        }
        annualBillingContainer.setVisibility(View.VISIBLE);
        tvMonthlyPriceAnnual.setText(getPrice(monthlyPlan, false));

      }
    }


  }


  @Override
  String getSelectedProductId() {
    Log.d(BaseSubscriptionFragment.class.getSimpleName(), "get selected product id : "
        + selectedProductId);
    return selectedProductId;
  }

  @Override
  String getBillingCycle() {
    return billingCycle;
  }

  /**
   * getSelectedProductId and getBillingCycle only return what this method stored. Example: annual
   * with useRegional false stores getProPlan() and "annual".
   */
  @Override
  void setProductId(boolean isAnnualOptionSelected) {
    if (isAnnualOptionSelected) {
      if (Products.useRegional) {
        selectedProductId = Products.getProPlanforIndia();
      } else {
        selectedProductId = Products.getProPlan();
      }
    } else {
      if (Products.useRegional) {
        selectedProductId = Products.getProPlanMonthforIndia();
      } else {
        selectedProductId = Products.getProMonthPlan();
      }
    }

    billingCycle = isAnnualOptionSelected ? "annual" : "monthly";

    Log.d(BaseSubscriptionFragment.class.getSimpleName(), "selected fragment : "
        + selectedProductId);

  }


  @Override
  int getResourceId() {
    return R.layout.fragment_subscription_iab_1;
  }

  /**
   * The same type-2, cycle-1 test used in isAvailableForPurchase, without the trial and lower-tier
   * cases.
   */
  @Override
  boolean isOnlyAvailableForAnnualPurchase() {

    int accountTypeInt = CreditsManager.getUserAccountTypeInt(context);
    int billingCycle = CreditsManager.getUserBillingCycle(context);


    boolean isCurrentlyOnAnnualPaidPlan = accountTypeInt == 2 && (billingCycle == 1);

    return isCurrentlyOnAnnualPaidPlan;
  }

  @Override
  boolean isAvailableForPurchase() {
    return isAvailableForPurchase(context);
  }



  /**
   * Equals the account type number compared in this page's eligibility checks.
   */
  @Override
  int getPlanIdForPage() {
    return 2;
  }

  @Override
  String getPlanType() {
    return "pro_sub";
  }

}
