package app.api;

import io.reactivex.Single;

/**
 * Cached listing of lapsed documents, wrapped by cache.listing.LapsedCacheListingWrapper. Pairs of longs arrive in the
 * order the wrapper received them.
 */
public interface LapsedCacheListing {
    Single fetchInbox();

    Single fetchInboxRange(long start, long end);

    Single markInboxRead(long start, long end);

    Single clearInbox();

    Single fetchInboxPage(long start, long end);

    Single fetchInboxCount();

    Single archiveInbox(long start, long end);

    Single refreshInbox();
}
