package app.pending.dao;

/**
 * The type under which the database hands out the zenvirel_signed_recipient_document DAO
 * (templateFieldDao(), built from SignedRecipientDocumentDaoImpl); its queries are declared in
 * SignedRecipientDocumentDao.
 */
public interface TemplateFieldDao extends SignedRecipientDocumentDao {
}
