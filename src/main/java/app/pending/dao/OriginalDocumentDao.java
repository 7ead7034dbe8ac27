package app.pending.dao;

/**
 * The name OriginalDocumentDaoImpl implements; its queries are declared in NysRecipientDao, the
 * type under which the database hands it out.
 */
public interface OriginalDocumentDao extends NysRecipientDao {
}
