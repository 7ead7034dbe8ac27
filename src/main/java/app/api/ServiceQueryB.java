package app.api;

import hg.w_2;

/**
 * Every method returns w_2; the arguments are long ids or paging values.
 */
public interface ServiceQueryB {
    w_2 a();

    w_2 b(long documentId, long div);

    w_2 c(long contactId, long page);

    w_2 d();

    w_2 e(long documentId, long page);

    w_2 f();

    w_2 g(long contactId, long docId);

    w_2 h();
}
