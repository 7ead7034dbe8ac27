/*
 * Maps banner-type strings from remote data to enum values. Each constant holds its wire string.
 * The Companion scans all constants, compares case-insensitively and falls back to NONE when
 * nothing matches. The static method at the end forwards to that same lookup.
 */
package com.zalvetra.zenvirel.model.remote.multibanner;

import kotlin.text.StringsKt;

public enum BannerType {

    IAP("iap"),
    URL("url"),
    GRACE("grace"),
    ACCOUNT_HOLD("account_hold"),
    MONTHLY_TO_YEARLY("monthly_to_yearly"),
    AUTO_RENEW_OFF("auto_renew_off"),
    CHURNED_USER("churning_users_discount"),
    NONE("none");

    private final String bannerType;

    BannerType(String type) {
        this.bannerType = type;
    }

    public final String getBannerType() {
        return bannerType;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Because unmatched strings also map to NONE, the string "none" itself counts as
         * unsupported.
         */
        public final boolean isSupportedBannerType(String bannerType) {
            return getBannerTypeByBannerTypeString(bannerType) != NONE;
        }

        /**
         * Linear scan over values(). For example, "GRACE" matches "grace" and returns GRACE, while
         * "churning_users_discount" returns CHURNED_USER.
         */
        public final BannerType getBannerTypeByBannerTypeString(String bannerType) {
            for (BannerType type : BannerType.values()) {
                if (StringsKt.equals(type.getBannerType(), bannerType, true)) {
                    return type;
                }
            }
            return NONE;
        }
    }

    public static final BannerType.Companion Companion = new BannerType.Companion();

    /**
     * Same lookup as Companion.getBannerTypeByBannerTypeString, callable statically from Kotlin.
     */
    public static BannerType getBannerTypeByBannerTypeString(String bannerType) {
        return Companion.getBannerTypeByBannerTypeString(bannerType);
    }
}
