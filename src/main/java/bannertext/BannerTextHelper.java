package bannertext;

import android.content.Context;
import android.text.TextUtils;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItemDetails;

/**
 * Resolves a banner's texts. A localised banner carries string resource names instead of texts;
 * those are looked up in the app's resources, and a name that matches no resource is shown as
 * given.
 */
public final class BannerTextHelper {

    private BannerTextHelper() {
    }

    /**
     * A banner can be shown when it has details, an id and a non-empty title.
     */
    public static boolean isValid(BannerItem bannerItem, Context context) {
        BannerItemDetails details = bannerItem != null ? bannerItem.getBannerItemDetails() : null;
        if (details == null || TextUtils.isEmpty(details.getBannerId())) {
            return false;
        }
        return !TextUtils.isEmpty(resolveTitle(bannerItem, context));
    }

    public static CharSequence resolveTitle(BannerItem bannerItem, Context context) {
        return resolve(bannerItem, bannerItem.getBannerItemDetails().getBannerTitle(), context);
    }

    public static CharSequence resolveSubtitle(BannerItem bannerItem, Context context) {
        return resolve(bannerItem, bannerItem.getBannerItemDetails().getBannerSubtitle(), context);
    }

    /**
     * Label of the primary call to action.
     */
    public static CharSequence resolveMessage(BannerItem bannerItem, Context context) {
        return resolve(bannerItem, bannerItem.getBannerItemDetails().getPrimaryCtaTitle(), context);
    }

    /**
     * Label of the secondary (dismiss) call to action.
     */
    public static CharSequence resolveButtonLabel(BannerItem bannerItem, Context context) {
        return resolve(bannerItem, bannerItem.getBannerItemDetails().getSecondaryCtaTitle(), context);
    }

    public static CharSequence resolveTagTitle(BannerItem bannerItem, Context context) {
        return resolve(bannerItem, bannerItem.getBannerItemDetails().getTagTitle(), context);
    }

    private static CharSequence resolve(BannerItem bannerItem, String text, Context context) {
        if (TextUtils.isEmpty(text) || !bannerItem.getBannerItemDetails().isLocalised() || context == null) {
            return text;
        }
        int resId = context.getResources().getIdentifier(text, "string", context.getPackageName());
        return resId != 0 ? context.getText(resId) : text;
    }
}
