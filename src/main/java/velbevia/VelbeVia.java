package velbevia;

import io.reactivex.Single;

/**
 * Gives the banner key and looks up banners, all or by key.
 */
public  interface VelbeVia {
    String getBannerKey();
    Single getBannerList();
    Single getBannerRemote(String bannerKey);
}
