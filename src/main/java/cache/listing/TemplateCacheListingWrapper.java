package cache.listing;

import hg.w_2;

import app.api.TemplateCacheListing;
import app.purchase.data.MediaApi;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateCacheListingWrapper implements MediaApi {
    private final TemplateCacheListing delegate;


    public TemplateCacheListingWrapper(TemplateCacheListing templateCacheListing) {
        super();

        Intrinsics.checkNotNullParameter(templateCacheListing, "templateCacheListing");
        delegate = templateCacheListing;
    }

    @Override
    public w_2 fetchMedia(long id1, long id2) {
        return delegate.fetchMedia(id1, id2);
    }

    @Override
    public w_2 uploadMedia(long id1, long id2) {
        return delegate.uploadMedia(id1, id2);
    }

    @Override
    public w_2 fetchMediaList() {
        return delegate.fetchMediaList();
    }

    @Override
    public w_2 deleteMedia(long id1, long id2) {
        return delegate.deleteMedia(id1, id2);
    }

    @Override
    public w_2 fetchMediaCount() {
        return delegate.fetchMediaCount();
    }

    @Override
    public w_2 fetchMediaThumbnails() {
        return delegate.fetchMediaThumbnails();
    }

    @Override
    public w_2 updateMedia(long id1, long id2) {
        return delegate.updateMedia(id1, id2);
    }

    @Override
    public w_2 clearMedia() {
        return delegate.clearMedia();
    }
}
