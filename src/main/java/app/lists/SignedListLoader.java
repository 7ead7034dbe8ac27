package app.lists;

import app.purchase.data.FolderApi;

import fh.a_2;

import hg.w_2;

import app.util2.j_2;

/**
 * Wraps FolderApi. Each method makes one repository call and applies B with an a_2 argument, which
 * is a_2.c() everywhere except fetchOpen.
 */
public final class SignedListLoader {
    private final FolderApi repository;

    public SignedListLoader(FolderApi signedListRepository) {
        // j_2.f sees the argument and its name before it is stored.
        j_2.f(signedListRepository, "signedListRepository");
        this.repository = signedListRepository;
    }

    public final w_2 fetchOwn() {
        w_2 result = this.repository.fetchRootFolder().B(a_2.c());
        j_2.e(result, "signedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOwnInRange(long start, long end) {
        // The bounds are forwarded as given, without checks.
        w_2 result = this.repository.renameFolder(start, end).B(a_2.c());
        j_2.e(result, "signedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOpen() {
        // Unlike every other method in these loaders, this one passes a_2.a() rather than a_2.c()
        // to B, and its j_2.e label differs too. Keep the two apart when merging methods.
        w_2 result = this.repository.fetchFolders().B(a_2.a());
        j_2.e(result, "signedListRepository.get…Schedulers.computation())");
        return result;
    }

    public final w_2 fetchOpenInRange(long start, long end) {
        w_2 result = this.repository.copyFolder(start, end).B(a_2.c());
        j_2.e(result, "signedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOldest() {
        w_2 result = this.repository.createFolder().B(a_2.c());
        j_2.e(result, "signedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOldestInRange(long start, long end) {
        w_2 result = this.repository.moveFolder(start, end).B(a_2.c());
        j_2.e(result, "signedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchLatest() {
        w_2 result = this.repository.fetchFolderTree().B(a_2.c());
        j_2.e(result, "signedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchLatestInRange(long start, long end) {
        w_2 result = this.repository.deleteFolder(start, end).B(a_2.c());
        j_2.e(result, "signedListRepository.get…scribeOn(Schedulers.io())");
        return result;
    }
}
