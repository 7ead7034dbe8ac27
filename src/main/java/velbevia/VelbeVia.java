package velbevia;

import hg.w_2;

/**
 * Gives the banner key and looks up banners, all or by key.
 */
public  interface VelbeVia {
    String getBannerKey();
    w_2 getBannerList();
    w_2 getBannerRemote(String bannerKey);
}
