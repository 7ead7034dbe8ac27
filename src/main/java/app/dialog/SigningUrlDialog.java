/*
 * Fetches fresh signing details for a pending or signed document, merges them into the document,
 * and opens the document detail screen once no signing step is still outstanding.
 * Companion.showIfRequired decides whether the dialog is needed and shows it with the caller's
 * arguments. onCreate reads the document from those arguments, onCreateView starts the load, and
 * callbacks on the injected presenter report progress, errors and the result. Success and error
 * results end in dismiss, and each dismissal releases the presenter, which must be injected before
 * the view is created.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.ErrorHandler;
import app.resource.Resource;
import app.ui.InjectableDialogFragment;
import util.EasySignUtil;
import app.document.viewmodel.DocumentFilePresenter;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.SignedItem;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Dialog that loads the signing details of a document before it is opened.
 */
public final class SigningUrlDialog extends InjectableDialogFragment {

    /**
     * Holds the entry point and the signing checks. This is the only instance, since its
     * constructor is private.
     */
    public static final Companion Companion = new Companion();
    /**
     * Compared with recipient emails while ignoring case. It is saved across recreation because
     * the no-argument constructor leaves it null.
     */
    private String currentUserEmail;
    /**
     * Read from the "DOCUMENT_OBJECT" argument in onCreate. It is null when that argument is
     * absent, and then loadSigningUrl dismisses at once.
     */
    private DocumentItem document;

    /**
     * kotlin.lazy runs the lookup only on first use and keeps its result, null included, for later
     * calls. The lookup needs the fragment's view, which exists only after onCreateView returns.
     */
    private final kotlin.Lazy progressView$delegate = kotlin.LazyKt.lazy(() -> {
        View view = getView();
        return view != null ? view.findViewById(R.id.ll_signing_url_progress) : null;
    });

    /**
     * Set from outside through SigningUrlDialogBase.setPendingDocumentsViewModel.
     */
    public DocumentFilePresenter pendingDocumentsViewModel;

    public SigningUrlDialog() {
    }

    public SigningUrlDialog(String currentUserEmail) {
        this.currentUserEmail = currentUserEmail;
    }

    /**
     * Throws instead of returning null, so a missing injection fails at its first use in
     * loadSigningUrl or onDismiss.
     */
    public final DocumentFilePresenter getPendingDocumentsViewModel() {
        DocumentFilePresenter filePresenter = pendingDocumentsViewModel;
        if (filePresenter != null) {
            return filePresenter;
        } else {
            throw new IllegalStateException("pendingDocumentsViewModel");
        }
    }

    /**
     * Handles error when signing URL fetch fails.
     */
    private void handleSigningError(Resource error) {
        String message;
        // Lost connectivity takes priority over the server message and shows the fixed retry text.
        // Otherwise the toast shows the error's message, or empty text when it has none.
        if (!EasySignUtil.isConnected(getContext())) {
            message = getString(R.string.error_internet_connection_try_again);
        } else {
            message = error.getMessage();
            if (message == null) {
                message = "";
            }
        }
        showToast(message);
        // Dismisses after the toast, so a failed load always closes the dialog.
        dismiss();
    }

