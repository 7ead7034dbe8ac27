/*
 * Runs BannerRepository.inAppBanners with a UserPlanBannerFilterImplementation that reads the
 * app's default preferences. The stub sections emit the given list for both full-screen and in-app
 * banners, and the stub provider completes at once. Each test writes the plan, subscription, user
 * or eligibility keys the filter reads, then compares the first emitted list with the banners
 * expected to survive.
 */
package com.zalvetra.zenvirel.banners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.banner3.BannerProvider;
import app.banner3.BannerSections;
import banners.BannerRepository;
import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The banner list the repository hands out when the user-plan filter decides: plan and user
 * targeting, the subscription-state banners and the single annual-plan offer.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPlanBannerFilterImplementationTest {

    /**
     * Builds a visible banner; a null plan or user filter sets no targeting on that axis.
     */
    private static BannerItem banner(String id, BannerType type, String planFilter, String userIdFilter) {
        BannerItem item = new BannerItem();
        item.getBannerItemDetails().setBannerId(id);
        item.getBannerItemDetails().setBannerType(type.getBannerType());
        item.getBannerItemDetails().setPlanFilter(planFilter);
        item.getBannerItemDetails().setUserIdFilter(userIdFilter);
        item.getBannerItemDetails().setVisible(true);
        return item;
    }

    /**
     * A raw List, because the sections return raw Observables; blockingFirst takes only the first
     * emission.
     */
    private static List inAppBanners(Context context, final List<BannerItem> remote) {
        BannerSections sections = new BannerSections() {
            @Override
            public Observable fullScreenBanners() {
                return Observable.just(remote);
            }

            @Override
            public Observable inAppBanners() {
                return Observable.just(remote);
            }
        };
        // Completes loading at once and returns false for every banner it is asked about.
        BannerProvider nothingDismissed = new BannerProvider() {
            @Override
            public Completable bannersForPlacement(String placement) {
                return Completable.complete();
            }

            @Override
            public boolean shouldShow(BannerItem bannerData) {
                return false;
            }
        };
        return (List) new BannerRepository(sections, new UserPlanBannerFilterImplementation(context), nothingDismissed)
                .inAppBanners().blockingFirst();
    }

    @Test
    public void paidUserInGraceGetsOnlyTheBannersAimedAtHim() {
        Context context = RuntimeEnvironment.getApplication();
        // A standard plan on the android family, in grace, for user u-42.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("PREFS_ACCOUNT_TYPE", "standard")
                .putString("PREFS_PLAN_FAMILY", "android")
                .putString("PREFS_SUBSCRIPTION_STATUS", "InGrace")
                .putString("UserId", "u-42")
                .commit();
        // Kept: a GRACE banner for paid plans while the subscription is in grace.
        BannerItem grace = banner("grace", BannerType.GRACE, "paid", null);
        // Dropped: an account-hold banner while the status is InGrace.
        BannerItem hold = banner("hold", BannerType.ACCOUNT_HOLD, null, null);
        // Dropped: aimed at free plans only.
        BannerItem freeOnly = banner("free", BannerType.IAP, "free", null);
        // Dropped: plan "all" matches, but the user list "u-7, u-8" lacks u-42.
        BannerItem otherUser = banner("other", BannerType.URL, "all", "u-7, u-8");
        // Kept: "standard" is in the plan list and u-42 is in the user list; no spaces after the
        // commas here.
        BannerItem thisUser = banner("mine", BannerType.URL, "basic,standard", "u-7,u-42");
        BannerItem switchedOff = banner("off", BannerType.URL, null, null);
        switchedOff.getBannerItemDetails().setVisible(false);

        List shown = inAppBanners(context, Arrays.asList(grace, hold, freeOnly, otherUser, thisUser, switchedOff));

        // The survivors keep their input order: grace first, then the user-targeted banner.
        assertEquals(Arrays.asList(grace, thisUser), shown);
    }

    @Test
    public void annualOfferShownOnceAndOnlyToEligibleUsers() {
        Context context = RuntimeEnvironment.getApplication();
        BannerItem first = banner("m2y-1", BannerType.MONTHLY_TO_YEARLY, null, null);
        BannerItem second = banner("m2y-2", BannerType.MONTHLY_TO_YEARLY, null, null);

        // Not eligible, so neither annual offer appears.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("PREFS_IS_ELIGIBLE_FOR_ANNUAL_PLAN_TRIGGER", false).commit();
        assertTrue(inAppBanners(context, Arrays.asList(first, second)).isEmpty());

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("PREFS_IS_ELIGIBLE_FOR_ANNUAL_PLAN_TRIGGER", true).commit();
        // Eligible: of the two monthly-to-yearly banners only the first is shown.
        List shown = inAppBanners(context, Arrays.asList(first, second));
        assertEquals(1, shown.size());
        assertSame(first, shown.get(0));
    }
}
