package com.zalvetra.zenvirel.cache.database;

import androidx.room.RoomDatabase;

import app.pending.dao.CollectSignatureInPersonDao;
import app.pending.dao.CollectSignatureInPersonRecipientDao;
import app.pending.dao.ContactDao;
import app.pending.dao.DismissedBannerDao;
import app.pending.dao.LapsedDao;
import app.pending.dao.LapsedRecipientDao;
import app.pending.dao.LapsedRecipientDocumentDao;
import app.pending.dao.NeedsSignatureRecipientDao;
import app.pending.dao.NeedsYourSignatureDao;
import app.pending.dao.NysRecipientDao;
import app.pending.dao.RecipientDao;
import app.pending.dao.RecipientDocumentDao;
import app.pending.dao.RecordDao;
import app.pending.dao.SearchHistoryDao;
import app.pending.dao.SignedDocumentDao;
import app.pending.dao.SignedFileDao;
import app.pending.dao.SignedRecipientDocumentDao;
import app.pending.dao.SigningDocumentDao;
import app.pending.dao.TemplateDao;
import app.pending.dao.TemplateFieldDao;
import app.pending.dao.TextHistoryDao;
import app.pending.dao.WaitingForOthersDao;
import app.pending.dao.WfoRecipientDocumentDao;
import app.pending.dao.WfoRecipientDocumentQueries;
import app.pending.dao.WfoRecipientDocumentWriter;
import dao.ColorResourceResolver;
import dao.NeedsYourSignatureRecipientDao;
import dao.NysRecipientDocumentDao;
import dao.VerifiedPendingDao;

/**
 * The app's Room database, opened as "ZenviRel.db" (CacheModule) at schema version 29. Room's
 * generated subclass, SignEasyDatabase_Impl, creates and validates its twenty tables:
 * zenvirel_draft_document, zenvirel_original_document, zenvirel_needs_your_signature,
 * zenvirel_nys_recipient_document, zenvirel_waiting_for_others, zenvirel_wfo_recipient_document,
 * zenvirel_collect_signature_in_person, zenvirel_csi_recipient_document,
 * zenvirel_completed_document_V2, zenvirel_signed_recipient_document, zenvirel_template_document,
 * zenvirel_template_field, zenvirel_template_role, zenvirel_text_history, zenvirel_contacts,
 * zenvirel_search_history, zenvirel_dismissed_banner, zenvirel_verified_pending, zenvirel_lapsed
 * and zenvirel_lapsed_recipient_document. Foreign keys are enforced, so deleting a document
 * deletes its recipients, fields and roles.
 *
 * The abstract accessors are the ones SignEasyDatabase_Impl implements, under its names; the
 * table each one serves is the one its implementation class queries. The accessors after them
 * are the names the sync tasks call, each handing out the same DAO object under the interface
 * that caller uses.
 */
public abstract class SignEasyDatabase extends RoomDatabase {

    /** zenvirel_collect_signature_in_person (SignatureInPersonDaoImpl). */
    public abstract SigningDocumentDao signingDocumentDao();

    /** zenvirel_contacts. */
    public abstract ContactDao contactDao();

    /** zenvirel_csi_recipient_document (RecipientDocumentDaoImpl). */
    public abstract ColorResourceResolver colorResourceResolver();

    /** zenvirel_dismissed_banner. */
    public abstract DismissedBannerDao dismissedBannerDao();

    /** zenvirel_draft_document (DraftDocumentDao). */
    public abstract RecipientDocumentDao recipientDocumentDao();

    /** zenvirel_lapsed (LapsedDaoImpl). */
    public abstract WfoRecipientDocumentWriter wfoRecipientDocumentWriter();

    /** zenvirel_lapsed_recipient_document (LapsedRecipientDocumentDaoImpl). */
    public abstract NeedsYourSignatureRecipientDao needsYourSignatureRecipientDao();

    /** zenvirel_needs_your_signature (PendingDocumentDaoImpl). */
    public abstract LapsedRecipientDocumentDao lapsedRecipientDocumentDao();

    /** zenvirel_nys_recipient_document (NysRecipientDocumentDaoImpl). */
    public abstract NysRecipientDocumentDao nysRecipientDocumentDao();

    /** zenvirel_original_document (OriginalDocumentDaoImpl). */
    public abstract NysRecipientDao nysRecipientDao();

    /** zenvirel_search_history. */
    public abstract SearchHistoryDao searchHistoryDao();

    /** zenvirel_completed_document_V2 (CompletedDocumentDaoImpl). */
    public abstract RecordDao recordDao();

