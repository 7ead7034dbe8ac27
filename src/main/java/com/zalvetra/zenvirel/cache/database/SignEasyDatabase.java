package com.zalvetra.zenvirel.cache.database;

import androidx.room.RoomDatabase;

import app.pending.dao.CollectSignatureInPersonDao;
import app.pending.dao.CollectSignatureInPersonRecipientDao;
import app.pending.dao.LapsedDao;
import app.pending.dao.LapsedRecipientDao;
import app.pending.dao.NeedsSignatureRecipientDao;
import app.pending.dao.NeedsYourSignatureDao;
import app.pending.dao.RecipientDao;
import app.pending.dao.SignedDocumentDao;
import app.pending.dao.SignedFileDao;
import app.pending.dao.SignedRecipientDocumentDao;
import app.pending.dao.TemplateFieldDao;
import app.pending.dao.WaitingForOthersDao;
import app.pending.dao.WfoRecipientDocumentDao;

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
 * Each accessor below returns the DAO of one table.
 */
public abstract class SignEasyDatabase extends RoomDatabase {

    /**
     * zenvirel_collect_signature_in_person.
     */
    public abstract CollectSignatureInPersonDao collectSignatureInPersonDao();

    /**
     * zenvirel_csi_recipient_document.
     */
    public abstract CollectSignatureInPersonRecipientDao collectSignatureInPersonRecipientDao();

    /**
     * zenvirel_lapsed.
     */
    public abstract LapsedDao lapsedDao();

    /**
     * zenvirel_lapsed_recipient_document.
     */
    public abstract LapsedRecipientDao lapsedRecipientDao();

    /**
     * zenvirel_needs_your_signature.
     */
    public abstract NeedsYourSignatureDao needsYourSignatureDao();

    /**
     * zenvirel_nys_recipient_document.
     */
    public abstract NeedsSignatureRecipientDao needsSignatureRecipientDao();

    /**
     * zenvirel_waiting_for_others.
     */
    public abstract WaitingForOthersDao waitingForOthersDao();

    /**
     * zenvirel_wfo_recipient_document.
     */
    public abstract WfoRecipientDocumentDao waitingForOthersRecipientDao();

    /**
     * zenvirel_completed_document_V2.
     */
    public abstract SignedFileDao signedFileDao();

    /**
     * zenvirel_signed_recipient_document.
     */
    public abstract SignedRecipientDocumentDao signedRecipientDao();

    /**
     * zenvirel_template_document.
     */
    public abstract SignedDocumentDao templateDao();

    /**
     * zenvirel_template_field.
     */
    public abstract TemplateFieldDao templateFieldDao();

    /**
     * zenvirel_template_role.
     */
    public abstract RecipientDao templateRoleDao();
}
