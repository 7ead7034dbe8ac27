package app.api;

import io.reactivex.Single;

/**
 * Every method returns Single; the arguments are long ids or paging values.
 */
public interface ServiceQueryB {
    Single a();

    Single b(long documentId, long div);

    Single c(long contactId, long page);

    Single d();

    Single e(long documentId, long page);

    Single f();

    Single g(long contactId, long docId);

    Single h();
}
