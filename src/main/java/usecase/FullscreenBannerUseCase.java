package usecase;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;

import app.purchase.data.BannerApi;
import app.purchase.scheduler.SchedulerTransformer;

import bannermodel.BannerItem2;
import bannermodel.BannerItemMapper;
import bannermodel.BannerPreloader;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The full-screen (interstitial) banner: the repository picks one banner (a grace banner wins),
 * its images are preloaded, and it is mapped to a BannerItem2. Banners the mapper rejects are not
 * emitted.
 */
public final class FullscreenBannerUseCase {

    private final BannerApi bannerRepository;

    private final BannerItemMapper bannerItemMapper;

    private final BannerPreloader bannerPreloader;

    private final SchedulerTransformer.Builder schedulers;

    public FullscreenBannerUseCase(BannerApi bannerRepository, BannerItemMapper bannerItemMapper,
                                   BannerPreloader bannerPreloader, SchedulerTransformer.Builder schedulers) {
        this.bannerRepository = bannerRepository;
        this.bannerItemMapper = bannerItemMapper;
        this.bannerPreloader = bannerPreloader;
        this.schedulers = schedulers;
    }

    public final Observable getFullscreenBanner() {
        Observable banners = this.bannerRepository.fullScreenBanners()
                .flatMap(item -> preload((BannerItem) item))
                .flatMap(item -> {
                    BannerItem2 banner = this.bannerItemMapper.toConfigurableBanner((BannerItem) item);
                    return banner != null ? Observable.just(banner) : Observable.empty();
                });
        return banners.compose(this.schedulers.build());
    }

    /**
     * Emits the item once its background, icon background and icon have each finished loading.
     */
    private Observable preload(BannerItem bannerItem) {
        return this.bannerPreloader.preloadBackground(bannerItem).take(1)
                .flatMap(item -> this.bannerPreloader.preloadIconBackground((BannerItem) item).take(1))
                .flatMap(item -> this.bannerPreloader.preloadIcon((BannerItem) item).take(1));
    }

    /**
     * Records the banner as dismissed so it is not offered again. A failure to record is dropped:
     * the banner may then show once more.
     */
    public final Completable dismissBanner(String bannerId) {
        return this.bannerRepository.fetchBanner(bannerId)
                .take(1)
                .ignoreElements()
                .onErrorComplete()
                .compose(this.schedulers.build());
    }
}
