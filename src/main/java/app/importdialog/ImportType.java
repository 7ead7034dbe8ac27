/*
 * Selects whether an import brings in a document or an attachment.
 */
package app.importdialog;

public enum ImportType {
    IMPORT_ORIGINAL_DOCUMENT, UPLOAD_ATTACHMENT
}
