package bannermodel;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;

import io.reactivex.Observable;

/**
 * Loads a banner's images ahead of showing it. Each call emits the banner item once its image has
 * finished loading (or failed).
 */
public interface BannerPreloader {

    Observable preloadBackground(BannerItem bannerItem);

    Observable preloadIconBackground(BannerItem bannerItem);

    Observable preloadIcon(BannerItem bannerItem);
}
