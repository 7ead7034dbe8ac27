package com.zalvetra.zenvirel.banners;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItemDetails;

import java.util.List;

import app.banner3.BannerRules;
import ui.subscription.SubscriptionPlans;

/**
 * Decides from the signed-in user's plan (as stored in the default shared preferences) which
 * banners apply to this user. banners.BannerRepository keeps a banner only while every check it
 * asks returns true, so each method here answers "may this banner be shown?" for the gate the
 * repository puts it on:
 * isTargeted, isAlreadyShown and isExpired are asked of every banner (plan filter, user-id filter,
 * banner switched on); the others are asked only of one banner type each: isNetworkAvailable of
 * GRACE, isPremiumUser of ACCOUNT_HOLD, isDuplicate of MONTHLY_TO_YEARLY, isDismissible of
 * AUTO_RENEW_OFF and isDisabled of CHURNED_USER banners, and answer from the matching subscription
 * state.
 */
public class UserPlanBannerFilterImplementation implements BannerRules {

    private static final String FILTER_ALL = "all";
    private static final String FILTER_PAID = "paid";
    private static final String FILTER_FREE = "free";

    private final Context context;

    public UserPlanBannerFilterImplementation(Context context) {
        this.context = context;
    }

    /**
     * GRACE banners: the user's store subscription is in its grace period.
     */
    @Override
    public boolean isNetworkAvailable() {
        return SubscriptionPlans.getSubscriptionStatus(context) == SubscriptionPlans.SubscriptionStatus.IN_GRACE;
    }

    /**
     * ACCOUNT_HOLD banners: the user's store subscription is on hold.
     */
    @Override
    public boolean isPremiumUser() {
        return SubscriptionPlans.getSubscriptionStatus(context) == SubscriptionPlans.SubscriptionStatus.ON_HOLD;
    }

    /**
     * Every banner: an empty user-id filter targets everybody, otherwise the signed-in user's id
     * must be one of its comma-separated ids.
     */
    @Override
    public boolean isAlreadyShown(BannerItem bannerData) {
        String userIdFilter = bannerData.getBannerItemDetails().getUserIdFilter();
        if (TextUtils.isEmpty(userIdFilter)) {
            return true;
        }
        String userId = SubscriptionPlans.getUserId(context);
        for (String id : userIdFilter.split(",")) {
            if (!TextUtils.isEmpty(userId) && id.trim().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every banner: the banner is still switched on in its remote configuration.
     */
    @Override
    public boolean isExpired(BannerItem bannerData) {
        return bannerData.getBannerItemDetails().isVisible();
    }

    /**
     * CHURNED_USER banners: the user's store subscription was cancelled.
     */
    @Override
    public boolean isDisabled(BannerItem bannerData) {
        return SubscriptionPlans.getSubscriptionStatus(context) == SubscriptionPlans.SubscriptionStatus.CANCELLED;
    }

    /**
     * MONTHLY_TO_YEARLY banners: the user may be offered the annual plan, and only the first such
     * banner of the list is shown.
     */
    @Override
    public boolean isDuplicate(BannerItem bannerData, List<BannerItem> bannersList) {
        if (!SubscriptionPlans.isEligibleForAnnualTrigger(context)) {
            return false;
        }
        String type = bannerData.getBannerItemDetails().getBannerType();
        for (BannerItem item : bannersList) {
            if (TextUtils.equals(item.getBannerItemDetails().getBannerType(), type)) {
                return item == bannerData;
            }
        }
        return true;
    }

    /**
     * Every banner: an empty plan filter or "all" targets everybody; otherwise one of its
     * comma-separated entries must be the user's account type, or "paid"/"free" for any paid plan
     * or none.
     */
    @Override
    public boolean isTargeted(BannerItem bannerData) {
        BannerItemDetails details = bannerData.getBannerItemDetails();
        String planFilter = details.getPlanFilter();
        if (TextUtils.isEmpty(planFilter)) {
            return true;
        }
        String accountType = SubscriptionPlans.getAccountType(context);
        boolean paid = SubscriptionPlans.isAnyPaidPlan(context);
        for (String entry : planFilter.split(",")) {
            String plan = entry.trim();
            if (FILTER_ALL.equalsIgnoreCase(plan)
                    || plan.equalsIgnoreCase(accountType)
                    || (FILTER_PAID.equalsIgnoreCase(plan) && paid)
                    || (FILTER_FREE.equalsIgnoreCase(plan) && !paid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * AUTO_RENEW_OFF banners: a paid user whose subscription will not renew by itself.
     */
    @Override
    public boolean isDismissible(BannerItem bannerData) {
        return SubscriptionPlans.isAnyPaidPlan(context)
                && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("PREFS_IS_AUTO_RENEW", false);
    }
}
