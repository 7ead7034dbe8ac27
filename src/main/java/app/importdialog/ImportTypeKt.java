/*
 * Maps each ImportType to what the import flow needs: request codes for Drive import and the file
 * picker, a dialog title, where an imported file is stored, whether one already exists, and how a
 * source activity is launched. Each mapper switches over both constants and throws
 * NoWhenBranchMatchedException for anything else, while startImport returns silently there.
 * startImportDefault supplies the defaulted request code used by the dialog's cloud-storage
 * branches.
 */
package app.importdialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalvetra.zenvirel.R;

import kotlin.NoWhenBranchMatchedException;

import java.io.File;

import app.documents.PdfStorage;

import kotlin.jvm.internal.Intrinsics;

public abstract class ImportTypeKt {
    /**
     * Returns 192 for original documents and 193 for attachments, distinct from the pick-file
     * codes 191 and 194, so a result handler can tell all four apart.
     */
    public static final int getImportRequestCode(ImportType importType) {
        Intrinsics.checkNotNullParameter(importType, "<this>");
        int requestCode = 0;
        switch (importType) {
            case IMPORT_ORIGINAL_DOCUMENT:
                requestCode = 192;
                break;
            case UPLOAD_ATTACHMENT:
                requestCode = 193;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return requestCode;
    }

    /**
     * Original documents resolve to PdfStorage's private file and attachments to its shared file,
     * both looked up by the same fileName.
     */
    public static final File getImportFile(ImportType importType, PdfStorage originalFileHelper, String fileName) {
        Intrinsics.checkNotNullParameter(importType, "<this>");
        Intrinsics.checkNotNullParameter(originalFileHelper, "originalFileHelper");
        File file = null;
        switch (importType) {
            case IMPORT_ORIGINAL_DOCUMENT:
                file = originalFileHelper.getPrivateFile(fileName);
                break;
            case UPLOAD_ATTACHMENT:
                file = originalFileHelper.getSharedFile(fileName);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return file;
    }

    public static final int getPickFileRequestCode(ImportType importType) {
        Intrinsics.checkNotNullParameter(importType, "<this>");
        int requestCode = 0;
        switch (importType) {
            case IMPORT_ORIGINAL_DOCUMENT:
                requestCode = 191;
                break;
            case UPLOAD_ATTACHMENT:
                requestCode = 194;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return requestCode;
    }

    /**
     * Checks presence in the store matching the type: isOriginalPresent for documents,
     * hasAttachmentFile for attachments.
     */
    public static final boolean hasOriginalFile(ImportType importType, PdfStorage originalFileHelper, String fileName) {
        Intrinsics.checkNotNullParameter(importType, "<this>");
        Intrinsics.checkNotNullParameter(originalFileHelper, "originalFileHelper");
        boolean present = false;
        switch (importType) {
            case IMPORT_ORIGINAL_DOCUMENT:
                present = originalFileHelper.isOriginalPresent(fileName);
                break;
            case UPLOAD_ATTACHMENT:
                present = originalFileHelper.hasAttachmentFile(fileName);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return present;
    }

    /**
     * Chooses the dialog heading string resource for the type; the not-null check guards the
     * platform return value.
     */
    public static final String getImportTitle(ImportType importType, Context context) {
        Intrinsics.checkNotNullParameter(importType, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        String title = null;
        switch (importType) {
            case IMPORT_ORIGINAL_DOCUMENT:
                String string = context.getString(R.string.import_a_document_from);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.import_a_document_from)");
                title = string;
                break;
            case UPLOAD_ATTACHMENT:
                String string2 = context.getString(R.string.select_file_from);
                Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.select_file_from)");
                title = string2;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return title;
    }

    public static final void startImport(ImportType importType, Activity context, Intent intent, int requestCode) {
        Intrinsics.checkNotNullParameter(importType, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        switch (importType) {
            case IMPORT_ORIGINAL_DOCUMENT:
                // Original documents expect no result, so the given request code is ignored.
                context.startActivity(intent);
                return;
            case UPLOAD_ATTACHMENT:
                // -1 means no request code was given
                context.startActivityForResult(intent, requestCode == -1 ? 11112 : requestCode);
                return;
            default:
                return;
        }
    }

    // Defaulted-argument variant: bit 4 of the mask replaces the request code with -1
    public static void startImportDefault(ImportType importType, Activity activity, Intent intent, int requestCoder, int mask, Object marker) {
        // With mask 4, the code that was passed (0 in each dialog call) is discarded in favour of
        // -1.
        if ((mask & 4) != 0) {
            requestCoder = -1;
        }
        startImport(importType, activity, intent, requestCoder);
    }
}
