/*
 * Maps the FolderApi interface onto a SignedCacheListing: fetch, root, create and tree calls take
 * no arguments, while move, rename, delete and copy forward two long ids in the order given. Each
 * method returns the delegate's Single as is, and the wrapper keeps no state besides that
 * delegate.
 */
package cache.listing;

import io.reactivex.Single;

import app.api.SignedCacheListing;
import app.purchase.data.FolderApi;
import kotlin.jvm.internal.Intrinsics;

public final class SignedCacheListingWrapper implements FolderApi {
    private final SignedCacheListing delegate;


    public SignedCacheListingWrapper(SignedCacheListing signedCacheListing) {
        super();

        // Failing on a null listing here keeps every forwarding call free of null checks.
        Intrinsics.checkNotNullParameter(signedCacheListing, "signedCacheListing");
        delegate = signedCacheListing;
    }

    @Override
    public Single fetchFolders() {
        return delegate.fetchFolders();
    }

    @Override
    public Single fetchRootFolder() {
        return delegate.fetchRootFolder();
    }

    @Override
    public Single createFolder() {
        return delegate.createFolder();
    }

    @Override
    public Single moveFolder(long id1, long id2) {
        return delegate.moveFolder(id1, id2);
    }

    @Override
    public Single renameFolder(long id1, long id2) {
        return delegate.renameFolder(id1, id2);
    }

    @Override
    public Single fetchFolderTree() {
        return delegate.fetchFolderTree();
    }

    @Override
    public Single deleteFolder(long id1, long id2) {
        return delegate.deleteFolder(id1, id2);
    }

    @Override
    public Single copyFolder(long id1, long id2) {
        return delegate.copyFolder(id1, id2);
    }
}
