/*
 * Shows a dialog for entering a new document name, checks the input, and sends a rename or
 * reimport request through the view model. The flow runs from show, which builds the dialog, to
 * submitRename, which checks network and name, then buildRenameDocument, which packs the name into
 * a SignatureRequest, and finally sendRename, which builds the request and picks the endpoint.
 * show stores the user and merge flag in fields that the later steps read, so it must run before
 * any submit. The view model reports back through a Callback2 that opens and closes a shared
 * ProgressDialog.
 */
package app.document.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequest;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequestBody;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.util.Objects;

import app.base.ErrorHandler;
import app.document.viewmodel.RenameReimportViewModel;
import app.documents.FileUtilsKt;
import app.util.ZenviRelUtils;
import app.resource.Resource;
import kotlin.text.StringsKt;
import signatures.SignatureRequest;
import kotlin.jvm.functions.Function1;

public final class RenameDocumentDialog {
    private final String tag;
    private final Context context;
    /**
     * Set on each show call. It picks the dialog title and the progress message, and in sendRename
     * it sends the request to renameFile instead of the template or reimport endpoints.
     */
    private boolean isMerge;
    private ProgressDialog progressDialog;
    /**
     * Empty until show runs. buildRenameDocument copies it into the request id.
     */
    private String currentUser;
    private final RenameReimportViewModel renameReimportViewModel;

    public RenameDocumentDialog(Context context, RenameReimportViewModel renameReimportViewModel) {
        this.context = context;
        this.renameReimportViewModel = renameReimportViewModel;
        this.tag = RenameDocumentDialog.class.getSimpleName();
        this.currentUser = "";
    }

    public static final void onRenameFinished(RenameDocumentDialog renameDocumentDialog) {
        renameDocumentDialog.hideProgress();
    }

    public static final void onRenameStarted(RenameDocumentDialog renameDocumentDialog) {
        renameDocumentDialog.showProgress();
    }

    /**
     * Maps the dialog input onto a SignatureRequest. The new name goes in as given, and the
     * document id becomes the owner. A null item leaves the owner, file name and type null.
     */
    private final SignatureRequest buildRenameDocument(String str, DocumentItem documentItem) {
        SignatureRequest signatureRequest = new SignatureRequest();
        signatureRequest.setRequestOwner(documentItem != null ? documentItem.getDocumentId() : null);
        signatureRequest.setNewFileName(str);
        signatureRequest.setRequestId(this.currentUser);
        signatureRequest.setUserFileName(documentItem != null ? documentItem.getFileName() : null);
        signatureRequest.setUserFileType(documentItem != null ? documentItem.getType() : null);
        return signatureRequest;
    }

