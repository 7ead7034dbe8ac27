package app.api;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Methods return Single, except i, which returns Flowable; the arguments are long ids.
 */
public interface ServiceQueryD {
    Single a(long contactId, long page);

    Single b(long contactId, long documentId);

    Single c(long contactId, long page);

    Single d();

    Single e();

    Single f();

    Single g();

    Single h(long contactId, long page);

    Flowable i();
}
