package cache.listing;

import hg.w_2;

import app.api.SignedCacheListing;
import app.purchase.data.FolderApi;
import kotlin.jvm.internal.Intrinsics;

public final class SignedCacheListingWrapper implements FolderApi {
    private final SignedCacheListing delegate;


    public SignedCacheListingWrapper(SignedCacheListing signedCacheListing) {
        super();

        Intrinsics.checkNotNullParameter(signedCacheListing, "signedCacheListing");
        delegate = signedCacheListing;
    }

    @Override
    public w_2 fetchFolders() {
        return delegate.fetchFolders();
    }

    @Override
    public w_2 fetchRootFolder() {
        return delegate.fetchRootFolder();
    }

    @Override
    public w_2 createFolder() {
        return delegate.createFolder();
    }

    @Override
    public w_2 moveFolder(long id1, long id2) {
        return delegate.moveFolder(id1, id2);
    }

    @Override
    public w_2 renameFolder(long id1, long id2) {
        return delegate.renameFolder(id1, id2);
    }

    @Override
    public w_2 fetchFolderTree() {
        return delegate.fetchFolderTree();
    }

    @Override
    public w_2 deleteFolder(long id1, long id2) {
        return delegate.deleteFolder(id1, id2);
    }

    @Override
    public w_2 copyFolder(long id1, long id2) {
        return delegate.copyFolder(id1, id2);
    }
}
