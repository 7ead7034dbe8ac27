/*
 * Deletes a list of documents in one server request and reports the outcome. deleteDocuments sorts
 * each SignatureDetails2 into one of five DeleteDocumentDetails containers by its owner status,
 * then sends them together through DeleteDocumentViewModel. The callback shows a progress dialog
 * in onDone, treats writeTo as success and onItem as failure, and both outcomes end in
 * handleDeleteResult. handleDeleteResult broadcasts a refresh, refreshes the search list if one
 * was given, informs the DeleteListener and maps error codes to dialogs. Callers must go through
 * deleteFromListFragment or deleteFromSearchList, which set documents and context before the
 * request starts.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.base.ErrorHandler;
import app.document.viewmodel.DeleteDocumentViewModel;
import app.resource.Resource;
import signatures.SignatureDetails2;
import app.util.ZenviRelUtils;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.document.DeleteDocumentDetails;
import com.zalvetra.zenvirel.model.remote.document.DeleteDocumentRequest;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;

public class DocumentDeleter {
    private final String logTag = getClass().getSimpleName();
    private Context context;
    /**
     * Raw list; every element must be a SignatureDetails2, or deleteDocuments fails with a
     * ClassCastException.
     */
    private List documents;
    /**
     * Progress dialog to show while we communicate with server
     */
    private ProgressDialog progressDialog;
    private Fragment fragment;
    /**
     * Only set by deleteFromSearchList. When non-null, it is refreshed after every finished
     * delete.
     */
    private RefreshableList listFragment;
    private DeleteListener listener = null;
    private BaseCredentialsManager credentialsManager;
    private DeleteDocumentViewModel deleteClient;

    public DocumentDeleter(BaseCredentialsManager credentialsManager,
                           DeleteDocumentViewModel  deleteClient) {

        this.deleteClient = deleteClient;
        this.credentialsManager = credentialsManager;
    }

    private void deleteDocuments() {
        Iterator itr = documents.iterator();

        // One container per owner status. The request always carries all five, whether empty or
        // not.
        final DeleteDocumentDetails sentDocumentContainer = new DeleteDocumentDetails();
        final DeleteDocumentDetails receivedDocumentsContainer = new DeleteDocumentDetails();
        final DeleteDocumentDetails completedDocumentsContainer = new DeleteDocumentDetails();
        final DeleteDocumentDetails singityTemplatesContainer = new DeleteDocumentDetails();
        final DeleteDocumentDetails draftDocumentsContainer = new DeleteDocumentDetails();

        while (itr.hasNext()) {
            final SignatureDetails2 ds = (SignatureDetails2) itr.next();

            final String status = ds.getSignatureOwner();
            // A missing id is sent as "-1", so each container's id and name lists keep the same
            // length and order.
            String signatureId = ds.getSignatureId() == null ? "-1": ds.getSignatureId();
            final String signatureName = ds.getSignatureName();
            // Status codes other than 0, 1, 2, 4 and 7 match no case, so such documents are left
            // out of the request.
            switch (status) {
                case "0": {
                    sentDocumentContainer.getFileIds().add(signatureId);
                    sentDocumentContainer.getNameList().add(signatureName);
                }
                break;

                case "1": {
                    completedDocumentsContainer.getFileIds().add(signatureId);
                    completedDocumentsContainer.getNameList().add(signatureName);
                }
                break;

                case "2": {
                    receivedDocumentsContainer.getFileIds().add(signatureId);
                    receivedDocumentsContainer.getNameList().add(signatureName);
                }
                break;

                case "4": {
                    draftDocumentsContainer.getFileIds().add(signatureId);
                    draftDocumentsContainer.getNameList().add(signatureName);
                }
                break;

                case "7": {
                    singityTemplatesContainer.getFileIds().add(signatureId);
                    singityTemplatesContainer.getNameList().add(signatureName);
                }
                break;
            }
        }

        final DeleteDocumentRequest deleteDocuments = new DeleteDocumentRequest(sentDocumentContainer,
                receivedDocumentsContainer, completedDocumentsContainer, singityTemplatesContainer,
                draftDocumentsContainer);

        // The progress dialog created in onDone is kept in the shared field, so both result paths
        // and handleDeleteResult can dismiss it.
        this.deleteClient.deleteDocument(deleteDocuments, new ErrorHandler.Callback2() {

            @Override
            public void onItem(Resource resource) {
                if (progressDialog != null && progressDialog.isShowing() &&
                        !((Activity) context).isFinishing()) {
                    progressDialog.dismiss();
                }

                ErrorResponse errorResponse = (ErrorResponse) resource.getData();
                handleDeleteResult(errorResponse.getStatusCode());
            }

            @Override
            public void onDone() {
                //show progress dialog
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(context.getString(R.string.doc_delete_progress));
                progressDialog.show();
            }

            @Override
            public void writeTo(Resource resource) {
                if (progressDialog != null && progressDialog.isShowing() &&
                        !((Activity)context).isFinishing()) {
                    progressDialog.dismiss();
                }

                if (singityTemplatesContainer.getFileIds().size() > 0) {
                    MixpanelTracker.trackEvent(context, "DELETE_TEMPLATE_SUCCESS", null);
                }

                handleDeleteResult(0);
            }
        });
    }

    /**
     * Runs for both outcomes. The listener gets true only for status 0. Example: 404 gives
     * onDeleted(false) and then the file-not-found dialog; 503 is at least 500 and gives the
     * deletion failure dialog; 400 gives onDeleted(false) with no dialog. The context is cast to
     * Activity here, so it must be one.
     */
    private void handleDeleteResult(int statusCode) {

        //hide progress dialog
        if (progressDialog != null && progressDialog.isShowing() &&
                !((Activity) context).isFinishing()) {
            progressDialog.dismiss();
        }

        ZenviRelUtils.sendLocalBroadcast(context,
                new Intent().setAction("broadcast_refresh_all"));

        //refresh list
        if (listFragment != null) {
            listFragment.refreshList();

        }

        if (listener != null) {
            listener.onDeleted(statusCode == 0);
        }

        AppLogger.debug("ZenviRelLog", "DeleteDocument-onPostExecute");
        // A 401 shows a forced logout dialog that uses the credentials manager passed to the
        // constructor.
        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            //force user to log out
            ZenviRelUtils.showLogoutDialog(credentialsManager, (Activity) context,
                    context.getResources().getString(R.string.auth_failure));
        } else if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
            //show alert dialog for 'file not found'
            ZenviRelUtils.showErrorDialog(context,
                    context.getResources().getString(R.string.file_not_found));
        } else if (statusCode >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
            //show alert dialog for server error
            ZenviRelUtils.showErrorDialog(context,
                    context.getResources().getString(R.string.deletion_failure_msg));
        }
    }

    /**
     * Sets the state deleteDocuments reads and then starts the request. No search list is
     * refreshed on this path, so the list relies on the refresh broadcast.
     */
    public void deleteFromListFragment(Fragment fragment, Context context, List documents) {
        this.documents = documents;
        this.context = context;
        this.fragment = fragment;
        deleteDocuments();
    }

    /**
     * Like deleteFromListFragment, but it also refreshes the given list directly once the delete
     * finishes.
     */
    public void deleteFromSearchList(RefreshableList fragment, Context context, List documents) {
        this.documents = documents;
        this.context = context;
        this.listFragment = fragment;
        deleteDocuments();
    }

    public void setDeleteListener(DeleteListener l) {
        this.listener = l;
    }

    public interface DeleteListener {
        void onDeleted(boolean isDeleted);
    }

    /**
     * The search results list (file_listing.search.SearchListFragment) that deleteFromSearchList
     * refreshes directly once a delete has finished, on success and on failure alike.
     */
    public interface RefreshableList {
        void refreshList();
    }
}
