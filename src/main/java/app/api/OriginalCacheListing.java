package app.api;

import io.reactivex.Single;

/**
 * Cached listing of original documents, wrapped by cache.listing.OriginalCacheListingWrapper. Pairs of longs arrive in the
 * order the wrapper received them.
 */
public interface OriginalCacheListing {
    Single fetchShares();

    Single fetchSharedWithMe();

    Single shareDocument(long start, long end);

    Single unshareDocument(long start, long end);

    Single fetchShareLinks();

    Single fetchShareHistory();

    Single updateShare(long start, long end);

    Single revokeShare(long start, long end);
}