    /**
     * Dismisses only a dialog that is actually showing. The reference is cleared only in that
     * case, so a dialog that was created but is not showing stays referenced.
     */
    private final void hideProgress() {
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = this.progressDialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
            this.progressDialog = null;
        }
    }

    /**
     * Builds a new non-cancelable dialog on every call and overwrites the field. The message
     * depends on isMerge: the merge text if it is true, the renaming text otherwise.
     */
    private final void showProgress() {
        this.progressDialog = new ProgressDialog(this.context);
        if (this.isMerge) {
            this.progressDialog.setCancelable(false);
            ProgressDialog progressDialog = this.progressDialog;
            if (progressDialog != null) {
                progressDialog.setMessage(this.context.getString(R.string.doc_merge_progress));
            }
        } else {
            this.progressDialog.setCancelable(false);
            ProgressDialog progressDialog2 = this.progressDialog;
            if (progressDialog2 != null) {
                progressDialog2.setMessage(this.context.getString(R.string.renaming_document));
            }
        }
        ProgressDialog progressDialog3 = this.progressDialog;
        if (progressDialog3 != null) {
            progressDialog3.show();
        }
    }

    /**
     * The keyboard is hidden before dismissing, while the EditText is still attached to the
     * window.
     */
    private static final void onCancelClicked(RenameDocumentDialog renameDocumentDialog, EditText editText, DialogInterface dialogInterface, int i) {
        ZenviRelUtils.hideKeyboard(renameDocumentDialog.context, editText);
        dialogInterface.dismiss();
    }

    private static final void onOkClicked(RenameDocumentDialog renameDocumentDialog, EditText editText, DocumentItem documentItem, AlertDialog alertDialog, Function1 handleResponse, Function1 handleError, View view) {
        renameDocumentDialog.submitRename(editText, documentItem, alertDialog, handleResponse, handleError);
    }

    /**
     * Handles editor actions for the name field and submits only on the Done action.
     */
    private static final boolean onDoneAction(RenameDocumentDialog renameDocumentDialog, EditText editText, DocumentItem documentItem, AlertDialog alertDialog, Function1 handleResponse, Function1 handleError, TextView textView, int i, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE
        if (i != 6) {
            // Returning false lets the system handle other editor actions as usual.
            return false;
        }
        renameDocumentDialog.submitRename(editText, documentItem, alertDialog, handleResponse, handleError);
        return true;
    }

    /**
     * Wraps the caller's callbacks in a Callback2. onDone shows progress. writeTo hides progress
     * and passes the response data to handleResponse. onItem hides progress and passes the
     * ErrorResponse to handleError only when it is non-null, so a failure without data reaches no
     * caller callback.
     */
    private final void sendRename(SignatureRequest renameDocument, DocumentItem documentItem, final Function1 handleResponse, final Function1 handleError) {
        ErrorHandler.Callback2 callback2 = new ErrorHandler.Callback2() {
            @Override
            public void onDone() {
                onRenameStarted(RenameDocumentDialog.this);
            }

            @Override
            public void writeTo(Resource resource) {
                onRenameFinished(RenameDocumentDialog.this);
                handleResponse.invoke(resource.getData());
            }

            @Override
            public void onItem(Resource resource) {
                onRenameFinished(RenameDocumentDialog.this);
                ErrorResponse errorResponse = (ErrorResponse) resource.getData();
                if (errorResponse != null) {
                    handleError.invoke(errorResponse);
                }
            }
        };
        // The body name and the request's newFileName can differ. For type "7" the body gets the
        // name with its extension stripped, while newFileName keeps the extended name built in
        // submitRename.
        String requestFileName = renameDocument.getNewFileName();
        // file type "7" marks a template
        if (Objects.equals(documentItem != null ? documentItem.getType() : null, "7")) {
            requestFileName = FileUtilsKt.stripExtension(requestFileName);
            if (requestFileName == null) {
                // A null result from stripExtension becomes an empty body name, so the request
                // body never carries null.
                requestFileName = "";
            }
        }
        RenameReimportRequestBody renameReimportRequestBody = new RenameReimportRequestBody(requestFileName);
        String convertFileType = ZenviRelUtil.convertFileType(renameDocument.getUserFileType());
        String requestOwner = renameDocument.getRequestOwner();
        String newFileName = renameDocument.getNewFileName();
        String userFileName = renameDocument.getUserFileName();
        RenameReimportRequest renameReimportRequest = new RenameReimportRequest(renameReimportRequestBody, convertFileType, requestOwner, newFileName, userFileName);
        // Endpoint choice: merge mode always calls renameFile, whatever the type. Otherwise type
        // "7" calls renameAndReimportFile, and every other type, null included, calls
        // reimportFile.
        if (this.isMerge) {
            this.renameReimportViewModel.renameFile(renameReimportRequest, callback2);
            return;
        }
        if (Objects.equals(documentItem != null ? documentItem.getType() : null, "7")) {
            this.renameReimportViewModel.renameAndReimportFile(renameReimportRequest, callback2);
        } else {
            this.renameReimportViewModel.reimportFile(renameReimportRequest, callback2);
        }
    }

    /**
     * Opens the rename dialog with the field filled in with the item's current name, or empty if
     * there is none. The cursor is placed at the end. Both the OK button and the keyboard Done
     * action lead to submitRename with the same callbacks.
     */
    public final void show(String currentUser, boolean isMerge, final DocumentItem documentItem, final Function1 handleResponse, final Function1 handleError) {
        this.currentUser = currentUser;
        this.isMerge = isMerge;
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.rename_document, null);
        final EditText editText = (EditText) dialogView.findViewById(R.id.rename_doc);
        String currentName = documentItem != null ? documentItem.getName() : null;
        editText.setText(currentName != null ? currentName : "");
        final EditText editText2 = editText;
        editText2.setSelection(editText2.getText().length());
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setCancelable(true);
        builder.setView(dialogView);
        // Title choice: the reimport title in merge mode, otherwise the template title for type
        // "7", otherwise the document title.
        builder.setTitle(this.isMerge ? R.string.reimport_document : Objects.equals(documentItem != null ? documentItem.getType() : null, "7") ? R.string.rename_template : R.string.rename_document);
        // The OK button is added with no listener here. Its real listener is attached after show,
        // because AlertDialog dismisses itself on a builder-supplied positive click, and
        // submitRename must decide when to dismiss.
        builder.setPositiveButton(this.context.getString(R.string.ok), null);
        builder.setNegativeButton(this.context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                onCancelClicked(RenameDocumentDialog.this, editText2, dialogInterface, i);
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        ZenviRelUtils.adjustDialogButtonSizes(dialog);
        // getButton returns the button only after show(), so this must follow dialog.show(). The
        // value -1 is DialogInterface.BUTTON_POSITIVE, the OK button.
        View button = dialog.getButton(-1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onOkClicked(RenameDocumentDialog.this, editText2, documentItem, dialog, handleResponse, handleError, view);
            }
        });
        editText2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return onDoneAction(RenameDocumentDialog.this, editText2, documentItem, dialog, handleResponse, handleError, textView, i, keyEvent);
            }
        });
    }

    /**
     * Runs three checks in order: network, name validity, then a non-empty name. Each failure
     * reports an ErrorResponse with code 0 through handleError and closes the dialog. No request
     * is sent in those cases.
     */
    private final void submitRename(EditText editText, DocumentItem documentItem, DialogInterface dialogInterface, Function1 handleResponse, Function1 handleError) {
        if (!ZenviRelUtils.isNetworkConnected(this.context)) {
            ZenviRelUtils.hideKeyboard(this.context, editText);
            // With no connection, the error carries the key "no_internet" and a localized message.
            handleError.invoke(new ErrorResponse(0, new ErrorBody("no_internet", this.context.getString(R.string.error_internet_connection_try_again))));
            dialogInterface.dismiss();
            return;
        }
        // trimmed text of the name field
        String newName = StringsKt.trim(editText.getText().toString()).toString();
        // An empty name gets the "nothing entered" message. Any other invalid name is treated as
        // containing forbidden characters. For example, an input of "   " trims to "" and takes
        // the first branch.
        if (!FileUtilsKt.isValidFileName(newName)) {
            String message;
            if (TextUtils.isEmpty(newName)) {
                message = this.context.getString(R.string.error_nothing_entered);
            } else {
                message = this.context.getString(R.string.error_special_chars_not_allowed);
            }
            ZenviRelUtils.hideKeyboard(this.context, editText);
            handleError.invoke(new ErrorResponse(0, new ErrorBody("invalid_file_name", message)));
            dialogInterface.dismiss();
            return;
        }
        // If the trimmed name is empty but passed the validity check, nothing is sent, and the
        // dialog and keyboard stay as they are.
        boolean hasName = true;
        if (newName.length() <= 0) {
            hasName = false;
        }
        if (hasName) {
            // The request is sent before the dialog is dismissed, and progress is handled by the
            // Callback2 in sendRename.
            sendRename(buildRenameDocument(FileUtilsKt.withPdfExtension(newName), documentItem), documentItem, handleResponse, handleError);
            dialogInterface.dismiss();
            ZenviRelUtils.hideKeyboard(this.context, editText);
        }
    }
}
