package app.api;

import hg.w_2;

/**
 * Both methods return w_2; a takes contact and document ids.
 */
public interface ServiceQueryE {
    w_2 a(long contactId, long documentId);

    w_2 b();
}
