package app.api;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * a and p return Completable, c returns Flowable, and b returns Single.
 */
public interface ServiceQueryF {
    Completable a(String fcmToken);

    Single b();

    Flowable c(String token);

    Completable p(long contactId);
}
