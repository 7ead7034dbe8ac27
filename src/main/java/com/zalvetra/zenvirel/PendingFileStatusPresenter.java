/*
 * Decides whether the signed-in user can sign a document and reports the answer through a
 * StatusCallback. loadStatus stores the context and callback, then asks the repository for either
 * a pending file or a transaction, and the reply arrives at one of two listeners. A listener's
 * onItem forwards a ready-made status code. Its writeTo works a status out of the returned data:
 * complete or declined text first, then guest access, then whether the current recipient's email
 * matches the user's. Only a signable result produces a PendingItem; every other outcome becomes a
 * status code.
 */
package com.zalvetra.zenvirel;

import android.content.Context;

import com.zalvetra.zenvirel.model.ModelConverter;
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileInfo;
import com.zalvetra.zenvirel.model.remote.document.Recipient;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;
import com.google.gson.Gson;

import app.base.ErrorHandler;
import app.document.viewmodel.DocumentFilePresenter;
import app.pending.GsonParser;
import app.prefs.SecurePreferences;
import app.resource.Resource;

import java.util.List;

public class PendingFileStatusPresenter {
    /**
     * Set only by resolveDetailsStatus for guest files; both listeners pass it along with a ready
     * item.
     */
    String accessToken;
    Context context;
    StatusCallback callback;
    /**
     * A signable outcome from writeTo goes to onPendingItemReady instead of onStatusResolved.
     */
    public int RESULT_SIGNABLE = 0;
    public static int RESULT_OTHER_RECIPIENT = 1;
    public static int RESULT_DECLINED = 3;
    public static int RESULT_COMPLETED = 4;
    public static int RESULT_ERROR = 5;
    /**
     * Both status strings are compared ignoring case, so "COMPLETE" also matches.
     */
    public String STATUS_COMPLETE = "complete";
    public String STATUS_DECLINED = "recipient_declined";
    private DocumentFilePresenter repository;
    private Gson gson;
    private SecurePreferences userSession;
    /**
     * Filled by resolveDetailsStatus and read right afterwards by detailsListener.writeTo to build
     * the PendingItem.
     */
    private PendingFileInfo pendingFileInfo;
    private String documentId;

    public PendingFileStatusPresenter(DocumentFilePresenter repository,
                                      Gson gson, SecurePreferences userSession) {
        this.repository = repository;
        this.gson = gson;
        this.userSession = userSession;
    }

    /**
     * Receives replies to loadTransaction.
     */
    private ErrorHandler.Callback2 itemListener = new ErrorHandler.Callback2() {
        @Override
        public void onItem(Resource resource) {
            Integer status = (Integer) resource.getData();
            // A missing status code is reported as RESULT_ERROR (5).
            status = (status != null) ? status : RESULT_ERROR;
            callback.onStatusResolved(status);
        }

        @Override
        public void writeTo(Resource resource) {
            PendingItem document = (PendingItem) resource.getData();
            Integer itemStatus = resolveItemStatus(document);
            // The Integer is unboxed against the int field, so this compares values, not
            // references.
            if (itemStatus == RESULT_SIGNABLE) {
                callback.onPendingItemReady(document, accessToken);
            } else {
                callback.onStatusResolved(itemStatus);
            }
        }

        @Override
        public void onDone() {

        }
    };


    /**
     * Receives replies to loadPendingFile.
     */
    private ErrorHandler.Callback2 detailsListener = new ErrorHandler.Callback2() {
        @Override
        public void onItem(Resource resource) {
            Integer status = (Integer) resource.getData();
            status = (status != null) ? status : RESULT_ERROR;
            callback.onStatusResolved(status);
        }

        @Override
        public void onDone() {

        }

        @Override
        public void writeTo(Resource resource) {
            PendingFileDetails response = (PendingFileDetails) resource.getData();
            // This must run before the converter below, because it fills pendingFileInfo and, for
            // guests, accessToken.
            Integer tdstatus = resolveDetailsStatus(response);
            if (tdstatus == RESULT_SIGNABLE) {
                String email = userSession.getUserEmail();
                PendingItem item = ModelConverter.convertToAdapterModel(
                        context, userSession, pendingFileInfo, email);
                callback.onPendingItemReady(item, accessToken);
            } else {
                callback.onStatusResolved(tdstatus);
            }
        }

    };

