/*
 * Mirrors the server's template list into the local database for the user stored in preferences,
 * and drives the template list refresh through a view model callback. syncTemplateList pairs each
 * incoming template with a local summary by id and inserts or updates its row. It then merges
 * fields and roles through insertFields and insertRoles, which insert new children, update known
 * ones and delete stored ones the template no longer has. Local templates missing from the
 * incoming list are deleted at the end. This work runs synchronously on the caller's thread, so
 * exceptions reach the caller directly.
 */
package app.pending;

import android.content.Context;
import android.content.Intent;

import app.base.ErrorHandler;
import app.document.viewmodel.FileOperationsViewModel;
import app.documents.DocumentFileManager;
import app.entity.TemplateEntity;
import app.entity.TemplateFieldEntity;
import app.entity.TemplateRoleEntity;
import app.pending.dao.RecipientDao;
import app.pending.dao.SignedDocumentDao;
import app.pending.dao.TemplateDao;
import app.prefs.SecurePreferences;
import app.resource.Resource;
import app.util.ZenviRelUtils;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.remote.document.template.Attributes;
import com.zalvetra.zenvirel.model.remote.document.template.Field;
import com.zalvetra.zenvirel.model.remote.document.template.Role;
import com.zalvetra.zenvirel.model.remote.document.template.Template;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import signing.tupple.DocumentSummary;

import kotlin.jvm.internal.Intrinsics;

/**
 * Failures reported while online go to the inherited handleError, offline failures are ignored,
 * and successes become a template-refresh broadcast.
 */
public final class TemplateSyncTask extends BaseErrorHandler {

    /**
     * The companion holds no state and has a private constructor, so this is its only instance.
     */
    public static final TemplateSyncCompanion Companion = new TemplateSyncCompanion();

    /**
     * This view model performs the load; start registers the listener on it and then calls
     * loadList.
     */
    private final FileOperationsViewModel viewModel;
    private final Context context;
    /**
     * Built once in the constructor and reused on every start call.
     */
    private final ErrorHandler.Callback2 listener;

    /**
     * Both arguments must be non-null, and the checks throw before any field is set. Construction
     * performs no loading.
     */
    public TemplateSyncTask(FileOperationsViewModel templateViewModel, Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(templateViewModel, "templateViewModel");
        Intrinsics.checkNotNullParameter(context, "context");
        viewModel = templateViewModel;
        this.context = context;

        listener = new ErrorHandler.Callback2() {
            @Override
            public void onDone() {
            }

            @Override
            public void onItem(Resource error) {
                // Only failures seen while a network is connected are handled. The resource data
                // must then be a non-null ErrorResponse, or checkNotNull or the cast throws.
                Intrinsics.checkNotNullParameter(error, "error");
                if (ZenviRelUtils.isNetworkConnected(context)) {
                    Object data = error.getData();
                    Intrinsics.checkNotNull(data);
                    TemplateSyncTask.this.handleError((ErrorResponse) data);
                }
            }

            @Override
            public void writeTo(Resource response) {
                // The response content is ignored. A success only sends a local broadcast with the
                // template-refresh action.
                Intrinsics.checkNotNullParameter(response, "response");
                Intent it = (new Intent()).setAction("broadcast_refresh_template");
                Intrinsics.checkNotNullExpressionValue(it, "Intent().setAction(EasyS\u2026_FILTER_REFRESH_TEMPLATE)");
                ZenviRelUtils.sendLocalBroadcast(context, it);
            }
        };
    }

    /**
     * Static bridge that runs the whole template sync on the calling thread before it returns.
     */
    public static final void syncTemplates(Context context, SecurePreferences sharedPreferenceManager, List<Template> templates,
                                           SignEasyDatabase signEasyDatabase) {
        Companion.syncTemplateList(context, sharedPreferenceManager, templates, signEasyDatabase);
    }

    public void start() {
        // The callback is set before loadList so that results delivered during the load reach this
        // task's listener.
        viewModel.setListCallback(listener);
        viewModel.loadList();
    }

    public static final class TemplateSyncCompanion {

