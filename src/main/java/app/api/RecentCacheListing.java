package app.api;

import io.reactivex.Single;

/**
 * Cached listing of recent documents of every kind, wrapped by cache.listing.RecentCacheListingWrapper.
 */
public interface RecentCacheListing {
    Single syncRange(long start, long end);

    Single syncAll();
}