    private Integer resolveDetailsStatus(PendingFileDetails response) {
        Integer s = RESULT_ERROR;
        try {
            // Re-parses the response into PendingFileInfo through Gson; a failed conversion lands
            // in the catch and yields RESULT_ERROR.
            pendingFileInfo = (PendingFileInfo) new GsonParser(gson).convert(response, PendingFileInfo.class);
            // Complete and declined are checked before guest access, so a finished guest file is
            // never signable.
            if (pendingFileInfo.getStatus().equalsIgnoreCase(STATUS_COMPLETE)) {
                return RESULT_COMPLETED;
            }
            if (pendingFileInfo.getStatus().equalsIgnoreCase(STATUS_DECLINED)) {
                return RESULT_DECLINED;
            }
            if (pendingFileInfo.isGuest()) {
                accessToken = pendingFileInfo.getAccessToken();
                s = RESULT_SIGNABLE;
                return  s;
            } else {
                return resolveRecipientStatus(pendingFileInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return s;
        }
    }

    private Integer resolveItemStatus(PendingItem response) {
        Integer s = RESULT_ERROR;
        try {
            // The envelope id text is checked against the same status strings that the details
            // path uses.
            if (response.getEnvelopeId().equalsIgnoreCase(STATUS_COMPLETE)) {
                return RESULT_COMPLETED;
            }
            if (response.getEnvelopeId().equalsIgnoreCase(STATUS_DECLINED)) {
                return RESULT_DECLINED;
            }
            return resolveItemRecipientStatus(response);
        } catch (Exception e) {
            e.printStackTrace();
            return s;
        }
    }

    // The file is signable only when the current recipient is the signed-in user.
    private int resolveRecipientStatus(PendingFileInfo fileInfo) {
        int s = RESULT_ERROR;
        String hashRid = fileInfo.getHashRecipientId();
        String next = fileInfo.getNext();
        // With both values null, nothing can match. With only next set, equalsIgnoreCase(null) is
        // false for every recipient, so the loop falls through to RESULT_ERROR.
        if (null == hashRid && null == next) {
            return RESULT_ERROR;
        }
        String email = userSession.getUserEmail();
        List<Recipient> recipients = fileInfo.getRecipientList();
        if (recipients != null) {
            for (Recipient recipient : recipients) {
                // The first recipient whose id matches decides the result. For example, with ids
                // [a, B] and hashRid "b", the second recipient is chosen: if its email equals the
                // user's ignoring case the result is RESULT_SIGNABLE, otherwise
                // RESULT_OTHER_RECIPIENT.
                if (recipient.getRecipientId().equalsIgnoreCase(hashRid)) {
                    if (recipient.getEmail().equalsIgnoreCase(email)) {
                        return RESULT_SIGNABLE;
                    } else {
                        return RESULT_OTHER_RECIPIENT;
                    }
                }
            }
        }
        return s;
    }

    private int resolveItemRecipientStatus(PendingItem response) {
        int s = RESULT_ERROR;
        // The item's subject serves as the recipient id to match against.
        String hashRid = response.getSubject();
        if (null == hashRid) {
            return RESULT_ERROR;
        }
        String email = userSession.getUserEmail();
        List<RecipientItem> recipients = response.getRecipients();
        if (recipients != null) {
            for (RecipientItem recipient : recipients) {
                if (recipient.getRecipientId().equalsIgnoreCase(hashRid)) {
                    if (recipient.getEmail().equalsIgnoreCase(email)) {
                        return RESULT_SIGNABLE;
                    } else {
                        return RESULT_OTHER_RECIPIENT;
                    }
                }
            }
        }
        return s;
    }

    /**
     * Each call replaces context, callback and documentId, so a reply to an earlier call reaches
     * the latest callback. documentId must not be null; an empty id reports RESULT_ERROR without
     * sending any request.
     */
    void loadStatus(Context context, String documentId, boolean isPending, StatusCallback callback) {
        this.documentId = documentId;
        this.context = context;
        this.callback = callback;
        if (!documentId.equals("")) {
            if (isPending) {
                repository.loadPendingFile(documentId, detailsListener);
            } else {
                repository.loadTransaction(documentId, itemListener);
            }
        } else {
            callback.onStatusResolved(RESULT_ERROR);
        }
    }

    /**
     * Both methods are called from the repository listeners, except the empty-id error, which
     * loadStatus reports directly.
     */
    interface StatusCallback {
        void onStatusResolved(int statusCode);

        void onPendingItemReady(PendingItem item, String accessToken);
    }
}
