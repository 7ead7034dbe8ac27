/*
 * Declares eight template queries and maps two sets of inherited method names onto them through
 * default methods, so callers of either inherited interface reach the same queries. Each
 * TemplateCacheListing method calls the ServiceQueryH method in the same position, which then
 * calls the matching query. Arguments pass through unchanged and in the same order.
 */
package api;

import app.api.ServiceQueryH;
import app.api.TemplateCacheListing;

import io.reactivex.Single;

/**
 * Templates from the local database, all or within a time range.
 * Implemented by app.repository.TemplateRepository.
 */
public interface TemplatesSource extends ServiceQueryH, TemplateCacheListing {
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
        // contactId and page are handed over as startTime and endTime with no conversion, so a
        // caller's values go straight to the time-range query.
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

    // The same queries under the names of TemplateCacheListing (what the listing wrapper calls), in
    // ServiceQueryH's declaration order.

    @Override
    default Single fetchMedia(long start, long end) {
        // Goes through a() rather than calling templatesInRange directly, so an implementer that
        // overrides a() also changes what fetchMedia returns.
        return a(start, end);
    }

    @Override
    default Single uploadMedia(long start, long end) {
        return b(start, end);
    }

    @Override
    default Single fetchMediaList() {
        return c();
    }

    @Override
    default Single deleteMedia(long start, long end) {
        return d(start, end);
    }

    @Override
    default Single fetchMediaCount() {
        return e();
    }

    @Override
    default Single fetchMediaThumbnails() {
        return f();
    }

    @Override
    default Single updateMedia(long start, long end) {
        // Two hops with the same values, for example updateMedia(5, 9) calls g(5, 9), which calls
        // templatesSince(5, 9).
        return g(start, end);
    }

    @Override
    default Single clearMedia() {
        return h();
    }
}
