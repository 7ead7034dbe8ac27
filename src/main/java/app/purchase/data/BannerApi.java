package app.purchase.data;

public interface BannerApi {
  /**
   * All three return hg.p_2. Only fetchBanner takes an argument.
   */
  hg.p_2 fetchBanner(String sign);
  hg.p_2 inAppBanners();
  hg.p_2 fullScreenBanners();
}
