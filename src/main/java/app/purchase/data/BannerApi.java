package app.purchase.data;

public interface BannerApi {
  /**
   * All three return io.reactivex.Observable. Only fetchBanner takes an argument.
   */
  io.reactivex.Observable fetchBanner(String sign);
  io.reactivex.Observable inAppBanners();
  io.reactivex.Observable fullScreenBanners();
}
