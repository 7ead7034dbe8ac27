package app.api;

import io.reactivex.Single;

/**
 * Both methods return Single; a takes contact and document ids.
 */
public interface ServiceQueryE {
    Single a(long contactId, long documentId);

    Single b();
}
