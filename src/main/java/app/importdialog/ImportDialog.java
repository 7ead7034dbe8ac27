/*
 * Shows a bottom sheet of import sources and starts the activity or system picker for whichever
 * one is tapped. The sources are email, Box, Dropbox, Google Drive, OneDrive, device storage and
 * document scan. Callers construct it with an Activity, a dashboard flag and an ImportType, then
 * call showImportDialog, which builds the view, stores the default shared preferences and routes
 * every item's click to onClick. The ImportType sets the title, hides the email item for
 * attachments, and picks request codes and the launch style through ImportTypeKt. After any click
 * the sheet closes and the optional dismiss callback runs.
 */
package app.importdialog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.drive.DriveImportLauncher;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.view.integrations.ImportItemView;
import com.zalvetra.zenvirel.view.integrations.ScanDocumentActivity;
import com.zalvetra.zenvirel.box.BoxFilesActivity;
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxAuthentication;
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxImport;
import com.zalvetra.zenvirel.view.integrations.email.ImportFromEmailActivity;
import com.zalvetra.zenvirel.oneDrive.OneDriveFileList;

import app.util.ViewExtensionsKt;

import app.ui.dialog.ExpandedBottomSheetDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class ImportDialog extends ExpandedBottomSheetDialog implements View.OnClickListener {
    private Activity context;
    /**
     * Assigned only by buildView; each later read goes through a guard that throws
     * UninitializedPropertyAccessException while it is still null.
     */
    private View contentView;
    private boolean fromDashboard;
    private ImportType importType;
    /**
     * Optional; null means a click-driven dismissal notifies no one.
     */
    private Function0 dismissCallback;
    /**
     * Public, but read through getSharedPref, which throws if buildView has not yet assigned it.
     */
    public SharedPreferences sharedPreferences;

    // Defaulted-argument constructor: bit 2 of the mask defaults fromDashboard, bit 4 defaults importType
    public ImportDialog(Activity mContext, boolean fromDashboard, ImportType importType, int mask, DefaultConstructorMarker marker) {
        // Example: a mask of 6 sets both bits, so the dialog is built with fromDashboard false and
        // IMPORT_ORIGINAL_DOCUMENT, whatever was passed in.
        this(mContext, (mask & 2) != 0 ? false : fromDashboard, (mask & 4) != 0 ? ImportType.IMPORT_ORIGINAL_DOCUMENT : importType);
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which matches no item, so only the dismissal at the end
        // happens.
        Integer viewId = v != null ? v.getId() : null;
        int pickFileRequestCode;
        int fileRequestCode;
        // Each test falls through to the next item when the id differs, and the matching item's
        // work sits in that test's else branch. As a result, the innermost code handles the scan
        // item and the outermost else handles email.
        if (viewId == null || viewId.intValue() != R.id.import_email) {
            if (viewId == null || viewId.intValue() != R.id.import_box) {
                if (viewId == null || viewId.intValue() != R.id.import_dropbox) {
                    if (viewId == null || viewId.intValue() != R.id.import_gdrive) {
                        if (viewId == null || viewId.intValue() != R.id.import_onedrive) {
                            if (viewId == null || viewId.intValue() != R.id.import_sdcard) {
                                if (viewId != null && viewId.intValue() == R.id.import_scan_doc) {
                                    Intent scanDocumentIntent = new Intent(context, ScanDocumentActivity.class);
                                    // The scan activity is always started for a result with a
                                    // fixed request code, whatever the importType.
                                    context.startActivityForResult(scanDocumentIntent, 195);
                                }
                            } else {
                                // Device storage: IMPORT_ORIGINAL_DOCUMENT gives request code 191
                                // and UPLOAD_ATTACHMENT gives 194, and the activity receives that
                                // code back in onActivityResult.
                                pickFileRequestCode = ImportTypeKt.getPickFileRequestCode(importType);
                                Intent getContentIntent = new Intent();
                                getContentIntent.setAction("android.intent.action.OPEN_DOCUMENT");
                                getContentIntent.addCategory("android.intent.category.OPENABLE");
                                getContentIntent.setType("*/*");
                                context.startActivityForResult(getContentIntent, pickFileRequestCode);
                            }
                        } else {
                            Intent interSigIntent = new Intent(context, OneDriveFileList.class);
                            // OneDrive is given the type name and is launched through
                            // startImportDefault. That means a plain start for original documents
                            // and a result-returning start with code 11112 for attachments.
                            interSigIntent.putExtra("import_doc_type", importType.name());
                            ImportTypeKt.startImportDefault(importType, context, interSigIntent, 0, 4, null);
                        }
                    } else {
                        // Google Drive uses the import request code (192 or 193), not the
                        // pick-file code, and receives the dashboard flag and type directly.
                        fileRequestCode = ImportTypeKt.getImportRequestCode(importType);
                        DriveImportLauncher.INSTANCE.startDriveImport(context, fileRequestCode, fromDashboard, importType);
                    }

                } else {
                    // A stored Dropbox access token skips straight to the file browser; without
                    // one, the authentication screen is opened for a result with a fixed code.
                    if (hasAccessToken()) {
                        Intent getDropboxIntent = new Intent(getContext(), DropboxImport.class);
                        getDropboxIntent.putExtra("import_doc_from_dashboard", true);
                        getDropboxIntent.putExtra("import_doc_type", importType.name());
                        ImportTypeKt.startImportDefault(importType, context, getDropboxIntent, 0, 4, null);
                    } else {
                        Intent DropboxIntent = new Intent(getContext(), DropboxAuthentication.class);
                        DropboxIntent.putExtra("import_doc_from_dashboard", true);
                        DropboxIntent.putExtra("import_doc_type", importType.name());
                        DropboxIntent.putExtra(" redirect_to_fm", false);
                        context.startActivityForResult(DropboxIntent, 101);

                    }
                }
            } else {
                Intent getBoxFiles = new Intent(context, BoxFilesActivity.class);
                // Box forwards the dialog's own fromDashboard flag, where the Dropbox branches put
                // a fixed true.
                getBoxFiles.putExtra("import_doc_from_dashboard", fromDashboard);
                getBoxFiles.putExtra("import_doc_type", importType.name());
                ImportTypeKt.startImportDefault(importType, context, getBoxFiles, 0, 4, null);
            }
        } else {
            // Email import ignores importType and expects no result; the item is hidden for
            // attachment uploads.
            getContext().startActivity(new Intent(getContext(), ImportFromEmailActivity.class));

        }
        // Runs for every click, including ids that matched no item.
        dismissAndNotify();
    }


    /**
     * Must run before any item can be clicked, because it assigns both the preferences that
     * hasAccessToken reads and the content view that showImportDialog attaches. Each call inflates
     * a new layout.
     */
    private void buildView() {
        SharedPreferences sharedPrefsManager = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkNotNullExpressionValue(sharedPrefsManager, "getDefaultSharedPreferences(mContext)");
        setSharedPreferences(sharedPrefsManager);

        View inflated = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_import, null);
        Intrinsics.checkNotNullExpressionValue(inflated, "from(mContext).inflate(R…ottom_sheet_import, null)");
        contentView = inflated;
        View root = null;
        if (inflated == null) {
            // throwUninitializedPropertyAccessException always throws, so the assignment after it
            // is never reached; the same guard precedes each later use of contentView.
            Intrinsics.throwUninitializedPropertyAccessException("view");
            inflated = null;
        }
        ((TextView) inflated.findViewById(R.id.tv_title)).setText(ImportTypeKt.getImportTitle(importType, context));
        View emailRoot = contentView;
        if (emailRoot == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            emailRoot = null;
        }
        ImportItemView importItem = (ImportItemView) emailRoot.findViewById(R.id.import_email);
        ImportItemView importItemView = importItem;
        importItem.setOnItemClickListener(this);
        Intrinsics.checkNotNullExpressionValue(importItemView, "importItem");
        // Hidden only when uploading attachments; the item still gets the click listener in both
        // cases.
        ViewExtensionsKt.setHidden(importItemView, importType == ImportType.UPLOAD_ATTACHMENT);
        View boxRoot = contentView;
        if (boxRoot == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            boxRoot = null;
        }
        ((ImportItemView) boxRoot.findViewById(R.id.import_box)).setOnItemClickListener(this);
        View dropboxRoot = contentView;
        if (dropboxRoot == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            dropboxRoot = null;
        }
        ((ImportItemView) dropboxRoot.findViewById(R.id.import_dropbox)).setOnItemClickListener(this);
        View gdriveRoot = contentView;
        if (gdriveRoot == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            gdriveRoot = null;
        }
        ((ImportItemView) gdriveRoot.findViewById(R.id.import_gdrive)).setOnItemClickListener(this);
        View oneDriveRoot = contentView;
        if (oneDriveRoot == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            oneDriveRoot = null;
        }
        ((ImportItemView) oneDriveRoot.findViewById(R.id.import_onedrive)).setOnItemClickListener(this);
        View sdCardRoot = contentView;
        if (sdCardRoot == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            sdCardRoot = null;
        }
        ((ImportItemView) sdCardRoot.findViewById(R.id.import_sdcard)).setOnItemClickListener(this);
        View scanDocRoot = contentView;
        if (scanDocRoot == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
        } else {
            root = scanDocRoot;
        }
        ((ImportItemView) root.findViewById(R.id.import_scan_doc)).setOnItemClickListener(this);
    }

    
    private boolean hasAccessToken() {
        // Only presence is tested: any stored string counts as a token, whatever its content.
        if (getSharedPref().getString("ACCESS_TOKEN", null) != null) {
            return true;
        }
        return false;
    }

    /**
     * Throws instead of returning null when buildView has not run, so calling hasAccessToken
     * before showImportDialog fails at once.
     */
    public final SharedPreferences getSharedPref() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
        return null;
    }

    /**
     * Builds a fresh view on each call, attaches it, shows the sheet and then moves focus to the
     * view's root.
     */
    public final void showImportDialog() {
        buildView();
        View view = contentView;
        View focusView = null;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            view = null;
        }
        setContentView(view);
        show();

        View currentView = contentView;
        if (currentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
        } else {
            focusView = currentView;
        }
        focusView.requestFocus();
    }

    private void dismissAndNotify() {
        // The dismiss happens only if the sheet is still showing, but the callback runs either
        // way.
        if (isShowing()) {
            dismiss();
        }
        Function0 callback = dismissCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    public final void setDismissCallback(Function0 callback) {
        dismissCallback = callback;
    }

    public final void setSharedPreferences(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "<set-?>");
        this.sharedPreferences = sharedPreferences;
    }

    
    /**
     * The Activity is kept rather than a plain Context because the branches in onClick call
     * startActivityForResult on it.
     */
    public ImportDialog(Activity mContext, boolean fromDashboard, ImportType importType) {
        super(mContext);
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(importType, "importType");
        this.context = mContext;
        this.fromDashboard = fromDashboard;
        this.importType = importType;
    }
}
