/*
 * Runs signature-request work on an IntentService worker thread, one intent at a time. It answers
 * callers through local broadcasts that reuse the action they sent. The create action reads a
 * RequestForSignature parcelable and marker and page extras, then calls
 * v4CreateRequestForPendingDocument. It replies with RESPONSE_CODE 201 plus pending_file_id, 401,
 * or -1, and then logs analytics. The edit action passes the edited signers to the injected
 * session presenter, and its callbacks broadcast the outcome on the edit action.
 */
package com.zalvetra.zenvirel;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.model.RecipientInfoForRequestSignatureInitiation;
import com.zalvetra.zenvirel.model.requests.RequestForSignature;
import com.zalvetra.zenvirel.edit_rs.EditPendingSignersItem;
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditRsRequestBody;
import com.zalvetra.zenvirel.model.remote.document.rs.request.EditedPendingSigner;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import app.base.ErrorHandler;
import app.document.viewmodel.DocumentFilePresenter;
import app.resource.Resource;
import app.prefs.SecurePreferences;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class RequestForSignatureService extends IntentService {

    private final String TAG_CLASS_NAME = this.getClass().getSimpleName();

    /** Filled by app.ui.ServiceFieldSetter (newer injection set); the request below reads the default preferences. */
    public SecurePreferences repository;
    /**
     * Only the edit path uses it; when it is null the edit is answered with -1 and nothing is sent
     * to the server.
     */
    public DocumentFilePresenter session;
    public SharedPreferences preferences;

    public RequestForSignatureService() {
        // The name given to super names the worker thread that runs onHandleIntent.
        super("RequestForSignatureService");
    }

    /** The component fills the fields before any request is handled (as FetchFilesService asks). */
    @Override
    public void onCreate() {
        dagger.android.AndroidInjection.inject(this);
        super.onCreate();
    }


    @Override
    protected void onHandleIntent(Intent intent) {
		/*
		 * creates a signature request from the Extras and broadcasts the result.
		 */

        String intentAction = intent.getAction();
        // A null action throws NullPointerException in the String switch; any action other than
        // the two cases is ignored without a reply.
        switch (intentAction) {

            case "BROADCAST_FILTER_CREATE_RS":
                Bundle extras = intent.getExtras();
                boolean hasMarkers = false;
                // These defaults are sent to analytics when the extras leave the values out, for
                // example page_cnt "0" and markerCount 0.
                String pageCount = "0";
                int markerCount = 0;

                // If the extras or request_object are missing, nothing is sent and no broadcast
                // goes out, so a receiver waiting for a reply gets none.
                if (null != extras) {

                    /* Pull data out of the Bundle */
                    RequestForSignature requestForSignature = extras.getParcelable(
                            "request_object");

                    hasMarkers = extras.getBoolean("hasMarkers", false);
                    pageCount = extras.getString("page_cnt", "0");
                    markerCount = extras.getInt("markerCount", 0);

                    if (null != requestForSignature) {

                        List<String> recipientEmails = new ArrayList<>();
                        // The server call takes plain email strings, so each recipient object is
                        // reduced to its email.
                        for (RecipientInfoForRequestSignatureInitiation recipient : requestForSignature.getmRecipientEmails()) {
                            recipientEmails.add(recipient.getEmail());
                        }
                        List<String> recipientNames = requestForSignature.getmRecipientNames();
                        List<String> ccEmails = requestForSignature.getmCcEmails();
                        String fileId = requestForSignature.getmFileId();
                        String message = requestForSignature.getmMessage();
                        boolean isOrdered = requestForSignature.isOrdered();

                        WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();

                        HttpResponse response;
                        // Marks that a broadcast has gone out. For example, if
                        // fireEventForRSInitiated throws after the 201 broadcast, the catch only
                        // logs it and does not send a contradicting -1.
                        boolean replied = false;
                        try {
                            response = webserviceManager
                                    .v4CreateRequestForPendingDocument(
                                            fileId, recipientEmails,
                                            message,
                                            ccEmails, isOrdered);

                            // A null response or any exception, including a JSON parse failure
                            // after a 201, is logged and answered with -1 unless a reply was sent.
                            int responseCode = response.getStatusLine().getStatusCode();
                            DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : "
                                    + responseCode);

                            // Only 201 is success, and only then is the body read for
                            // pending_file_id.
                            if (responseCode == HttpURLConnection.HTTP_CREATED) {
                                String responseData = webserviceManager.getResponseData(response);

                                JSONObject jobj = new JSONObject(responseData);
                                String pendingFileId = jobj.get("pending_file_id")
                                        .toString();

                                Intent successIntent = new Intent();
                                successIntent.putExtra("RESPONSE_CODE", 201);
                                successIntent.putExtra("pending_file_id", pendingFileId);
                                successIntent.setAction("BROADCAST_FILTER_CREATE_RS");
                                ZenviRelUtil.sendLocalBroadcast(this, successIntent);
                                replied = true;
                                fireEventForRSInitiated(recipientEmails,ccEmails,isOrdered,hasMarkers,markerCount,pageCount);
                            } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                DebugHelper.logRequest(TAG_CLASS_NAME, "Unauthorised ",
                                        1);

                                Intent unAuthorisedBroadCastIntent = new Intent();
                                unAuthorisedBroadCastIntent.putExtra("RESPONSE_CODE", 401);
                                unAuthorisedBroadCastIntent.setAction("BROADCAST_FILTER_CREATE_RS");
                                ZenviRelUtil.sendLocalBroadcast(RequestForSignatureService.this,
                                        unAuthorisedBroadCastIntent);
                                replied = true;
                                // The failure event uses "server_failure" for 401 as well as for
                                // other codes.
                                fireMixpanelEventForRSFailure(recipientEmails,"server_failure",isOrdered);

                            } else {
                                DebugHelper.logRequest(TAG_CLASS_NAME, "Server Error ",
                                        1);

                                Intent serverErrordiawr = new Intent();
                                serverErrordiawr.putExtra("RESPONSE_CODE", -1);
                                serverErrordiawr.setAction("BROADCAST_FILTER_CREATE_RS");
                                ZenviRelUtil.sendLocalBroadcast(RequestForSignatureService.this,
                                        serverErrordiawr);
                                replied = true;
                                fireMixpanelEventForRSFailure(recipientEmails,"server_failure",isOrdered);
                            }
                        } catch (Exception e) {
                            DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : "
                                    + e.getMessage(), 1);
                            if (!replied) {
                                Intent failureIntent = new Intent();
                                failureIntent.putExtra("RESPONSE_CODE", -1);
                                failureIntent.setAction("BROADCAST_FILTER_CREATE_RS");
                                ZenviRelUtil.sendLocalBroadcast(RequestForSignatureService.this,
                                        failureIntent);
                            }
                        }
                    }
                }
                break;

            case ACTION_EDIT_RS:
                editPendingSigners(intent);
                break;
        }
    }

    /**
     * Package-visible so callers in this package can build the intent and register a receiver for
     * the edit reply.
     */
    static final String ACTION_EDIT_RS = "BROADCAST_FILTER_EDIT_RS";

    /**
     * Sends the edited signers of a pending request, each with the name and email it was sent with
     * and the edited ones, and answers on the same action: RESPONSE_CODE 201 when the server took
     * the edit, -1 when it refused it, the request could not be built or no session is injected.
     */
    private void editPendingSigners(Intent intent) {
        // The signer list and file id come as Serializable extras; IS_LEGACY_FILE defaults to
        // false when absent.
        Serializable list = intent.getSerializableExtra("INTENT_PENDING_SIGNERS_LIST");
        Serializable fileId = intent.getSerializableExtra("pending_file_id");
        boolean isLegacyFile = intent.getBooleanExtra("IS_LEGACY_FILE", false);
        // The edit is only attempted with a non-empty list, a file id and an injected session;
        // otherwise -1 goes out at once.
        if (!(list instanceof List) || ((List) list).isEmpty() || fileId == null || session == null) {
            broadcastEditResult(-1);
            return;
        }
        List<EditedPendingSigner> signers = new ArrayList<>();
        // Every entry must be an EditPendingSignersItem; the cast is not checked beforehand.
        for (Object entry : (List) list) {
            EditPendingSignersItem item = (EditPendingSignersItem) entry;
            // Each signer carries original and edited pairs in this order: name, email, number,
            // role.
            signers.add(new EditedPendingSigner(item.getOriginalName(), item.getName(), item.getOriginalEmail(),
                    item.getEmail(), item.getOriginalNumber(), item.getNumber(), item.getOriginalUserRoll(),
                    item.getUserRoll()));
        }
        // The file id is sent as its string form. onDone only logs; onItem answers -1; writeTo
        // answers 201 only when the data is Boolean.TRUE, so null or false gives -1.
        session.editRsRequest(fileId.toString(), new EditRsRequestBody(signers), isLegacyFile, new ErrorHandler.Callback2() {
            @Override
            public void onDone() {
                DebugHelper.logRequest(TAG_CLASS_NAME, "Editing signers of " + fileId);
            }

            @Override
            public void onItem(Resource resource) {
                DebugHelper.logRequest(TAG_CLASS_NAME, "Edit failed : " + resource.getMessage(), 1);
                broadcastEditResult(-1);
            }

            @Override
            public void writeTo(Resource resource) {
                broadcastEditResult(Boolean.TRUE.equals(resource.getData()) ? 201 : -1);
            }
        });
    }

    /**
     * Every edit reply goes out on ACTION_EDIT_RS with only RESPONSE_CODE, never a file id.
     */
    private void broadcastEditResult(int responseCode) {
        Intent result = new Intent();
        result.putExtra("RESPONSE_CODE", responseCode);
        result.setAction(ACTION_EDIT_RS);
        ZenviRelUtil.sendLocalBroadcast(RequestForSignatureService.this, result);
    }

    /**
     * Records the request's properties in the tracker and then logs the initiated event with them.
     * The signer count comes from the recipient list, for example 3 recipients gives
     * signing_party_cnt 3.
     */
    private void fireEventForRSInitiated(List<String> recipientEmails, List<String> ccEmails, boolean isOrdered,boolean hasMarkers,int markerCount, String pageCount){
        int recepientCount = recipientEmails.size();
        String userEmail = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("SessionUser","");
        boolean isSelfSigner = !(userEmail.equals("")) ? recipientEmails.contains(userEmail) : false;
        SignEasyEventsTracker.getInstance().track("signing_party_cnt",recepientCount);
        SignEasyEventsTracker.getInstance().track("self_signer",isSelfSigner);
        // Any CC address, even one, sets cc_added to true.
        SignEasyEventsTracker.getInstance().track("cc_added",ccEmails.size() > 0 );
        SignEasyEventsTracker.getInstance().track("request_type",isOrdered ? "sequential" : "parallel");
        SignEasyEventsTracker.getInstance().track("has_markers",hasMarkers);
        SignEasyEventsTracker.getInstance().track("total_markers",markerCount);
        SignEasyEventsTracker.getInstance().track("page_cnt",pageCount);
        SignEasyEventsTracker.getInstance().logEventRequestSignatureInitiated(this);
    }

    /**
     * Both callers pass "server_failure"; the event carries the signer count, self-signer flag,
     * error type and request order.
     */
    private void fireMixpanelEventForRSFailure(List<String> recipientEmails, String errorType , boolean isOrdered){
        int recepientCount = recipientEmails.size();
        String userEmail = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("SessionUser","");
        boolean isSelfSigner = !userEmail.equals("") ? recipientEmails.contains(userEmail) : false;
        Map<String, Object> mixpanel_props = new HashMap<String, Object>();
        mixpanel_props.put("signing_party_cnt", recepientCount);
        mixpanel_props.put("self_signer", isSelfSigner);
        mixpanel_props.put("error_type", errorType);
        mixpanel_props.put("request_type",isOrdered ? "sequential" : "parallel");
        MixpanelEventLog.logEvent(this,"REQUEST_SIGNATURE_FAILURE",mixpanel_props);
    }
}
