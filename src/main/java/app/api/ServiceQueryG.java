package app.api;

import hg.w_2;

/**
 * Every method returns w_2; the parameterized methods take contact and page.
 */
public interface ServiceQueryG {
    w_2 a();

    w_2 b();

    w_2 c();

    w_2 d(long contactId, long page);

    w_2 e(long contactId, long page);

    w_2 f();

    w_2 g(long contactId, long page);

    w_2 h(long contactId, long page);
}
