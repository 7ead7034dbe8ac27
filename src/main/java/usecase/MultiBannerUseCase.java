package usecase;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;

import app.purchase.data.BannerApi;
import app.purchase.scheduler.SchedulerTransformer;

import io.reactivex.Observable;

/**
 * In-app banners for the multi-banner carousel: the filtered list sorted by order, and dismissal of
 * one banner, which records it as dismissed and emits the list without it.
 */
public final class MultiBannerUseCase {

    private final BannerApi bannerRepository;

    private final SchedulerTransformer.Builder schedulers;

    public MultiBannerUseCase(BannerApi bannerRepository, SchedulerTransformer.Builder schedulers) {
        this.bannerRepository = bannerRepository;
        this.schedulers = schedulers;
    }

    /**
     * Emits the list of BannerItem to show, again whenever the remote list changes.
     */
    public final Observable getBanners() {
        return this.bannerRepository.inAppBanners().compose(this.schedulers.build());
    }

    /**
     * Records the banner's id as dismissed, then emits the banners still to show.
     */
    public final Observable dismissBanner(BannerItem bannerItem) {
        String bannerId = bannerItem.getBannerItemDetails().getBannerId();
        if (bannerId == null) {
            // Nothing to record: the list is unchanged.
            return getBanners();
        }
        return this.bannerRepository.fetchBanner(bannerId).compose(this.schedulers.build());
    }
}