        /**
         * All four arguments must be non-null. An empty templates list skips the upsert loop, and
         * the deletion loop then removes every local template row of the user. An exception, such
         * as a parse failure, propagates to the caller and leaves in place the rows already
         * written for earlier templates.
         */
        public final void syncTemplateList(Context context, SecurePreferences sharedPreferenceManager, List<Template> templates,
                                                   SignEasyDatabase signEasyDatabase) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(sharedPreferenceManager, "sharedPreferenceManager");
            Intrinsics.checkNotNullParameter(templates, "templates");
            Intrinsics.checkNotNullParameter(signEasyDatabase, "signEasyDatabase");
                List templateIds = new ArrayList();
                String userEmail = sharedPreferenceManager.getUserEmail();
                // A null email is replaced by the empty string, and that string is then the user
                // key for every read, write and delete below.
                if (userEmail == null) {
                    userEmail = "";
                }

            int i = 0;

                for (int count = templates.size(); i < count; ++i) {
                  // templateId is already text. The concatenation turns a null id into the text
                  // "null", which will not match a stored id.
                  templateIds.add("" + (templates.get(i)).templateId);
                }

                // This snapshot is read before any insert, so templates added during this pass are
                // never candidates for the deletion loop.
                List<DocumentSummary> localSignedFiles = signEasyDatabase.signedDocumentDao().getSignedFileIds(userEmail);
                int index = 0;
                 Iterator idIterator = templateIds.iterator();

                   // index advances together with the id iterator, so templates.get(index) is
                   // always the template whose id was just read.
                   for (; idIterator.hasNext(); ++index) {

                      String id = (String) idIterator.next();
                      Template template = (Template) templates.get(index);
                      Iterator localIterator = localSignedFiles.iterator();

                      DocumentSummary localFile;

                        // The scan stops at the first id match. Reaching the end sets localFile to
                        // null, which marks the template as new.
                        do {
                               if (!localIterator.hasNext()) {
                        localFile = null;
                               break;
                               }

                        localFile = (DocumentSummary) localIterator.next();
                          } while (!Intrinsics.areEqual(localFile.getId(), id));

                        if (localFile == null) {
                        String templateId = template.templateId;
                        Intrinsics.checkNotNullExpressionValue(templateId, "template.templateId");
                                 // A null templateId fails the check above with
                                 // NullPointerException, and non-numeric text makes parseLong
                                 // throw NumberFormatException.
                                 long id1 = Long.parseLong(templateId);
                        String fileId = template.templateId;
                        String fileName = template.documentName;
                         SignedDocumentDao recipientDao = signEasyDatabase.signedDocumentDao();
                        String createdTime = "" + template.createdTime;
                        String modifiedTime = "" + template.modifiedTime;
                        // Each boolean flag is stored as an Integer: true becomes 1 and false
                        // becomes 0.
                        Integer isOrdered = template.isOrdered ? 1 : 0;
                        Integer isOwned = template.isOwned ? 1 : 0;
                        Integer isPublic = template.isPublic ? 1 : 0;
                        Integer isShared = template.isShared ? 1 : 0;
                        String link = template.link;
                        String message = template.message;
                        String hash = template.hash;
                        Attributes attributes = template.attributes;
                        int hasRadioButton;
                          // The radio-button flag is 1 only when attributes are present and report
                          // radio buttons; a null attributes object gives 0.
                          if (attributes != null && attributes.getHasRadioButtons()) {
                        hasRadioButton = 1;
                          } else {
                        hasRadioButton = 0;
                           }

                        TemplateEntity templateEntity = new TemplateEntity(id1, fileId, fileName, "7", createdTime, modifiedTime, null, null,
                                    isOrdered, isOwned, isPublic, isShared, link, message, hash, hasRadioButton, userEmail);
                        recipientDao.insert(templateEntity);
                        // metaData must be non-null, or this line throws. Its field and role lists
                        // may be null or empty, in which case the helpers change nothing.
                        List<Field> templateFields = template.metaData.fields;
                        String metaTemplateId = template.templateId;
                        Intrinsics.checkNotNullExpressionValue(metaTemplateId, "template.templateId");
                        insertFields(templateFields, metaTemplateId, signEasyDatabase);

                        List<Role> templateRoles = template.metaData.roles;
                        metaTemplateId = template.templateId;
                        Intrinsics.checkNotNullExpressionValue(metaTemplateId, "template.templateId");
                        insertRoles(templateRoles, metaTemplateId, signEasyDatabase);
                        } else {
                        // For a known template, only the mutable columns are rewritten. Created
                        // time, message and the ordering and ownership flags keep their stored
                        // values.
                        SignedDocumentDao recipientDao = signEasyDatabase.signedDocumentDao();
                        String modifiedTime = "" + template.modifiedTime;
                        String hash = template.hash;
                        int isPublic = template.isPublic ? 1 : 0;
                        String link = template.link;
                        String documentName = template.documentName;
                        Attributes attributes = template.attributes;
                        int hasRadioButton;
                        if (attributes != null && attributes.getHasRadioButtons()) {
                          hasRadioButton = 1;
                        } else {
                        hasRadioButton = 0;
                        }

                        int isShared = template.isShared ? 1 : 0;
                       String templateId = template.templateId;
                        Intrinsics.checkNotNullExpressionValue(templateId, "template.templateId");
                        recipientDao.updateSignedDocument(modifiedTime, hash, isPublic, link, documentName, hasRadioButton, isShared, userEmail, templateId);
                        List<Field> fields = template.metaData.fields;
                        String  metaTemplateId = template.templateId;
                            Intrinsics.checkNotNullExpressionValue(metaTemplateId, "template.templateId");
                           insertFields(fields, metaTemplateId, signEasyDatabase);
                            List<Role> roles = template.metaData.roles;
                            metaTemplateId = template.templateId;
                            Intrinsics.checkNotNullExpressionValue(metaTemplateId, "template.templateId");
                           insertRoles(roles, metaTemplateId, signEasyDatabase);

                          // The stored files of every known template are deleted on each sync,
                          // whether or not anything changed, using a new file manager for each
                          // template.
                          DocumentFileManager fileManager = new DocumentFileManager(context,  sharedPreferenceManager);
                            fileManager.deleteTemplateFiles(CollectionsKt.listOf(template.templateId));

                        }
                    }

