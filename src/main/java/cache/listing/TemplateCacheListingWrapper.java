/*
 * Implements MediaApi by delegating to a TemplateCacheListing: fetch, upload, delete and update
 * pass two long ids through in the order given, and the list, count, thumbnail and clear calls
 * take none. Whatever Single the delegate returns is handed back without transformation, and no
 * other state is held.
 */
package cache.listing;

import io.reactivex.Single;

import app.api.TemplateCacheListing;
import app.purchase.data.MediaApi;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateCacheListingWrapper implements MediaApi {
    private final TemplateCacheListing delegate;


    public TemplateCacheListingWrapper(TemplateCacheListing templateCacheListing) {
        super();

        // A null listing fails at construction, so later forwarding methods never see a null
        // delegate.
        Intrinsics.checkNotNullParameter(templateCacheListing, "templateCacheListing");
        delegate = templateCacheListing;
    }

    @Override
    public Single fetchMedia(long id1, long id2) {
        return delegate.fetchMedia(id1, id2);
    }

    @Override
    public Single uploadMedia(long id1, long id2) {
        return delegate.uploadMedia(id1, id2);
    }

    @Override
    public Single fetchMediaList() {
        return delegate.fetchMediaList();
    }

    @Override
    public Single deleteMedia(long id1, long id2) {
        return delegate.deleteMedia(id1, id2);
    }

    @Override
    public Single fetchMediaCount() {
        return delegate.fetchMediaCount();
    }

    @Override
    public Single fetchMediaThumbnails() {
        return delegate.fetchMediaThumbnails();
    }

    @Override
    public Single updateMedia(long id1, long id2) {
        return delegate.updateMedia(id1, id2);
    }

    @Override
    public Single clearMedia() {
        return delegate.clearMedia();
    }
}
