/*
 * Builds one BannerRepositoryImpl on the given database and hands both calls straight to it.
 * Recording a dismissal and checking visibility therefore read and write the same store, and this
 * class adds no state of its own.
 */
package com.zalvetra.zenvirel.cache.multibanner;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.data.repository.multibanner.DismissedBannerCache;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;

import dismissedbanner.BannerRepositoryImpl;

import io.reactivex.Completable;

/**
 * DismissedBannerCache on the dismissed-banner table of the app database.
 */
public class DismissedBannerCacheImpl implements DismissedBannerCache {

    private final BannerRepositoryImpl dismissedBanners;

    public DismissedBannerCacheImpl(SignEasyDatabase signEasyDatabase) {
        this.dismissedBanners = new BannerRepositoryImpl(signEasyDatabase);
    }

    @Override
    public Completable bannersForPlacement(String bannerKey) {
        // The key is passed on unchanged; the result and any error are the repository's.
        return dismissedBanners.bannersForPlacement(bannerKey);
    }

    @Override
    public boolean shouldShow(BannerItem bannerItem) {
        return dismissedBanners.shouldShow(bannerItem);
    }
}
