package bannerutils;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerType;

/**
 * Groups banner types the way analytics reports them.
 */
public final class BannerChecks {

    private BannerChecks() {
    }

    /**
     * In-app (payment issue) banners: grace period and account hold.
     */
    public static boolean isInAppBanner(BannerItem bannerItem) {
        String type = typeOf(bannerItem);
        return BannerType.GRACE.getBannerType().equalsIgnoreCase(type)
                || BannerType.ACCOUNT_HOLD.getBannerType().equalsIgnoreCase(type);
    }

    /**
     * Billing-cycle upgrade banners: monthly-to-yearly and auto-renew-off.
     */
    public static boolean isUpgradeBanner(BannerItem bannerItem) {
        String type = typeOf(bannerItem);
        return BannerType.MONTHLY_TO_YEARLY.getBannerType().equalsIgnoreCase(type)
                || BannerType.AUTO_RENEW_OFF.getBannerType().equalsIgnoreCase(type);
    }

    private static String typeOf(BannerItem bannerItem) {
        if (bannerItem == null || bannerItem.getBannerItemDetails() == null) {
            return null;
        }
        return bannerItem.getBannerItemDetails().getBannerType();
    }
}
