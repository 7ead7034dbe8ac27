/*
 * Callbacks for when a configurable banner is shown and when it is hidden.
 */
package app.banner2;

import bannermodel.BannerItem2;

public interface BannerListener {

    void onBannerShown(BannerItem2 banner);
    void onBannerHidden(BannerItem2 banner);
}
