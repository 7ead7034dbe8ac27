/*
 * Voids a document through DocumentFilePresenter and shows a progress dialog while the request
 * runs. voidDocument passes the document id and a flag to the presenter's checkSignature. The
 * returned Callback2 shows progress in onDone, then hides it and calls either the success or the
 * error callback, neither of which receives any data.
 */
package app.document.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.zalvetra.zenvirel.R;

import app.base.ErrorHandler;
import app.document.viewmodel.DocumentFilePresenter;
import app.resource.Resource;
import kotlin.jvm.functions.Function0;

public final class VoidDocumentPresenter {
    private final String tag;
    private final Context context;
    private ProgressDialog progressDialog;
    private final DocumentFilePresenter pendingViewModel;

    public VoidDocumentPresenter(Context context, DocumentFilePresenter pendingViewModel) {
        this.context = context;
        this.pendingViewModel = pendingViewModel;
        this.tag = VoidDocumentPresenter.class.getSimpleName();
    }

    public static final void onVoidStarted(VoidDocumentPresenter voidDocumentPresenter) {
        voidDocumentPresenter.showProgress();
    }

    public static final void onVoidFinished(VoidDocumentPresenter voidDocumentPresenter) {
        voidDocumentPresenter.hideProgress();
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
     * A null document id returns without calling either callback.
     */
    public final void voidDocument(String documentId, boolean flag, final Function0 handleSuccess, final Function0 handleError) {
        if (documentId == null) {
            return;
        }
        // The second argument is always null here. flag is passed through unchanged.
        this.pendingViewModel.checkSignature(documentId, null, flag, new ErrorHandler.Callback2() {
            @Override
            public void onDone() {
                onVoidStarted(VoidDocumentPresenter.this);
            }

            @Override
            public void writeTo(Resource resource) {
                // The resource is ignored, and success only signals that the call finished.
                onVoidFinished(VoidDocumentPresenter.this);
                handleSuccess.invoke();
            }

            @Override
            public void onItem(Resource resource) {
                // Any failure, whatever the resource holds, becomes a single no-argument error
                // callback.
                onVoidFinished(VoidDocumentPresenter.this);
                handleError.invoke();
            }
        });
    }

    /**
     * Creates a new non-cancelable dialog each time and replaces the stored one. A null context
     * gives a null message.
     */
    private final void showProgress() {
        ProgressDialog progressDialog2 = new ProgressDialog(this.context);
        this.progressDialog = progressDialog2;
        progressDialog2.setCancelable(false);
        ProgressDialog progressDialog3 = this.progressDialog;
        if (progressDialog3 != null) {
            Context context2 = this.context;
            progressDialog3.setMessage(context2 != null ? context2.getString(R.string.voiding_document) : null);
        }
        ProgressDialog progressDialog4 = this.progressDialog;
        if (progressDialog4 != null) {
            progressDialog4.show();
        }
    }
}
