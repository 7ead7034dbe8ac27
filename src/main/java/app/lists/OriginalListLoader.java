/*
 * Routes eight ShareApi calls through RxJava's IO scheduler and returns each as a Single for the
 * caller to subscribe to. Four methods take no input. The other four pass a start and end pair to
 * the repository untouched. A final repository reference stored by the constructor is the only
 * state, so the methods may be called in any order.
 */
package app.lists;

import app.purchase.data.ShareApi;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps ShareApi. Every method makes exactly one repository call and applies subscribeOn(Schedulers.io()) to its
 * result before returning it.
 */
public final class OriginalListLoader {
    /**
     * Never reassigned, so each returned Single comes from the repository instance the object was
     * created with.
     */
    private final ShareApi repository;

    public OriginalListLoader(ShareApi originalRepository) {
        // Intrinsics.checkNotNullParameter is called on the argument before the final field is assigned. The field never
        // changes afterwards.
        Intrinsics.checkNotNullParameter(originalRepository, "originalRepository");
        this.repository = originalRepository;
    }

    public final Single fetchOwn() {
        // subscribeOn returns a new Single, so each call to fetchOwn yields a distinct object even
        // though the repository is the same.
        Single result = this.repository.fetchSharedWithMe().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "originalRepository.getOl…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOwnInRange(long start, long end) {
        // shareDocument gets start and end in the order received. Nothing checks that start is at
        // most end.
        Single result = this.repository.shareDocument(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "originalRepository.getOl…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOpen() {
        Single result = this.repository.fetchShares().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "originalRepository.getOl…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOpenInRange(long start, long end) {
        // Both longs reach revokeShare unchanged.
        Single result = this.repository.revokeShare(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "originalRepository.getOl…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOldest() {
        Single result = this.repository.fetchShareHistory().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "originalRepository.getLa…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOldestInRange(long start, long end) {
        Single result = this.repository.unshareDocument(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "originalRepository.getLa…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchLatest() {
        Single result = this.repository.fetchShareLinks().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "originalRepository.getLa…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchLatestInRange(long start, long end) {
        // With subscribeOn applied, subscribing from any thread moves the upstream subscription to
        // an IO thread. Getting results back onto a particular thread is left to the caller.
        Single result = this.repository.updateShare(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "originalRepository.getLa…scribeOn(Schedulers.io())");
        return result;
    }
}
