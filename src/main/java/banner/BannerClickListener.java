/*
 * Banner tap and close callbacks, passed by BannerAdapter to each view holder.
 */
package banner;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;

public interface BannerClickListener {
    void onBannerClick(BannerItem banner);
    void onBannerClose(BannerItem bannerList);
}
