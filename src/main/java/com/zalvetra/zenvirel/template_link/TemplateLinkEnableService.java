/*
 * Turns public link sharing for one template on or off on the server in the background, then
 * mirrors the outcome into the signed-in user's local template row and reports to a listener.
 * doInBackground picks the enable or disable path from the flag fixed at construction. Both paths
 * call the web service and, on HTTP 200, refresh or clear the row's hash, public flag and link
 * through the content resolver. Rows are matched by owner and file id, with the owner read once
 * from the "SessionUser" preference. onPostExecute turns a true result into the enabled or
 * disabled callback and anything else into the error callback.
 */
package com.zalvetra.zenvirel.template_link;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.data.provider.DocumentContract;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.model.adapter.TemplateDocument;
import com.zalvetra.zenvirel.model.document.template.Template;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import org.apache.http.HttpResponse;

public class TemplateLinkEnableService extends AsyncTask<Void, Void, Boolean> {

    private final boolean enable;
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final TemplateLinkListener listener;
    private final String currentUser;
    private static final String TAG_CLASS_NAME = "TemplateLinkEnableService";
    private ContentResolver resolver;
    private TemplateDocument templateDocument;

    public TemplateLinkEnableService(boolean enableShare, Context context, TemplateDocument documentFile, TemplateLinkListener listener) {
        this.enable = enableShare;
        this.context = context;
        this.templateDocument = documentFile;
        this.listener = listener;
        resolver = context.getContentResolver();
        // Defaults to an empty string when no session user is stored, and then the row queries and
        // updates below only match rows whose owner is empty.
        currentUser = PreferenceManager.getDefaultSharedPreferences(context).
                getString("SessionUser", "");
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Any exception from either path, including cursor or parsing errors, is logged and falls
        // through to false, so the listener gets the error callback.
        try {
            if (enable) {
                return enableTemplateLinkSharing();
            } else {
                return disableTemplateLinkSharing();
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugHelper
                    .logRequest(TAG_CLASS_NAME, "Response Code enable exception: " + e.getLocalizedMessage());
            Log.e(TemplateLinkEnableService.class.getSimpleName(), "exception raised enabling service : " + e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * Disabling needs the link's current hash. It is read from the local row, fetched from the
     * server when the stored value is empty, and sent with the PUT. On success the row's hash is
     * nulled and is_public is set to false.
     */
    private boolean disableTemplateLinkSharing() {
        Cursor cursor = resolver.query(DocumentContract.TemplateDocumentEntry.CONTENT_URI, new String[]{"hash"}, "doc_owner =? AND doc_file_id =?"
                , new String[]{currentUser, templateDocument.getFileId()}, null);
        if (cursor != null) {
            String hash;
            try {
                // The result of moveToFirst is not checked, so with no matching row getString
                // throws and doInBackground reports failure; the cursor is closed before any
                // network call.
                cursor.moveToFirst();
                hash = cursor.getString(cursor.getColumnIndex("hash"));
            } finally {
                cursor.close();
            }
            // An empty local hash is refreshed from the server before disabling
            if (hash != null && hash.isEmpty()) {
                Template templateResult = fetchTemplateDetail();
                // Stores the fetched hash, public flag and link locally before the null check;
                // with a null result it returns -1 and writes nothing.
                updateHash(templateResult);
                if (templateResult == null) {
                    return false;
                }
                hash = templateResult.hash;
            }
            HttpResponse response = WebserviceManager.getWebserviceManager().v5PutTemplateLinkSharing(false, templateDocument.getFileId(), hash);
            if (response != null) {
                int statusCode = response.getStatusLine().getStatusCode();
                DebugHelper
                        .logRequest(TAG_CLASS_NAME, "Response Code enable template link: " + statusCode);
                Log.d(TAG_CLASS_NAME, "response code : " + statusCode);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    ContentValues values = new ContentValues();
                    values.put("hash", (String) null);
                    values.put("is_public", false);
                    // Success needs both the server's 200 and at least one changed local row; a
                    // missing row gives 0 and so false.
                    int updatedRowCount = updateHash(values, templateDocument.getFileId());
                    return updatedRowCount > 0;
                }
            }
        }
        return false;
    }

    /**
     * Enabling sends no hash. After HTTP 200 the server's template detail supplies the new hash
     * and link, which are written to the row.
     */
    private boolean enableTemplateLinkSharing() {
        HttpResponse response = WebserviceManager.getWebserviceManager().v5PutTemplateLinkSharing(true, templateDocument.getFileId(), null);
        if (response != null) {
            int statusCode = response.getStatusLine().getStatusCode();
            DebugHelper
                    .logRequest(TAG_CLASS_NAME, "Response Code enable template link: " + statusCode);
            Log.d(TAG_CLASS_NAME, "response code : " + statusCode);
            if (statusCode == HttpURLConnection.HTTP_OK) {
                Template templateResult = fetchTemplateDetail();
                // A failed detail fetch yields -1 here, so an enable the server accepted still
                // reports false.
                int updatedRowCount = updateHash(templateResult);
                return updatedRowCount > 0;
            }
        }
        return false;
    }

    /**
     * Returns null when there is no response or the status is not 200; otherwise it parses the
     * body with Gson into a Template.
     */
    private Template fetchTemplateDetail() {
        WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();
        HttpResponse detailResponse = webserviceManager.v5GetTemplates(context, templateDocument.getFileId(), null);
        if (detailResponse == null) {
            return null;
        }
        int statusCode = detailResponse.getStatusLine().getStatusCode();
        DebugHelper
                .logRequest(TAG_CLASS_NAME, "Response Code enable template link detail: " + statusCode);
        Log.d(TAG_CLASS_NAME, "response code detail : " + statusCode);
        if (statusCode == HttpURLConnection.HTTP_OK) {
            String responseData = webserviceManager.getResponseData(detailResponse);
            Log.d(TAG_CLASS_NAME, "response code detail data : " + responseData);
            Template templateResult = new Gson().fromJson(responseData, Template.class);
            // If the body is empty, Gson returns null and this dereference throws, which
            // doInBackground catches.
            Log.d(TAG_CLASS_NAME, "response code detail hash : " + templateResult.hash);
            return templateResult;
        }
        return null;
    }


    /**
     * Matches the row by the template id the server returned, not by the document's file id, so
     * the two must agree for the update to hit.
     */
    private int updateHash(Template detail) {
        if (detail == null) {
            return -1;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("hash", detail.hash);
        contentValues.put("is_public", detail.isPublic);
        contentValues.put("link", detail.link);
        return updateHash(contentValues, detail.templateId);
    }

    /**
     * Returns the resolver's count of updated rows; callers treat a positive count as success.
     */
    private int updateHash(ContentValues contentValues, String fileId) {
        return resolver.update(DocumentContract.TemplateDocumentEntry.CONTENT_URI, contentValues, "doc_owner =? AND doc_file_id =?"
                , new String[]{currentUser, fileId});
    }


    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Without a listener the result is dropped.
        if (listener == null) return;
        // Unboxing is safe because doInBackground only returns true or false.
        if (result) {
            if (enable)
                listener.onTemplateLinkEnabled();
            else
                listener.onTemplateLinkDisabled();
        } else {
            listener.onTemplateLinkError(enable);
        }
    }
}
