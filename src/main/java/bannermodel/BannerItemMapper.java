package bannermodel;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;

/**
 * Turns a remote banner item into a banner ready to be shown full screen.
 */
public interface BannerItemMapper {

    /**
     * Null when the item is null or cannot be shown.
     */
    BannerItem2 toConfigurableBanner(BannerItem bannerItem);
}
