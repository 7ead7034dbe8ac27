/*
 * Sets the fragment's public fileHelper field, which getFileHelper needs before any QR code can be
 * shared.
 */
package qrcode;

import app.documents.DocumentFileManager;

public abstract class TemplateQrCodeFragmentInjector {
    public TemplateQrCodeFragmentInjector() {
        super();
    }

    public static void injectFileHelper(final TemplateQrCodeDialogFragment item, final DocumentFileManager fileHelper) {
        item.fileHelper = fileHelper;
    }
}
