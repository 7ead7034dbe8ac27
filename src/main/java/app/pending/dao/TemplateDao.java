package app.pending.dao;

import app.entity.TemplateFieldEntity;

import java.util.List;

/**
 * zenvirel_template_field as TemplateFieldDaoImpl implements it (the database hands it out as
 * templateDao()). templateId is a String in delete and deleteField but a long in updateField.
 */
public interface TemplateDao {

    List<String> getFieldIdsByTemplate(String recordId);

    void insertField(TemplateFieldEntity entity);


    void delete(String templateId);


    void deleteField(String fieldId, String templateId);


    void updateField(String fieldId, long templateId, String dateFormat, Integer required, String roleId, String type, String subType);



}
