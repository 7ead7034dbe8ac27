package draftcache;

import io.reactivex.Single;

/**
 * The local draft list as the draft sync reads it. app.api.DraftDocumentsCache extends it, so the
 * draft repository serves it.
 */
public interface DraftCacheListing {

    /**
     * The user's drafts from the local database, as mapped draft documents.
     */
    Single listDrafts();
}
