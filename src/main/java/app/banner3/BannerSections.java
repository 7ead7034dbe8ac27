/*
 * Declares two untyped RxJava streams, one for full-screen banners and one for in-app banners.
 */
package app.banner3;

import io.reactivex.Observable;

public interface BannerSections {

    Observable fullScreenBanners();

    Observable inAppBanners();

}
