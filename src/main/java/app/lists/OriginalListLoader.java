package app.lists;

import app.purchase.data.ShareApi;

import fh.a_2;

import hg.w_2;

import app.util2.j_2;

/**
 * Wraps ShareApi. Every method makes exactly one repository call and applies B(a_2.c()) to its
 * result before returning it.
 */
public final class OriginalListLoader {
    private final ShareApi repository;

    public OriginalListLoader(ShareApi originalRepository) {
        // j_2.f is called on the argument before the final field is assigned. The field never
        // changes afterwards.
        j_2.f(originalRepository, "originalRepository");
        this.repository = originalRepository;
    }

    public final w_2 fetchOwn() {
        w_2 result = this.repository.fetchSharedWithMe().B(a_2.c());
        j_2.e(result, "originalRepository.getOl…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOwnInRange(long start, long end) {
        // Both longs are forwarded unchanged. This class applies no validation to the range.
        w_2 result = this.repository.shareDocument(start, end).B(a_2.c());
        j_2.e(result, "originalRepository.getOl…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOpen() {
        w_2 result = this.repository.fetchShares().B(a_2.c());
        j_2.e(result, "originalRepository.getOl…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOpenInRange(long start, long end) {
        w_2 result = this.repository.revokeShare(start, end).B(a_2.c());
        j_2.e(result, "originalRepository.getOl…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOldest() {
        w_2 result = this.repository.fetchShareHistory().B(a_2.c());
        j_2.e(result, "originalRepository.getLa…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOldestInRange(long start, long end) {
        w_2 result = this.repository.unshareDocument(start, end).B(a_2.c());
        j_2.e(result, "originalRepository.getLa…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchLatest() {
        w_2 result = this.repository.fetchShareLinks().B(a_2.c());
        j_2.e(result, "originalRepository.getLa…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchLatestInRange(long start, long end) {
        w_2 result = this.repository.updateShare(start, end).B(a_2.c());
        j_2.e(result, "originalRepository.getLa…scribeOn(Schedulers.io())");
        return result;
    }
}