    /**
     * Shows a toast message.
     */
    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            currentUserEmail = savedInstanceState.getString("CURRENT_USER_EMAIL");
        }
        // Set in onCreate because a style applied after the dialog is built has no effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
        document = getArguments() != null ? (DocumentItem) getArguments().get("DOCUMENT_OBJECT") : null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("CURRENT_USER_EMAIL", currentUserEmail);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_envelope_progress_dialog, container, false /* attachToRoot */);
        // The load starts while the view is being created, and its callbacks may fire after this
        // method returns.
        loadSigningUrl();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs before super.onDismiss on each dismissal, whether it follows an error, a result or
        // user action.
        getPendingDocumentsViewModel().release();
        super.onDismiss(dialog);
    }

    private View getProgressView() {
        return (View) progressView$delegate.getValue();
    }

    /**
     * Applies the pending results to documents.
     */
    private void applyPendingResult(PendingItem updatedDetails) {
        // Only a DocumentHostFragment parent with non-null arguments receives the merged document.
        // Otherwise the result is dropped and the dialog just closes.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DocumentHostFragment) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // The stale document is removed here and put back only when the detail screen is
                // opened.
                arguments.remove("DOCUMENT_OBJECT");
                DocumentItem document = this.document;
                if (document instanceof PendingItem) {
                    PendingItem pendingItem = (PendingItem) document;
                    // Envelope infos are replaced as a whole, while recipients are merged by id.
                    // Each updated recipient's signing URLs go to the first local recipient with
                    // the same id, and updated recipients with no local match are ignored.
                    pendingItem.setEnvelopeInfos(updatedDetails.getEnvelopeInfos());
                    List updatedRecipients = updatedDetails.getRecipients();
                    Iterator updatedIterator =
                            (updatedRecipients != null ? updatedRecipients : kotlin.collections.CollectionsKt.emptyList()).iterator();
                    while (updatedIterator.hasNext()) {
                        RecipientItem updatedRecipient = (RecipientItem) updatedIterator.next();
                        List recipients = pendingItem.getRecipients();
                        RecipientItem matchingRecipient = null;
                        if (recipients != null) {
                            Iterator iterator = recipients.iterator();
                            while (iterator.hasNext()) {
                                RecipientItem recipient = (RecipientItem) iterator.next();
                                if (Objects.equals(recipient.getId(), updatedRecipient.getId())) {
                                    matchingRecipient = recipient;
                                    break;
                                }
                            }
                        }
                        if (matchingRecipient != null) {
                            matchingRecipient.setSigningUrls(updatedRecipient.getSigningUrls());
                        }

                        // Runs once per updated recipient. It flags the first recipient whose
                        // email equals currentUserEmail ignoring case. With no updated recipients,
                        // no one is flagged.
                        List currentRecipients = pendingItem.getRecipients();
                        RecipientItem selfRecipient = null;
                        if (currentRecipients != null) {
                            Iterator iterator = currentRecipients.iterator();
                            while (iterator.hasNext()) {
                                RecipientItem recipient = (RecipientItem) iterator.next();
                                if (recipient.getEmail() != null && kotlin.text.StringsKt.equals(recipient.getEmail(), currentUserEmail, true)) {
                                    selfRecipient = recipient;
                                    break;
                                }
                            }
                        }
                        if (selfRecipient != null) {
                            selfRecipient.setCurrentUser(true);
                        }
                    }
                } else if (document instanceof SignedItem) {
                    SignedItem signedItem = (SignedItem) document;
                    // Same merge as the pending branch, applied to a signed document.
                    signedItem.setEnvelopeInfos(updatedDetails.getEnvelopeInfos());
                    List updatedRecipients = updatedDetails.getRecipients();
                    Iterator updatedIterator =
                            (updatedRecipients != null ? updatedRecipients : kotlin.collections.CollectionsKt.emptyList()).iterator();
                    while (updatedIterator.hasNext()) {
                        RecipientItem updatedRecipient = (RecipientItem) updatedIterator.next();
                        List recipients = signedItem.getRecipients();
                        RecipientItem matchingRecipient = null;
                        if (recipients != null) {
                            Iterator iterator = recipients.iterator();
                            while (iterator.hasNext()) {
                                RecipientItem recipient = (RecipientItem) iterator.next();
                                if (Objects.equals(recipient.getId(), updatedRecipient.getId())) {
                                    matchingRecipient = recipient;
                                    break;
                                }
                            }
                        }
                        if (matchingRecipient != null) {
                            matchingRecipient.setSigningUrls(updatedRecipient.getSigningUrls());
                        }

                        List currentRecipients = signedItem.getRecipients();
                        RecipientItem selfRecipient = null;
                        if (currentRecipients != null) {
                            Iterator iterator = currentRecipients.iterator();
                            while (iterator.hasNext()) {
                                RecipientItem recipient = (RecipientItem) iterator.next();
                                if (recipient.getEmail() != null && kotlin.text.StringsKt.equals(recipient.getEmail(), currentUserEmail, true)) {
                                    selfRecipient = recipient;
                                    break;
                                }
                            }
                        }
                        if (selfRecipient != null) {
                            selfRecipient.setCurrentUser(true);
                        }
                    }
                }

                // Rechecked after the merge. If signing is no longer required, the merged document
                // goes back into the arguments and the detail screen opens. If a step is still
                // open, only an error toast shows.
                if (!Companion.checkSigningRequired(this.document, currentUserEmail)) {
                    arguments.putParcelable("DOCUMENT_OBJECT", document);
                    ((DocumentHostFragment) parentFragment).showDocumentDetailFragment(arguments);
                } else {
                    String message = getString(R.string.error_something_went_wrong);
                    showToast(message);
                }
            }
        }

        // Reached whenever the result is applied, so the dialog closes whether or not the detail
        // screen opened.
        dismiss();
    }

    /**
     * Loads the signing URL for the document.
     */
    private void loadSigningUrl() {
        // Picks the id to load. A renewable pending item uses its thumbnail URL field, other
        // pending items use their document id, and a signed item uses its file id as a string with
        // renewable false. Any other document, or a signed item without a file id, yields no id
        // and the dialog closes.
        DocumentItem document = this.document;
        String documentId;
        boolean renewable;
        if (document instanceof PendingItem) {
            PendingItem pendingItem = (PendingItem) document;
            if (pendingItem.isRenewable()) {
                documentId = pendingItem.getThumbnailUrl();
            } else {
                documentId = pendingItem.getDocumentId();
            }
            renewable = pendingItem.isRenewable();
        } else {
            Long fileId;
            if (document instanceof SignedItem && (fileId = ((SignedItem) document).getFileId()) != null) {
                documentId = fileId.toString();
            } else {
                documentId = null;
            }
            renewable = false;
        }

        if (documentId != null) {
            getPendingDocumentsViewModel().setFileDetailsListener(new ErrorHandler.Callback2() {
                @Override
                public void onItem(Resource error) {
                    handleSigningError(error);
                }

                @Override
                public void onDone() {
                    // Null-checked because the lazy lookup yields null when the fragment had no
                    // view at its first use.
                    View progressView = getProgressView();
                    if (progressView != null) {
                        progressView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void writeTo(Resource response) {
                    // The response data is cast to PendingItem even when the document is a signed
                    // item. A null payload applies nothing and does not dismiss here.
                    PendingItem updatedDetails = (PendingItem) response.getData();
                    if (updatedDetails != null) {
                        applyPendingResult(updatedDetails);
                    }
                }
            });
            getPendingDocumentsViewModel().loadFileDetails(documentId, renewable);
        } else {
            dismiss();
        }
    }

    /**
     * Companion object for SigningUrlDialog.
     */
    public static final class Companion {

        /**
         * Signing is required for a pending or signed document when it is editable with no
         * envelope infos yet, or when hasPendingRecipient finds an outstanding signer. Other
         * document types never require it. For example, an editable item with null envelope infos
         * is required whatever its recipients are.
         */
        private boolean checkSigningRequired(DocumentItem document, String currentUserEmail) {
            if (document instanceof PendingItem) {
                PendingItem pending = (PendingItem) document;
                if (!(pending.isEditable() && pending.getEnvelopeInfos() == null)
                        && !hasPendingRecipient(
                                pending.getRecipients(),
                                pending.getSenderId(),
                                currentUserEmail
                        )) {
                    return false;
                }
                return true;
            }
            if (document instanceof SignedItem) {
                SignedItem signed = (SignedItem) document;
                if (!(signed.isEditable() && signed.getEnvelopeInfos() == null)
                        && !hasPendingRecipient(
                                signed.getRecipients(),
                                signed.getSenderId(),
                                currentUserEmail
                        )) {
                    return false;
                }
                return true;
            }
            return false;
        }

        /**
         * Checks whether the current user, or any recipient when the current user is the sender,
         * has a signing order but no signing URLs yet.
         */
        private boolean hasPendingRecipient(
                List recipients,
                String senderId,
                String currentUserEmail) {
            // Takes the first recipient whose email matches the current user, ignoring case.
            RecipientItem selfRecipient = null;
            if (recipients != null) {
                Iterator iterator = recipients.iterator();
                while (iterator.hasNext()) {
                    RecipientItem recipient = (RecipientItem) iterator.next();
                    String email = recipient.getEmail();
                    if (email != null && kotlin.text.StringsKt.equals(email, currentUserEmail, true)) {
                        selfRecipient = recipient;
                        break;
                    }
                }
            }

            Long selfOrder;
            long selfOrderValue;
            // A missing recipient or a null signing order counts as order 0, and order 0 is never
            // pending.
            if (selfRecipient != null && (selfOrder = selfRecipient.getSigningOrder()) != null) {
                selfOrderValue = selfOrder;
            } else {
                selfOrderValue = 0L;
            }
            // For example, a user at signing order 2 with null signing URLs is pending, while the
            // same user with URLs present, or at order 0, is not.
            boolean selfPending = selfOrderValue > 0L
                    && (selfRecipient == null || selfRecipient.getSigningUrls() == null);

            boolean senderPending = false;
            // Unlike the recipient search, this compares senderId with the email exactly, case
            // included. When they match, any recipient with a positive order and no URLs makes the
            // result true.
            if (Objects.equals(senderId, currentUserEmail) && recipients != null) {
                Iterator iterator = recipients.iterator();
                while (iterator.hasNext()) {
                    RecipientItem recipient = (RecipientItem) iterator.next();
                    Long order = recipient.getSigningOrder();
                    if ((order != null ? order.longValue() : 0L) > 0L && recipient.getSigningUrls() == null) {
                        senderPending = true;
                        break;
                    }
                }
            }

            return selfPending || senderPending;
        }

        /**
         * Shows the dialog if signing is required.
         */
        public final boolean showIfRequired(
                DocumentItem document,
                Bundle args,
                FragmentManager childFragmentManager,
                String currentUserEmail) {
            // Returns true only when it showed the dialog, which is added to the child fragment
            // manager under the class's simple name.
            if (this.checkSigningRequired(document, currentUserEmail)) {
                SigningUrlDialog dialog = new SigningUrlDialog(currentUserEmail);
                // The args must carry the document under "DOCUMENT_OBJECT", since onCreate reads
                // it from there.
                dialog.setArguments(args);
                dialog.show(childFragmentManager, SigningUrlDialog.class.getSimpleName());
                return true;
            }
            return false;
        }

        private Companion() {
        }
    }
}
