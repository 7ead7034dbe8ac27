package app.pending.dao;

import app.entity.TemplateFieldEntity;

import java.util.List;

/**
 * templateId is a String in delete and deleteField but a long in updateField.
 */
public interface TemplateFieldDao {

    List<String> getFieldIdsByTemplate(String recordId);

    void insertField(TemplateFieldEntity entity);


    void delete(String templateId);


    void deleteField(String fieldId, String templateId);


    void updateField(String fieldId, long templateId, String dateFormat, Integer required, String roleId, String type, String subType);



}
