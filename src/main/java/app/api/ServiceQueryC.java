package app.api;

import io.reactivex.Single;

/**
 * Every method returns Single; the arguments are long ids or counts.
 */
public interface ServiceQueryC {
    Single a();

    Single b();

    Single c(long contactId, long docId);

    Single d(long division, long count);

    Single e();

    Single f();

    Single g(long contactId,long isSigner);

    Single h(long contactId, long i);
}