    /** zenvirel_signed_recipient_document (SignedRecipientDocumentDaoImpl). */
    public abstract TemplateFieldDao templateFieldDao();

    /** zenvirel_template_document (DocumentDaoImpl). */
    public abstract SignedDocumentDao signedDocumentDao();

    /** zenvirel_template_field (TemplateFieldDaoImpl). */
    public abstract TemplateDao templateDao();

    /** zenvirel_template_role (TemplateRoleDaoImpl). */
    public abstract RecipientDao recipientDao();

    /** zenvirel_text_history. */
    public abstract TextHistoryDao textHistoryDao();

    /** zenvirel_verified_pending. */
    public abstract VerifiedPendingDao verifiedPendingDao();

    /** zenvirel_waiting_for_others (WaitingForOthersDao_Impl). */
    public abstract WfoRecipientDocumentQueries wfoRecipientDocumentQueries();

    /** zenvirel_wfo_recipient_document. */
    public abstract WfoRecipientDocumentDao wfoRecipientDocumentDao();

    /** The viewer's names for the document tables whose page count it updates. */
    public NysRecipientDao originalDocumentDao() {
        return nysRecipientDao();
    }

    /** zenvirel_template_document, which signedDocumentDao() hands out. */
    public SignedDocumentDao templateDocumentDao() {
        return signedDocumentDao();
    }

    public RecipientDocumentDao draftDocumentDao() {
        return recipientDocumentDao();
    }

    /** Pending documents collected in person (zenvirel_collect_signature_in_person). */
    public SigningDocumentDao pendingDocumentDao() {
        return signingDocumentDao();
    }

    /** Pending documents the user sent (zenvirel_waiting_for_others). */
    public WfoRecipientDocumentQueries outgoingPendingDocumentDao() {
        return wfoRecipientDocumentQueries();
    }

    /** Pending documents waiting for the user's signature (zenvirel_needs_your_signature). */
    public LapsedRecipientDocumentDao incomingPendingDocumentDao() {
        return lapsedRecipientDocumentDao();
    }

    public CollectSignatureInPersonDao collectSignatureInPersonDao() {
        return signingDocumentDao();
    }

    public CollectSignatureInPersonRecipientDao collectSignatureInPersonRecipientDao() {
        return (CollectSignatureInPersonRecipientDao) colorResourceResolver();
    }

    public LapsedDao lapsedDao() {
        return (LapsedDao) wfoRecipientDocumentWriter();
    }

    public LapsedRecipientDao lapsedRecipientDao() {
        return (LapsedRecipientDao) needsYourSignatureRecipientDao();
    }

    public NeedsYourSignatureDao needsYourSignatureDao() {
        return lapsedRecipientDocumentDao();
    }

    public NeedsSignatureRecipientDao needsSignatureRecipientDao() {
        return (NeedsSignatureRecipientDao) nysRecipientDocumentDao();
    }

    public WaitingForOthersDao waitingForOthersDao() {
        return wfoRecipientDocumentQueries();
    }

    public WfoRecipientDocumentDao waitingForOthersRecipientDao() {
        return wfoRecipientDocumentDao();
    }

    public SignedFileDao signedFileDao() {
        return (SignedFileDao) recordDao();
    }

    public SignedRecipientDocumentDao signedRecipientDao() {
        return templateFieldDao();
    }

    public RecipientDao templateRoleDao() {
        return recipientDao();
    }

    /** zenvirel_completed_document_V2, for the signed-document repository. */
    public RecordDao signedDao() {
        return recordDao();
    }

    /** zenvirel_verified_pending, for the repositories that map pending documents. */
    public VerifiedPendingDao pendingDao() {
        return verifiedPendingDao();
    }

    /**
     * Deletes every row of the twenty tables in one transaction, with foreign keys deferred so
     * the order does not matter.
     */
    @Override
    public void clearAllTables() {
        performClear(true, "zenvirel_draft_document", "zenvirel_original_document", "zenvirel_needs_your_signature", "zenvirel_nys_recipient_document", "zenvirel_waiting_for_others", "zenvirel_wfo_recipient_document", "zenvirel_collect_signature_in_person", "zenvirel_csi_recipient_document", "zenvirel_completed_document_V2", "zenvirel_signed_recipient_document", "zenvirel_template_document", "zenvirel_template_field", "zenvirel_template_role", "zenvirel_text_history", "zenvirel_contacts", "zenvirel_search_history", "zenvirel_dismissed_banner", "zenvirel_verified_pending", "zenvirel_lapsed", "zenvirel_lapsed_recipient_document");
    }
}
