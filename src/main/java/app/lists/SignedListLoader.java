/*
 * Exposes eight FolderApi calls as Singles subscribed on RxJava's IO scheduler. Four parameterless
 * methods and four that take a start and end pair each map to one distinct repository method. The
 * method names here do not mirror the repository method names, so only the code shows which call
 * runs. Nothing besides the final repository reference is kept.
 */
package app.lists;

import app.purchase.data.FolderApi;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps FolderApi. Each method makes one repository call and applies subscribeOn with a Schedulers argument, which
 * is Schedulers.io() everywhere.
 */
public final class SignedListLoader {
    /**
     * Read by every method. Because it is final, the object every call targets cannot change after
     * construction.
     */
    private final FolderApi repository;

    public SignedListLoader(FolderApi signedListRepository) {
        // Intrinsics.checkNotNullParameter sees the argument and its name before it is stored.
        Intrinsics.checkNotNullParameter(signedListRepository, "signedListRepository");
        this.repository = signedListRepository;
    }

    public final Single fetchOwn() {
        // fetchOwn calls fetchRootFolder and adds only subscribeOn, with no mapping or error
        // handling. Repository errors reach the subscriber unchanged.
        Single result = this.repository.fetchRootFolder().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "signedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOwnInRange(long start, long end) {
        // renameFolder receives start and then end, with no validation here.
        Single result = this.repository.renameFolder(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "signedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOpen() {
        // Like every other method in these loaders, this one passes Schedulers.io()
        // to subscribeOn, and its Intrinsics.checkNotNullExpressionValue label matches too.
        Single result = this.repository.fetchFolders().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "signedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOpenInRange(long start, long end) {
        Single result = this.repository.copyFolder(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "signedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOldest() {
        // createFolder takes no arguments, so fetchOldest needs none either.
        Single result = this.repository.createFolder().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "signedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOldestInRange(long start, long end) {
        Single result = this.repository.moveFolder(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "signedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchLatest() {
        Single result = this.repository.fetchFolderTree().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "signedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchLatestInRange(long start, long end) {
        // deleteFolder gets both longs as passed. A reversed pair such as start 9, end 2 is not
        // rejected here.
        Single result = this.repository.deleteFolder(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "signedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }
}
