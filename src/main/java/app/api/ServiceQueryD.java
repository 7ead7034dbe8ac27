package app.api;

import hg.i_2;
import hg.w_2;

/**
 * Methods return w_2, except i, which returns i_2; the arguments are long ids.
 */
public interface ServiceQueryD {
    w_2 a(long contactId, long page);

    w_2 b(long contactId, long documentId);

    w_2 c(long contactId, long page);

    w_2 d();

    w_2 e();

    w_2 f();

    w_2 g();

    w_2 h(long contactId, long page);

    i_2 i();
}
