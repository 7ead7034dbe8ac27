package app.api;

import io.reactivex.Single;

/**
 * Every method returns Single; the arguments are contact, document or page ids.
 */
public interface ServiceQueryA {
    Single a();

    Single b(long contactId, long documentId);

    Single c(long contactId, long documentId);

    Single d();

    Single e();

    Single f(long contactId, long documentId);

    Single g(long documentId, long page);

    Single h();

    Single i();
}
