package app.api;

import hg.w_2;

/**
 * Every method returns w_2; the arguments are contact, document or page ids.
 */
public interface ServiceQueryA {
    w_2 a();

    w_2 b(long contactId, long documentId);

    w_2 c(long contactId, long documentId);

    w_2 d();

    w_2 e();

    w_2 f(long contactId, long documentId);

    w_2 g(long documentId, long page);

    w_2 h();

    w_2 i();
}
