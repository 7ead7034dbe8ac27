package bannermodel;

import android.os.Parcelable;

/**
 * A banner ready to be shown full screen (interstitial). Every value may be null.
 */
public interface BannerItem2 extends Parcelable {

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

    /** Main text; never null (empty when the banner has none). */
    CharSequence getTitle();

    CharSequence getSubtitle();

    /** Label of the primary call to action; empty or null hides the button. */
    CharSequence getPrimaryButtonText();

    /** Label of the secondary (dismiss) call to action; empty or null hides the button. */
    CharSequence getSecondaryButtonText();

    String getBackgroundImageUrl();

    String getIconUrl();

    String getIconBackgroundUrl();

    /** Colors as ARGB ints; null keeps the layout's color. */
    Integer getTitleTextColor();

    Integer getSubtitleTextColor();

    Integer getPrimaryButtonTextColor();

    Integer getSecondaryButtonTextColor();

    Integer getPrimaryButtonBackgroundColor();
}
