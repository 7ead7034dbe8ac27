package app.banner3;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;

import java.util.List;

/**
 * An abstraction to collect information about the current state of the app that would decide when and whether
 * a banner should be shown.
 */
public interface BannerRules {

    /**
     * The first two checks take no banner and describe app state; the rest judge one banner.
     */
    boolean isNetworkAvailable();

    boolean isPremiumUser();

    boolean isAlreadyShown(BannerItem bannerData);

    boolean isExpired(BannerItem bannerData);

    boolean isDisabled(BannerItem bannerData);

    /**
     * Needs the whole list, since a duplicate is only defined relative to other banners.
     */
    boolean isDuplicate(BannerItem bannerData, List<BannerItem> bannersList);

    boolean isTargeted(BannerItem bannerData);

    boolean isDismissible(BannerItem bannerData);

}
