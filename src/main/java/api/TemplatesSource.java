package api;

import io.reactivex.Single;

/**
 * Templates from the local database, all or within a time range.
 * Implemented by app.repository.TemplateRepository.
 */
public interface TemplatesSource {
    Single templatesInRange(long startTime, long endTime);

    Single templatesForRange(long startTime, long endTime);

    Single templatesAll();

    Single templatesBetween(long startTime, long endTime);

    Single templatesRecent();

    Single templatesPending();

    Single templatesSince(long startTime, long endTime);

    Single templatesOverdue();
}
