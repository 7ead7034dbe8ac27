package api;

import app.api.ServiceQueryH;

import io.reactivex.Single;

/**
 * Templates from the local database, all or within a time range.
 * Implemented by app.repository.TemplateRepository.
 */
public interface TemplatesSource extends ServiceQueryH {
    Single templatesInRange(long startTime, long endTime);

    Single templatesForRange(long startTime, long endTime);

    Single templatesAll();

    Single templatesBetween(long startTime, long endTime);

    Single templatesRecent();

    Single templatesPending();

    Single templatesSince(long startTime, long endTime);

    Single templatesOverdue();

    // The same queries under the names of ServiceQueryH, in its declaration order.

    @Override
    default Single a(long contactId, long page) {
        return templatesInRange(contactId, page);
    }

    @Override
    default Single b(long div, long page) {
        return templatesForRange(div, page);
    }

    @Override
    default Single c() {
        return templatesAll();
    }

    @Override
    default Single d(long contactId, long page) {
        return templatesBetween(contactId, page);
    }

    @Override
    default Single e() {
        return templatesRecent();
    }

    @Override
    default Single f() {
        return templatesPending();
    }

    @Override
    default Single g(long contactId, long page) {
        return templatesSince(contactId, page);
    }

    @Override
    default Single h() {
        return templatesOverdue();
    }
}
