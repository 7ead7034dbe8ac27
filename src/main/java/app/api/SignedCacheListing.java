package app.api;

import io.reactivex.Single;

/**
 * Cached listing of signed documents, wrapped by cache.listing.SignedCacheListingWrapper. Pairs of longs arrive in the
 * order the wrapper received them.
 */
public interface SignedCacheListing {
    Single fetchFolders();

    Single fetchRootFolder();

    Single createFolder();

    Single moveFolder(long start, long end);

    Single renameFolder(long start, long end);

    Single fetchFolderTree();

    Single deleteFolder(long start, long end);

    Single copyFolder(long start, long end);
}
