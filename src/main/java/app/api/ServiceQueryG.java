package app.api;

import io.reactivex.Single;

/**
 * Every method returns Single; the parameterized methods take contact and page.
 */
public interface ServiceQueryG {
    Single a();

    Single b();

    Single c();

    Single d(long contactId, long page);

    Single e(long contactId, long page);

    Single f();

    Single g(long contactId, long page);

    Single h(long contactId, long page);
}
