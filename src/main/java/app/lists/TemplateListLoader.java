package app.lists;

import app.purchase.data.MediaApi;

import fh.a_2;

import hg.w_2;

import app.util2.j_2;

/**
 * Wraps MediaApi with the same eight-method layout as the other list loaders: four calls with no
 * arguments and four taking a start and end pair. Each is followed by B(a_2.c()).
 */
public final class TemplateListLoader {
    private final MediaApi repository;

    public TemplateListLoader(MediaApi templateRepository) {
        // The argument is handed to j_2.f with its parameter name before the field is set.
        j_2.f(templateRepository, "templateRepository");
        this.repository = templateRepository;
    }

    public final w_2 fetchOwn() {
        w_2 result = this.repository.fetchMediaCount().B(a_2.c());
        j_2.e(result, "templateRepository.getOl…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOwnInRange(long start, long end) {
        // start and end pass through unchanged. Nothing here rejects an empty or reversed range.
        w_2 result = this.repository.uploadMedia(start, end).B(a_2.c());
        j_2.e(result, "templateRepository.getOl…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOpen() {
        w_2 result = this.repository.fetchMediaThumbnails().B(a_2.c());
        j_2.e(result, "templateRepository.getOl…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOpenInRange(long start, long end) {
        w_2 result = this.repository.deleteMedia(start, end).B(a_2.c());
        j_2.e(result, "templateRepository.getOl…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOldest() {
        w_2 result = this.repository.fetchMediaList().B(a_2.c());
        j_2.e(result, "templateRepository.getLa…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchOldestInRange(long start, long end) {
        w_2 result = this.repository.updateMedia(start, end).B(a_2.c());
        j_2.e(result, "templateRepository.getLa…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchLatest() {
        w_2 result = this.repository.clearMedia().B(a_2.c());
        j_2.e(result, "templateRepository.getLa…scribeOn(Schedulers.io())");
        return result;
    }

    public final w_2 fetchLatestInRange(long start, long end) {
        w_2 result = this.repository.fetchMedia(start, end).B(a_2.c());
        j_2.e(result, "templateRepository.getLa…scribeOn(Schedulers.io())");
        return result;
    }
}
