/*
 * Builds the ordered list of plan pages for the upgrade screen from the user's account type and
 * billing cycle as reported by CreditsManager. Each page pairs a plan title string, a page type
 * number, a purchasable flag and a fragment created with the parent fragment and SKU details. The
 * list order is the order pages are added.
 */
package com.zalvetra.zenvirel.model.adapter.subscrition;

import android.content.Context;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.iab.BaseIabFragment;
import com.zalvetra.zenvirel.iab.IABFragment1;
import com.zalvetra.zenvirel.iab.IABFragment2;
import com.zalvetra.zenvirel.iab.IABFragment3;
import com.zalvetra.zenvirel.iab.IabUpgradeFragment;
import com.zalvetra.zenvirel.iab.SkuDetail;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionPage {
    public int pageTitle;
    public BaseIabFragment fragment;
    public int pageType;
    public boolean isAvailableForPurchase;

    /**
     * Package-private, so pages are made only from within this package, such as by
     * getSubscriptionFragmentsBasedOnPlan.
     */
    SubscriptionPage(int pageTitle, int pageType, boolean isAvailableForPurchase, BaseIabFragment fragment) {
        this.pageTitle = pageTitle;
        this.fragment = fragment;
        this.pageType = pageType;
        this.isAvailableForPurchase = isAvailableForPurchase;
    }

    public static List<SubscriptionPage> getSubscriptionFragmentsBasedOnPlan(Context context,
                                                                             IabUpgradeFragment parentFragment,
                                                                             List<SkuDetail> skuDetails) {
        List<SubscriptionPage> subscriptionPageList = new ArrayList<>();
        CreditsManager.getUserAccountType(context);
        int userBillingCycle = CreditsManager.getUserBillingCycle(context);
        // A business user not on trial gets only the business page (type 1).
        if (CreditsManager.isBusinessUser(context) && !CreditsManager.isBusinessTrial(context)) {
            subscriptionPageList.add(new SubscriptionPage(R.string.business_plan, 1, IABFragment3.isAvailableForPurchase(context), IABFragment3.initialize(parentFragment, skuDetails)));
        } else if (CreditsManager.isProUser(context) && !CreditsManager.isProTrial(context)) {
            // A pro user not on trial gets the pro page (type 0) only when the billing cycle
            // equals 1, and always the business page after it.
            if (userBillingCycle == 1) {
                subscriptionPageList.add(new SubscriptionPage(R.string.pro_plan, 0, IABFragment1.isAvailableForPurchase(context), IABFragment1.initialize(parentFragment, skuDetails)));
            }
            subscriptionPageList.add(new SubscriptionPage(R.string.business_plan, 1, IABFragment3.isAvailableForPurchase(context), IABFragment3.initialize(parentFragment, skuDetails)));
        } else {
            // Any other user, including business or pro trials, gets all three pages in the order
            // pro (0), business (1), pay-as-you-go (2).
            subscriptionPageList.add(new SubscriptionPage(R.string.pro_plan, 0, IABFragment1.isAvailableForPurchase(context), IABFragment1.initialize(parentFragment, skuDetails)));
            subscriptionPageList.add(new SubscriptionPage(R.string.business_plan, 1, IABFragment3.isAvailableForPurchase(context), IABFragment3.initialize(parentFragment, skuDetails)));
            subscriptionPageList.add(new SubscriptionPage(R.string.payg_plan, 2, IABFragment2.isAvailableForPurchase(context), IABFragment2.initialize(parentFragment, skuDetails)));
        }
        return subscriptionPageList;
    }
}
