package velbevia;

import io.reactivex.Single;

/**
 * Gives the banner key and looks up banners, all or by key.
 */
public  interface VelbeVia {
    String getBannerKey();
    Single<String> getBannerList();
    Single<String> getBannerRemote(String bannerKey);
}
