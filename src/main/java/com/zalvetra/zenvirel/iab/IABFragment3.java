/*
 * Shows the Business subscription page. It follows the Pro page but uses Business product ids,
 * account type 3 and the isDiscountedBusiness flags. initialize stores the regional or standard
 * annual and monthly SkuDetail entries, plus two fixed default entries, in the arguments. initView
 * prepares the price views first, then either sets up the billing options or hides them when this
 * plan can't be bought, and finally adjusts the feature list according to whether the Pro plan can
 * still be bought. setProductId and the two price setters then fill the selection state and labels
 * for the chosen cycle.
 */
package com.zalvetra.zenvirel.iab;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.credits.CreditsManager;

import java.util.List;

/**
 * <p>It is responsible for in app purchase for Business plan</p>
 */
public class IABFragment3 extends BaseSubscriptionFragment implements
    View.OnClickListener {



  private View itemViewPlus;
  private TextView tvAnnualPriceDescription;

  /**
   * Each indexOf needs a matching element; a miss returns -1 and details.get throws. Here
   * setArguments runs after all four entries are added. theContainer is not read.
   */
  public static IABFragment3 initialize (IabUpgradeFragment theContainer, List<SkuDetail> details) {

    IABFragment3 fragment = new IABFragment3();

    Bundle args = new Bundle();

    String annualProdId ;
    if (Products.useRegional) {
      annualProdId = Products.getBusinessPlanforIndia();
    } else {
      annualProdId = Products.getBusinessPlan();
    }
    args.putParcelable("extra_annual_plan", details.get(details.indexOf(new SkuDetail(annualProdId))));

    String monthlyProdId ;
    if (Products.useRegional) {
      monthlyProdId = Products.getBusinessPlanMonthforIndia();
    } else {
      monthlyProdId = Products.getBusinessMonthPlan();
    }
    args.putParcelable("extra_monthly_plan", details.get(details.indexOf(new SkuDetail(monthlyProdId))));

    // Looked up by fixed literal ids, regardless of useRegional or the Products setters.
    args.putParcelable("extra_default_annual_plan", details.get(details.indexOf(new SkuDetail("com.zalvetra.zenvirel.business.oneyear.180"))));
    args.putParcelable("extra_default_monthly_plan", details.get(details.indexOf(new SkuDetail("com.zalvetra.zenvirel.business.onemonth.2018"))));

    fragment.setArguments(args);
    return fragment;
  }

  /**
   * True for trial users, for account types below 3, or for type 3 on billing cycle 1. Examples:
   * type 2 gives true, while type 3 with cycle 2 and no trial gives false.
   */
  public static boolean isAvailableForPurchase(Context context) {
    int accountTypeInt = CreditsManager.getUserAccountTypeInt(context);
    int billingCycle = CreditsManager.getUserBillingCycle(context);


    boolean isCurrentlyOnAnnualPaidPlan = accountTypeInt == 3 && (billingCycle == 1);


    boolean isLowerTierPlan = accountTypeInt < 3;

    return CreditsManager.isTrialUser(context) || isLowerTierPlan || isCurrentlyOnAnnualPaidPlan;
  }


  @Override
  public void initView() {

      // Must come before the billing setup, because it assigns itemViewPlus and
      // tvAnnualPriceDescription, which the price setters dereference.
      setPriceDetail();
      View billingOptions = layoutView.findViewById(R.id.billing_bus_options);

      // When this plan can't be bought, the whole option block is hidden instead of initialized.
      if (isAvailableForPurchase(context)) {
        initBillingViews(billingOptions);
        showActivePlanDisplay();
      } else {
        billingOptions.setVisibility(View.GONE);
      }

      // Runs whether or not billing was set up, so the feature list follows the Pro check even
      // when the options are hidden.
      updateFeatures();

      initRestrictionPolicy();

    }


  private void updateFeatures() {
    // Uses the Pro page's rule, not this page's. When Pro can't be bought, for example account
    // type 2 on a cycle other than 1, or type 3 and above, with no trial, the Pro feature block is
    // swapped for the Plus block and each listed feature is shown. Otherwise the layout's defaults
    // stay.
    boolean isAvailableForPurchase = IABFragment1.isAvailableForPurchase(context);
    if (!isAvailableForPurchase) {

      layoutView.findViewById(R.id.pro_features_container).setVisibility(View.GONE);
      layoutView.findViewById(R.id.plus_features_container).setVisibility(View.VISIBLE);

      layoutView.findViewById(R.id.feature_my_signatures).setVisibility(View.VISIBLE);
      layoutView.findViewById(R.id.feature_share_doc).setVisibility(View.VISIBLE);
      layoutView.findViewById(R.id.feature_workflow).setVisibility(View.VISIBLE);
      layoutView.findViewById(R.id.feature_sign_reqst).setVisibility(View.VISIBLE);
      layoutView.findViewById(R.id.feature_create_docs).setVisibility(View.VISIBLE);
      layoutView.findViewById(R.id.feature_text_tag).setVisibility(View.VISIBLE);
      layoutView.findViewById(R.id.feature_samsung_galaxy_s).setVisibility(View.VISIBLE);
    }
  }

  private void initRestrictionPolicy() {
    TextView restriction_details = (TextView) layoutView
        .findViewById(R.id.restriction_policy_details);
    restriction_details.setText(R.string.subscription_tablet_only_feature_restriction);

  }


  private void setPriceDetail() {

    itemViewPlus = layoutView.findViewById(R.id.billing_bus_plus);

    ((TextView) itemViewPlus.findViewById(R.id.plan_title)).setText(R.string.world_plan);

    tvAnnualPriceDescription = (TextView) itemViewPlus.findViewById(R.id.annual_price_description);

    // This container is looked up from layoutView, not itemViewPlus, so it is the first view with
    // that id anywhere in the layout. The label then points the user to buying on the web.
    if (!isAvailableForPurchase()) {
      layoutView.findViewById(R.id.annual_billing_container).setVisibility(View.GONE);
      tvAnnualPriceDescription.setText(R.string.buy_from_web);
    }
  }


  @Override
  public void setMonthlyPriceDetails(boolean isPriceForAnnualPlanRequired) {



    TextView tvMonthlyPriceAnnual = (TextView) itemViewPlus.findViewById(R.id.price);
    ((TextView) itemViewPlus.findViewById(R.id.price_description_title)).setText(R.string.subscription_monthly_charge);
    View annualBillingContainer = itemViewPlus.findViewById(R.id.annual_billing_container);

    // Hidden at the start of each call, so the strikethrough shows only for a cycle whose discount
    // flag is set.
    TextView tvPriceBeforeDiscount = (TextView) itemViewPlus.findViewById(R.id.before_dicount_price);
    tvPriceBeforeDiscount.setVisibility(View.GONE);

    if (isPriceForAnnualPlanRequired) {
      if (annualPlan.getPrice() != null) {
        //one annum
        if (Products.isDiscountedBusiness) {
          tvPriceBeforeDiscount.setVisibility(View.VISIBLE);
          tvPriceBeforeDiscount.setPaintFlags(tvPriceBeforeDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
          // The pre-discount text comes from the default annual plan, and the current price below
          // comes from annualPlan.
          tvPriceBeforeDiscount.setText(getMonthlyPriceForAnnualPlan(defaultAnnualPlan, true));
        }
        annualBillingContainer.setVisibility(View.VISIBLE);
        tvMonthlyPriceAnnual.setText(getMonthlyPriceForAnnualPlan(annualPlan, false));

      }

    } else {
      if (monthlyPlan.getPrice() != null) {
        //one month
        if (Products.isDiscountedBusinessMonthly) {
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
    return selectedProductId;
  }

  @Override
  String getBillingCycle() {
    return billingCycle;
  }

  /**
   * Stores the product id, and "annual" or "monthly", which getSelectedProductId and
   * getBillingCycle return. For example, monthly with useRegional true stores
   * getBusinessPlanMonthforIndia().
   */
  @Override
  void setProductId(boolean isAnnualOptionSelected) {
    if (isAnnualOptionSelected) {
      if (Products.useRegional) {
        selectedProductId = Products.getBusinessPlanforIndia();
      } else {
        selectedProductId = Products.getBusinessPlan();
      }
    } else {
      if (Products.useRegional) {
        selectedProductId = Products.getBusinessPlanMonthforIndia();
      } else {
        selectedProductId = Products.getBusinessMonthPlan();
      }
    }

    billingCycle = isAnnualOptionSelected ? "annual" : "monthly";


  }

  /**
   * Annual shows the formatted yearly price. Monthly shows exclusive_pricing when
   * isDiscountedBusinessMonthly is set, otherwise per_month. A null price leaves the label as it
   * was.
   */
  @Override
  void setAnnualPriceDescription(boolean isAnnualSelected) {
    String paymentDescription = null;
    if (isAnnualSelected) {
      if (annualPlan.getPrice() != null) {
        paymentDescription = (String.format(getString(R.string.per_annum), annualPlan.getPrice()));
      }
    } else if (monthlyPlan.getPrice() != null) {
      if (Products.isDiscountedBusinessMonthly) {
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
  int getResourceId() {
    return R.layout.fragment_subscription_iab_3;
  }

  /**
   * True only for account type 3 on billing cycle 1, which is the branch of isAvailableForPurchase
   * that holds without the trial or lower-tier cases.
   */
  @Override
  boolean isOnlyAvailableForAnnualPurchase() {
    int accountTypeInt = CreditsManager.getUserAccountTypeInt(context);
    int billingCycle = CreditsManager.getUserBillingCycle(context);


    boolean isCurrentlyOnAnnualPaidPlan = accountTypeInt == 3 && (billingCycle == 1);

    return isCurrentlyOnAnnualPaidPlan;
  }

  @Override
  boolean isAvailableForPurchase() {
    return isAvailableForPurchase(context);

  }



  /**
   * Equals account type 3, the number used in this page's eligibility checks.
   */
  @Override
  int getPlanIdForPage() {
    return 3;
  }

  @Override
  String getPlanType() {
    return "business_sub";
  }

}
