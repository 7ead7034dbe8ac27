package app.api;

import io.reactivex.Single;

/**
 * Cached listing of templates, wrapped by cache.listing.TemplateCacheListingWrapper. Pairs of longs arrive in the
 * order the wrapper received them.
 */
public interface TemplateCacheListing {
    Single fetchMedia(long start, long end);

    Single uploadMedia(long start, long end);

    Single fetchMediaList();

    Single deleteMedia(long start, long end);

    Single fetchMediaCount();

    Single fetchMediaThumbnails();

    Single updateMedia(long start, long end);

    Single clearMedia();
}
