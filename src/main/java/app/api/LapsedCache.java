package app.api;

import io.reactivex.Single;

/**
 * Lapsed (expired or declined) files from the local database, oldest or latest first, all or within a time range.
 * Implemented by app.repository.LapsedFilesRepository.
 */
public interface LapsedCache {
    Single getOldestFiles();

    Single getOldestFilesInRange(long rangeStart, long rangeEnd);

    Single getOldestFilesBetween(long rangeStart, long rangeEnd);

    Single getOldestFilesAll();

    Single getLatestFilesInRange(long rangeStart, long rangeEnd);

    Single getLatestFiles();

    Single getLatestFilesBetween(long rangeStart, long rangeEnd);

    Single getLatestFilesAll();
}