                // Local rows whose id is absent from the incoming list are deleted by user and id.
                // This loop touches only database rows.
                for (DocumentSummary localFile : localSignedFiles) {
                    if (!CollectionsKt.contains(templateIds, localFile.getId())) {
                        String id = localFile.getId();
                        if (id != null) {
                            signEasyDatabase.signedDocumentDao().deleteRecipient(userEmail, id);
                        }
                    }
                }

        }

        /**
         * Merges a template's fields with the stored ones. For example, stored ids [a, b, c] and
         * incoming [b, c, d] insert d, update b and c, and delete a. A null or empty incoming list
         * leaves all stored fields untouched.
         */
        private void insertFields(List<Field> fields, String templateId, SignEasyDatabase database) {
            if (fields != null && !fields.isEmpty()) {
                // This snapshot decides between insert and update, and it is also the list of
                // deletion candidates checked after the loop.
                List fieldIds = database.templateDao().getFieldIdsByTemplate(templateId);
                for (   Field field : fields) {
                    if (!fieldIds.contains(field.fieldId)) {
                            String fieldId = field.fieldId;
                            // templateId must be numeric text, or parseLong throws
                            // NumberFormatException.
                            Long templateId1 = Long.parseLong(templateId);
                            String dateFormat = field.dateFormat;
                            Integer isRequired = field.isRequired ? 1 : 0;
                            String roleId = field.roleId;
                            String subtype = field.subType;
                            String type = field.type;
                        // default-argument mask 1: the row id is left to its default
                        database.templateDao().insertField(new TemplateFieldEntity(0L, fieldId, templateId1, dateFormat, isRequired, roleId, type, subtype, 1, null));
                    } else {
                     TemplateDao dao = database.templateDao();
                             String fieldId = field.fieldId;
                             long templateId2 = Long.parseLong(templateId);
                             String dateFormat = field.dateFormat;
                             Integer isRequired = field.isRequired ? 1 : 0;
                             String roleId = field.roleId;
                             String subtype = field.subType;
                             String type = field.type;
                        // Only an update requires non-null fieldId and subType; a null in either
                        // one throws NullPointerException here.
                        Intrinsics.checkNotNullExpressionValue(fieldId, "fieldId");
                          Intrinsics.checkNotNullExpressionValue(subtype, "subType");
                        dao.updateField(fieldId, templateId2, dateFormat, isRequired, roleId, type, subtype);
                    }
                }

                // remove stored fields that are no longer part of the template
                for (String fieldId : (List<String>) fieldIds) {
                     // Stored rows with a null field id are neither matched nor deleted.
                     if (fieldId != null) {
                    Iterable<Field> candidates = fields;
                            boolean noneMatch = true;
                    // fields is always a non-empty list at this point, so this guard lets the scan
                    // run every time.
                    if (!(candidates instanceof Collection) || !((Collection) candidates).isEmpty()) {
                         Iterator fieldIterator = candidates.iterator();

                     while (fieldIterator.hasNext()) {
                              Field template = (Field) fieldIterator.next();
                                  if (Intrinsics.areEqual(template.fieldId, fieldId)) {
                                     noneMatch = false;
                                  break;
                                     }
                           }
                   }

                  // A stored field is deleted only when no incoming field has its id.
                  if (noneMatch) {
                        database.templateDao().deleteField(fieldId, templateId);
                      }
                   }
               }
            }

        }

