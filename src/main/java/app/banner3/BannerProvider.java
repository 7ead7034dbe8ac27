package app.banner3;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;

/**
 * An abstraction for an object that can provide banners and decide whether
 * a particular banner is to be shown now.
 */
public interface BannerProvider {

    io.reactivex.Completable bannersForPlacement(String placement);

    /**
     * A per-banner decision, kept separate from which banners a placement offers.
     */
    boolean shouldShow(BannerItem bannerData);

}
