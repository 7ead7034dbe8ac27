package app.api;

import io.reactivex.Single;

/**
 * Every method returns Single; the parameterized methods take an id and a page.
 */
public interface ServiceQueryH {
    Single a(long contactId, long page);

    Single b(long div, long page);

    Single c();

    Single d(long contactId, long page);

    Single e();

    Single f();

    Single g(long contactId, long page);

    Single h();
}
