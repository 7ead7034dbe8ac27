/*
 * Turns a remote banner item into a configurable banner for display, or null when the item is
 * missing or fails the text helper's validity check. Text fields come from the helper, which
 * resolves them with the context. URLs, banner type and the call-to-action link are copied from
 * the item's details, and five color strings are parsed into nullable color ints.
 */
package app.banner2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import bannertext.BannerTextHelper;

import com.zalvetra.zenvirel.banners.fullscreen.FirebaseConfigurableBannerItem;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;

import bannermodel.BannerItem2;
import bannermodel.BannerItemMapper;

/**
 * Maps a remote banner item to a configurable banner, or null when it cannot be shown.
 */
public final class BannerConfigMapper implements BannerItemMapper {

    /**
     * Passed to every text helper call, both for the validity check and for resolving each text
     * field.
     */
    private final Context context;
    private final SharedPreferences preferences;

    public BannerConfigMapper(final Context context, final SharedPreferences sharedPreferences) {
        this.context = context;
        this.preferences = sharedPreferences;
    }

    @Override
    public BannerItem2 toConfigurableBanner(final BannerItem bannerItem) {
        // The null check runs first, so the helper is never called with a null item. A valid item
        // can still carry null colors: each color is parsed on its own, and a bad color string
        // does not reject the banner.
        return bannerItem == null || !BannerTextHelper.isValid(bannerItem, context) ? null : new FirebaseConfigurableBannerItem(
                bannerItem.getBannerItemDetails().getBannerId(),
                BannerTextHelper.resolveTitle(bannerItem, context),
                BannerTextHelper.resolveSubtitle(bannerItem, context),
                BannerTextHelper.resolveMessage(bannerItem, context),
                BannerTextHelper.resolveButtonLabel(bannerItem, context),
                bannerItem.getBannerItemDetails().getBackgroundUrl(),
                bannerItem.getBannerItemDetails().getIconUrl(),
                bannerItem.getBannerItemDetails().getIconBackgroundUrl(),
                bannerItem.getBannerItemDetails().getBannerType(),
                bannerItem.getBannerItemDetails().getPrimaryCtaUrl(),
                parseColorSafely(bannerItem.getBannerItemDetails().getTitleColor()),
                parseColorSafely(bannerItem.getBannerItemDetails().getSubtitleColor()),
                parseColorSafely(bannerItem.getBannerItemDetails().getPrimaryCtaTitleColor()),
                parseColorSafely(bannerItem.getBannerItemDetails().getSecondaryCtaColor()),
                parseColorSafely(bannerItem.getBannerItemDetails().getPrimaryCtaBackgroundColor())
        );
    }

    /**
     * Parses a color string; returns null for a null string.
     */
    private Integer parseColorSafely(final String color) {
        // Accepts "#RRGGBB", "#AARRGGBB" or a named color, so "#FF0000" gives 0xFFFF0000. Any
        // other non-null string that Color.parseColor rejects gives null.
        try {
            return color != null ? Color.parseColor(color) : null;
        } catch (final IllegalArgumentException e) {
            return null;
        }
    }
}
