package app.api;

import hg.w_2;

/**
 * Every method returns w_2; the parameterized methods take an id and a page.
 */
public interface ServiceQueryH {
    w_2 a(long contactId, long page);

    w_2 b(long div, long page);

    w_2 c();

    w_2 d(long contactId, long page);

    w_2 e();

    w_2 f();

    w_2 g(long contactId, long page);

    w_2 h();
}
