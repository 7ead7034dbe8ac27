/*
 * Maps each of its methods to one MediaApi call and returns that call's Single with subscription
 * moved to RxJava's IO scheduler. Values and errors pass through unchanged, because the class adds
 * no caching, retry or mapping. Its only state is the final repository reference, so calls need no
 * particular order.
 */
package app.lists;

import app.purchase.data.MediaApi;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps MediaApi with the same eight-method layout as the other list loaders: four calls with no
 * arguments and four taking a start and end pair. Each is followed by subscribeOn(Schedulers.io()).
 */
public final class TemplateListLoader {
    /**
     * Set once after the constructor's null check and never replaced.
     */
    private final MediaApi repository;

    public TemplateListLoader(MediaApi templateRepository) {
        // The argument is handed to Intrinsics.checkNotNullParameter with its parameter name before the field is set.
        Intrinsics.checkNotNullParameter(templateRepository, "templateRepository");
        this.repository = templateRepository;
    }

    public final Single fetchOwn() {
        // fetchOwn forwards to fetchMediaCount. Callers depend on this call, not on the method
        // name.
        Single result = this.repository.fetchMediaCount().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "templateRepository.getOl…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOwnInRange(long start, long end) {
        // uploadMedia gets start and end exactly as passed, without comparison.
        Single result = this.repository.uploadMedia(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "templateRepository.getOl…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOpen() {
        Single result = this.repository.fetchMediaThumbnails().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "templateRepository.getOl…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOpenInRange(long start, long end) {
        Single result = this.repository.deleteMedia(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "templateRepository.getOl…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOldest() {
        Single result = this.repository.fetchMediaList().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "templateRepository.getLa…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchOldestInRange(long start, long end) {
        Single result = this.repository.updateMedia(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "templateRepository.getLa…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchLatest() {
        // subscribeOn only takes effect when the caller subscribes to the returned Single. Until
        // then nothing is scheduled on the IO scheduler.
        Single result = this.repository.clearMedia().subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "templateRepository.getLa…scribeOn(Schedulers.io())");
        return result;
    }

    public final Single fetchLatestInRange(long start, long end) {
        // Same rule as the other range methods: both longs pass through untouched.
        Single result = this.repository.fetchMedia(start, end).subscribeOn(Schedulers.io());
        Intrinsics.checkNotNullExpressionValue(result, "templateRepository.getLa…scribeOn(Schedulers.io())");
        return result;
    }
}
