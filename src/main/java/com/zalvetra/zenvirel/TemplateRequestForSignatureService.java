package com.zalvetra.zenvirel;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.model.requests.TemplateRequestForSignature;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.net.HttpURLConnection;
import org.apache.http.HttpResponse;
import org.json.JSONObject;

import app.document.viewmodel.DocumentFilePresenter;
import app.nudge.NudgeStateStore;
import app.prefs.SecurePreferences;

/**
 * Sends a signature request made from a template (people given to the template's roles, CC, order,
 * message, in person or not) and reports back through a local broadcast on the same action
 * "BROADCAST_FILTER_CREATE_TEMPLATE_RS". RESPONSE_CODE is 201 (with pending_file_id), 401, or -1
 * for any other outcome, including a request that could not be built or sent.
 */
public class TemplateRequestForSignatureService extends IntentService {

    static final String ACTION_CREATE_TEMPLATE_RS = "BROADCAST_FILTER_CREATE_TEMPLATE_RS";

    private final String TAG_CLASS_NAME = this.getClass().getSimpleName();

    /** Filled by TemplateRequestForSignatureServiceInjector. */
    SecurePreferences securePreferences;
    NudgeStateStore nudgeStateStore;
    DocumentFilePresenter documentFilePresenter;

    public TemplateRequestForSignatureService() {
        super("TemplateRequestForSignatureService");
    }

    /** The component fills the fields before any request is handled (as FetchFilesService asks). */
    @Override
    public void onCreate() {
        dagger.android.AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_CREATE_TEMPLATE_RS.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        TemplateRequestForSignature request = extras == null ? null
                : (TemplateRequestForSignature) extras.getParcelable("request_object");
        if (request == null) {
            broadcastResult(-1, null);
            return;
        }

        WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();
        HttpResponse response = webserviceManager.v5CreateRequestForTemplateDocument(request);
        if (response == null) {
            // The body could not be built (for example a non-numeric template or role id) or the
            // request failed before a status came back.
            broadcastResult(-1, null);
            return;
        }
        int responseCode = response.getStatusLine().getStatusCode();
        DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + responseCode);
        if (responseCode == HttpURLConnection.HTTP_CREATED) {
            String pendingFileId = null;
            try {
                JSONObject body = new JSONObject(webserviceManager.getResponseData(response));
                pendingFileId = body.opt("pending_file_id") == null ? null : body.get("pending_file_id").toString();
            } catch (Exception e) {
                DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
            }
            if (nudgeStateStore != null) {
                // A sent request may make the first-request nudge due, as on the summary screen.
                nudgeStateStore.evaluateRsInitiationNudge(request.isInPerson ? "send in person template" : "send template rs");
            }
            broadcastResult(201, pendingFileId);
        } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            DebugHelper.logRequest(TAG_CLASS_NAME, "Unauthorised ", 1);
            broadcastResult(401, null);
        } else {
            DebugHelper.logRequest(TAG_CLASS_NAME, "Server Error ", 1);
            broadcastResult(-1, null);
        }
    }

    private void broadcastResult(int responseCode, String pendingFileId) {
        Intent result = new Intent();
        result.putExtra("RESPONSE_CODE", responseCode);
        if (pendingFileId != null) {
            result.putExtra("pending_file_id", pendingFileId);
        }
        result.setAction(ACTION_CREATE_TEMPLATE_RS);
        ZenviRelUtil.sendLocalBroadcast(this, result);
    }

    @Override
    public void onDestroy() {
        if (documentFilePresenter != null) {
            // Drops the presenter's pending subscriptions and listeners along with the service.
            documentFilePresenter.release();
        }
        super.onDestroy();
    }
}
