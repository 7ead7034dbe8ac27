/*
 * Sends a reminder for a pending document through DocumentFilePresenter and shows a progress
 * dialog while the request runs. sendReminder reads the item's file id and passes it, with the
 * notifyAll flag fixed at construction, to the presenter. The presenter's Callback2 opens progress
 * in onDone and closes it in writeTo or onItem, then calls exactly one of the caller's success or
 * error callbacks.
 */
package app.document.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.document.PendingDocumnetReminderResponse;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;

import app.base.ErrorHandler;
import app.document.viewmodel.DocumentFilePresenter;
import app.resource.Resource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SendReminderPresenter {
    private final String tag;
    private final Context context;
    /**
     * Passed unchanged to every sendReminder call on this instance.
     */
    private final boolean notifyAll;
    private ProgressDialog progressDialog;
    private final DocumentFilePresenter pendingViewModel;

    public SendReminderPresenter(Context context, DocumentFilePresenter pendingViewModel, boolean notifyAll) {
        this.context = context;
        this.pendingViewModel = pendingViewModel;
        this.notifyAll = notifyAll;
        this.tag = SendReminderPresenter.class.getSimpleName();
    }

    public static final void onReminderFinished(SendReminderPresenter sendReminderPresenter) {
        sendReminderPresenter.hideProgress();
    }

    public static final void onReminderStarted(SendReminderPresenter sendReminderPresenter) {
        sendReminderPresenter.showProgress();
    }

    /**
     * Clears the reference only when the dialog was showing.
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
     * Uses getFileId as the id sent to the presenter. A null item or a null file id returns
     * silently, and neither callback is called.
     */
    public final void sendReminder(DocumentItem documentItem, final Function1 handleSuccess, final Function0 handleError) {
        String documentId;
        if (documentItem == null || (documentId = documentItem.getFileId()) == null) {
            return;
        }
        this.pendingViewModel.sendReminder(documentId, this.notifyAll, new ErrorHandler.Callback2() {
            @Override
            public void onDone() {
                onReminderStarted(SendReminderPresenter.this);
            }

            @Override
            public void writeTo(Resource resource) {
                PendingDocumnetReminderResponse pendingDocumnetReminderResponse = (PendingDocumnetReminderResponse) resource.getData();
                onReminderFinished(SendReminderPresenter.this);
                // Progress is hidden before this check. A null response or one not marked
                // successful goes to handleError, which takes no arguments, so the failure details
                // are not passed on.
                if (pendingDocumnetReminderResponse == null || !pendingDocumnetReminderResponse.isSuccessFul()) {
                    handleError.invoke();
                } else {
                    handleSuccess.invoke(pendingDocumnetReminderResponse);
                }
            }

            @Override
            public void onItem(Resource resource) {
                // A failure through onItem gives the caller the same no-argument error callback as
                // an unsuccessful response.
                onReminderFinished(SendReminderPresenter.this);
                handleError.invoke();
            }
        });
    }

    private final void showProgress() {
        ProgressDialog progressDialog2 = new ProgressDialog(this.context);
        this.progressDialog = progressDialog2;
        progressDialog2.setCancelable(false);
        ProgressDialog progressDialog3 = this.progressDialog;
        if (progressDialog3 != null) {
            Context context2 = this.context;
            // With a null context the message is set to null and the dialog still shows.
            progressDialog3.setMessage(context2 != null ? context2.getString(R.string.sending_reminder) : null);
        }
        ProgressDialog progressDialog4 = this.progressDialog;
        if (progressDialog4 != null) {
            progressDialog4.show();
        }
    }
}
