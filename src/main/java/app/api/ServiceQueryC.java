package app.api;

import hg.w_2;

/**
 * Every method returns w_2; the arguments are long ids or counts.
 */
public interface ServiceQueryC {
    w_2 a();

    w_2 b();

    w_2 c(long contactId, long docId);

    w_2 d(long division, long count);

    w_2 e();

    w_2 f();

    w_2 g(long contactId,long isSigner);

    w_2 h(long contactId, long i);
}
