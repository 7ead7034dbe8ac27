package com.zalvetra.zenvirel.data.repository.multibanner;

import app.banner3.BannerProvider;

/**
 * The banners the user dismissed: records a dismissed banner key and answers whether a banner may
 * be shown. The calls are those of BannerProvider.
 */
public interface DismissedBannerCache extends BannerProvider {
}
