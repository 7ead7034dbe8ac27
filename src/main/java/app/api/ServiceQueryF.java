package app.api;

import hg.b_2;
import hg.i_2;
import hg.w_2;

/**
 * a and p return b_2, c returns i_2, and b returns w_2.
 */
public interface ServiceQueryF {
    b_2 a(String fcmToken);

    w_2 b();

    i_2 c(String token);

    b_2 p(long contactId);
}
