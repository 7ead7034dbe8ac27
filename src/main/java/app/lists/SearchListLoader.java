/*
 * Moves four DocumentSyncApi calls onto RxJava's IO scheduler while keeping each call's own
 * reactive type. searchByQuery returns an Observable that can emit many values and fetchLatest
 * returns a Single. saveText and deleteById return a Completable that only signals completion or
 * failure. The final repository reference is the only state.
 */
package app.lists;

import app.purchase.data.DocumentSyncApi;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each call is followed by subscribeOn(Schedulers.io()), whatever its result type: Observable,
 * Single or Completable.
 */
public final class SearchListLoader {
    /**
     * Final, set once by the constructor and read by all four methods.
     */
    private final DocumentSyncApi repository;

    public SearchListLoader(DocumentSyncApi searchListRepository) {
        Intrinsics.checkNotNullParameter(searchListRepository, "searchListRepository");
        this.repository = searchListRepository;
    }

    public final Observable searchByQuery(String queryString) {
        // queryString goes through Intrinsics.checkNotNullParameter before the repository is called. saveText does the same
        // for text, while deleteById passes its long straight through.
        Intrinsics.checkNotNullParameter(queryString, "queryString");
        // Each call builds a fresh Observable, so a new query string yields a separate stream.
        // This class neither cancels nor merges earlier searches.
        Observable result = this.repository.fetchSyncState(queryString).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "searchListRepository.sea…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchLatest() {
        Single result = this.repository.syncAllDocuments().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "searchListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final Completable saveText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // A Completable carries no value, so subscribers only learn whether syncDocument finished
        // or failed.
        Completable result = this.repository.syncDocument(text).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "searchListRepository.sav…scribeOn(Schedulers.io())");
        return result;
    }

    public final Completable deleteById(long id) {
        // id has no range check, so zero or negative values reach syncById as given.
        Completable result = this.repository.syncById(id).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "searchListRepository.del…scribeOn(Schedulers.io())");
        return result;
    }
}
