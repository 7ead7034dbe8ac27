package app.auth.header;

import io.reactivex.Single;

/**
 * Gives the banner key and looks up banners, all or by key.
 */
public  interface HeaderSource {
    String getBannerKey();
    Single<String> getBannerList();
    Single<String> getBannerRemote(String bannerKey);
}
