/*
 * Puts the given document file manager into the QR-code dialog fragment's fileHelper field,
 * replacing any earlier value.
 */
package com.zalvetra.zenvirel.templateQrCode;

import app.documents.DocumentFileManager;
import qrcode.TemplateQrCodeDialogFragment;

public final class TemplateQRCodeFragment_MembersInjector {
  public static void injectFileHelper(TemplateQrCodeDialogFragment instance, DocumentFileManager fileHelper) {
    instance.fileHelper = fileHelper;
  }
}
