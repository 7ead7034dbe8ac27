package app.banner3;

import hg.p_2;

/**
 * Splits banners into full-screen and in-app groups.
 */
public interface BannerSections {

    p_2 fullScreenBanners();

    p_2 inAppBanners();

}
