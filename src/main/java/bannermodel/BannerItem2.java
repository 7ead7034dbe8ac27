package bannermodel;

/**
 * A banner ready to be shown full screen (interstitial). Every value may be null.
 */
public interface BannerItem2 {

    /**
     * Key under which the banner is recorded as dismissed.
     */
    String getBannerId();

    /**
     * Banner type as sent by the server, compared with BannerType values such as GRACE or
     * ACCOUNT_HOLD.
     */
    String getBannerType();

    /**
     * Link the banner's call to action opens.
     */
    String getUrl();
}
