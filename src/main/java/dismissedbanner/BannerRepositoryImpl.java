/*
 * Keeps dismissed banners in the local database through dismissedBannerDao. bannersForPlacement
 * inserts a DismissedBannerEntity holding the given key and returns the DAO's Completable.
 * shouldShow asks the same DAO whether a row exists for a banner's id.
 */
package dismissedbanner;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;

import app.banner3.BannerProvider;

import app.entity.DismissedBannerEntity;

import io.reactivex.Completable;

import kotlin.jvm.internal.Intrinsics;

public final class BannerRepositoryImpl implements BannerProvider {
    private final SignEasyDatabase database;

    public BannerRepositoryImpl(SignEasyDatabase signEasyDatabase) {
        Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
        this.database = signEasyDatabase;
    }

    @Override
    public Completable bannersForPlacement(String bannerKey) {
        Intrinsics.checkNotNullParameter(bannerKey, "bannerKey");
        return this.database.dismissedBannerDao().insertDismissedBanner(new DismissedBannerEntity(0L, bannerKey));
    }

    @Override
    public boolean shouldShow(BannerItem bannerItem) {
        Intrinsics.checkNotNullParameter(bannerItem, "bannerItem");
        // Returns true exactly when such a row exists, and the query runs on the caller's thread
        // because a plain boolean comes back.
        return this.database.dismissedBannerDao().existsByBannerId(bannerItem.getBannerItemDetails().getBannerId());
    }
}