        /**
         * Merges a template's roles the same way insertFields merges fields: insert new ones,
         * update known ones, then delete stored ones missing from the input. A null or empty role
         * list changes nothing.
         */
        private void insertRoles(List<Role> roles, String templateId, SignEasyDatabase database) {
            if (roles != null && !roles.isEmpty()) {
                // This snapshot serves both as the known-id set for the loop and as the list of
                // deletion candidates afterwards.
                List roleIds = database.templateRoleDao().getRecipientsByDocument(templateId);

            for (   Role role : roles) {
                 // A role counts as known when its roleId is already stored for this template.
                 if (!roleIds.contains(role.roleId)) {
                       // default-argument mask 1: the row id is left to its default
                       database.templateRoleDao().insertRecipient(new TemplateRoleEntity(0L, role.roleId,
                                Long.parseLong(templateId), role.roleColor, role.roleName, 1, null));
                  } else {
                    RecipientDao recipientDao = database.templateRoleDao();
                    String roleId = role.roleId;
                     long templateId1 = Long.parseLong(templateId);
                    String roleName = role.roleName;
                   String roleColor = role.roleColor;
                   // For a known role, a null roleId throws NullPointerException before the update
                   // runs.
                   Intrinsics.checkNotNullExpressionValue(roleId, "roleId");
                  recipientDao.updateRecipient(roleId, templateId1, roleColor, roleName);
             }
         }

             // remove stored roles that are no longer part of the template
             for (String roleId : (List<String>) roleIds) {
               // Stored entries with a null role id are skipped and never deleted.
               if (roleId != null) {
                    Iterable<Role> candidates = roles;
                    boolean noneMatch = true;
                    if (!(candidates instanceof Collection) || !((Collection) candidates).isEmpty()) {
                        Iterator roleIterator = candidates.iterator();

                        while (roleIterator.hasNext()) {
                            Role role = (Role) roleIterator.next();
                            if (Intrinsics.areEqual(role.roleId, roleId)) {
                                noneMatch = false;
                                break;
                            }
                        }
                    }

                    // A stored role is removed only when no incoming role has the same id.
                    if (noneMatch) {
                        database.templateRoleDao().deleteRecipientsForDocument(roleId, templateId);
                    }
             }
          }

         }

        }

        /**
         * The constructor is private so that Companion stays the only instance.
         */
        private TemplateSyncCompanion() {
        }
    }
}
