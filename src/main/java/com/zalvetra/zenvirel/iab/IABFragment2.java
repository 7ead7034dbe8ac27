/*
 * Shows the pay-as-you-go page for the 10-document product. initialize stores that product's
 * SkuDetail under EXTRA_PYG_PLAN, and initView reads it back to fill the price row. The product id
 * returned for purchase is always Products.get10DocsPlan(). Page-view analytics are sent each time
 * the fragment's menu is made visible.
 */
package com.zalvetra.zenvirel.iab;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.SignEasyEventsTracker;
import com.zalvetra.zenvirel.credits.CreditsManager;

import java.util.List;

/**
 * <p>It is responsible for in app purchase for 10 payg plan</p>
 */
public class IABFragment2 extends BaseIabFragment {

  private static String EXTRA_PYG_PLAN = "extra_pyg_plan";
  private TextView thePrice;
  private TextView theValidity;

  public static IABFragment2 initialize (IabUpgradeFragment theContainer,
                                         List<SkuDetail> details) {

    IABFragment2 fragment = new IABFragment2();

    // If the list has no element equal to this SkuDetail, index is -1 and details.get throws.
    int index = details.indexOf(new SkuDetail(Products.get10DocsPlan()));
    Bundle args = new Bundle();
    args.putParcelable(EXTRA_PYG_PLAN, details.get(index));
    fragment.setArguments(args);
    return fragment;
  }

  public static boolean isAvailableForPurchase(Context ctx) {
    int accountTypeInt = CreditsManager.getUserAccountTypeInt(ctx);

    // True for account types of 0 or below and for trial users. For example, type 2 not on trial
    // gives false.
    return accountTypeInt <= 0 || CreditsManager.isTrialUser(ctx);
  }


  @Override
  public void initView() {
    View billlingTenDoc = layoutView.findViewById(R.id.billing_ten_doc_container);

    ((TextView) billlingTenDoc.findViewById(R.id.plan_title)).setText(R.string.payg_plan);

    // The stored plan is present only when the fragment was built through initialize. If its price
    // is null, the price row stays as the layout defines it.
    SkuDetail tenDocsSku = getArguments()
        .getParcelable(EXTRA_PYG_PLAN);
    if (tenDocsSku.getPrice() != null) {

      billlingTenDoc.findViewById(R.id.annual_billing_container).setVisibility(View.VISIBLE);
      thePrice = (TextView) billlingTenDoc.findViewById(R.id.price);
      thePrice.setText(getPrice(tenDocsSku, false));

      theValidity = (TextView) billlingTenDoc.findViewById(R.id.price_description_title);
      theValidity.setText(getResources().getString(R.string.valid_for_ninety_days));

      ((TextView) billlingTenDoc.findViewById(R.id.annual_price_description)).setText(R.string.valid_for_one_year);

    }


  }

  @Override
  String getSelectedProductId() {
    // returns static product id
    return Products.get10DocsPlan();
  }

  @Override
  public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    // Tracks only calls that make the menu visible, and each such call sends a new set of events.
    if (menuVisible) {
      fireAnalyticsPageViewedEvent();
    }
  }


  private void fireAnalyticsPageViewedEvent() {
    // Without the container there is no user path to report, so nothing is tracked.
    if (mContainerFragment == null) {
      return;
    }
    SignEasyEventsTracker.getInstance().track("user_path", mContainerFragment.getUserPath());
    SignEasyEventsTracker.getInstance().track("plan_type", "PAYG");
    SignEasyEventsTracker.getInstance().track("subscription_period", "");
    SignEasyEventsTracker.getInstance()
        .logEventPurchaseScreenViewed(getActivity().getBaseContext());
    SignEasyEventsTracker.getInstance().track("Platform", "android");

    // Trial users get the lowercased account type plus "_trial", so an account type of "Pro"
    // yields "pro_trial". Business-referral users get "business_referral", and everyone else gets
    // the lowercased account type.
    String userType = "";
    if (CreditsManager.isProTrial(getActivity()) || CreditsManager.isBusinessTrial(getActivity())) {
      userType = CreditsManager.getUserAccountType(getActivity()).toLowerCase() + "_trial";
      SignEasyEventsTracker.getInstance().track("user_type", userType);
    } else if (CreditsManager.isBusinessReferral(getActivity())) {
      userType = "business_referral".toLowerCase();
      SignEasyEventsTracker.getInstance().track("user_type", userType);
    } else {
      userType = CreditsManager.getUserAccountType(getActivity()).toLowerCase();
      SignEasyEventsTracker.getInstance().track("user_type", userType);

    }
    SignEasyEventsTracker.getInstance()
        .logEventPurchaseScreenViewedIntercom(getActivity().getBaseContext());
  }



  /**
   * Empty because this product has no billing cycle. The analytics above likewise send an empty
   * subscription_period.
   */
  @Override
  String getBillingCycle() {
    return "";
  }



  @Override
  int getResourceId() {
    return R.layout.fragment_subscription_payg_1;
  }

  @Override
  String getPlanType() {
    return "PAYG";
  }
}
