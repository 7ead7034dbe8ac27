package extensions;

import android.content.Context;
import android.graphics.Color;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;

import bannertext.BannerTextHelper;

/**
 * Values an in-app banner card shows, read from a remote banner item.
 */
public final class BannerValues {

    private BannerValues() {
    }

    /**
     * Never null: a missing title is an empty text.
     */
    public static CharSequence getTitle(BannerItem bannerItem, Context context) {
        return orEmpty(BannerTextHelper.resolveTitle(bannerItem, context));
    }

    /**
     * Never null: a missing subtitle is an empty text.
     */
    public static CharSequence getSubtitle(BannerItem bannerItem, Context context) {
        return orEmpty(BannerTextHelper.resolveSubtitle(bannerItem, context));
    }

    /**
     * Null when the banner has no primary call to action.
     */
    public static CharSequence getPrimaryButtonText(BannerItem bannerItem, Context context) {
        return BannerTextHelper.resolveMessage(bannerItem, context);
    }

    public static CharSequence getTagTitle(BannerItem bannerItem, Context context) {
        return orEmpty(BannerTextHelper.resolveTagTitle(bannerItem, context));
    }

    /**
     * The parsed background color, or null when none is given or it is not a valid color.
     */
    public static Integer getBackgroundColor(BannerItem bannerItem) {
        String color = bannerItem.getBannerItemDetails().getBackgroundColor();
        if (color == null || color.trim().isEmpty()) {
            return null;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String getBackgroundImageUrl(BannerItem bannerItem) {
        return bannerItem.getBannerItemDetails().getBackgroundImageUrl();
    }

    private static CharSequence orEmpty(CharSequence text) {
        return text != null ? text : "";
    }
}
