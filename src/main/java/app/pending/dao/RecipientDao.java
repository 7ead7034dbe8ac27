/*
 * Blocking recipient operations: list recipients of a record, insert one, delete by template or by
 * template and recipient, and update modification details.
 */
package app.pending.dao;

import app.entity.TemplateRoleEntity;

import java.util.List;

public interface RecipientDao {

    List<String> getRecipientsByDocument(String recordId);

    void insertRecipient(TemplateRoleEntity entity);


    void delete(String templateId);

    void deleteRecipientsForDocument(String templateId, String recipientId);


    void updateRecipient(String recipientId, long modifiedTime, String modifiedEmail, String templateId);


}
