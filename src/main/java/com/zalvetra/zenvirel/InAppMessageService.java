/*
 * Fetches the current in-app message from the web service on the IntentService worker thread. A
 * 200 response is parsed with Gson into an InAppMessage, which replaces the stored message, or
 * clears it when parsing yields nothing. Either way the local broadcast "inapp_message_received"
 * is then sent so listeners can re-read preferences. A null response or any other status code
 * leaves the stored message as it is and sends no broadcast.
 */
package com.zalvetra.zenvirel;

import android.app.IntentService;
import android.content.Intent;

import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.model.inapp_messaging.InAppMessage;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.HttpURLConnection;
import org.apache.http.HttpResponse;

public class InAppMessageService extends IntentService {

    private final String TAG_CLASS_NAME = getClass().getSimpleName();
    /**
     * A constructor is required, and must call the super IntentService(String)
     * constructor with a name for the worker thread.
     */
    public InAppMessageService() {
        super("InAppMessageService");
    }

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();
        // A blocking network call is acceptable here because this method runs off the main thread.
        HttpResponse httpResponse = webserviceManager.v4FetchInAppMessage(this);

        if(httpResponse != null){
            DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + httpResponse.getStatusLine().getStatusCode());
            if(httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK){
                String responseString = webserviceManager.getResponseData(httpResponse);
                DebugHelper.logRequest(TAG_CLASS_NAME, "Response Data : " + responseString);

                InAppMessage inAppMessage = parseResponse(responseString);
                // A null result from parseResponse clears the stored message instead of keeping
                // the old one.
                if(inAppMessage != null){
                    ZenviRelUtil.storeInAppMessageInPreferences(this, inAppMessage);
                    Intent inAppMessageIntent = new Intent("inapp_message_received");
                    ZenviRelUtil.sendLocalBroadcast(this, inAppMessageIntent);
                }else {
                    ZenviRelUtil.clearInAppMessageFromPreferences(this);
                    Intent inAppMessageIntent = new Intent("inapp_message_received");
                    ZenviRelUtil.sendLocalBroadcast(this, inAppMessageIntent);
                }
            }
        }
    }

    /**
     * Returns null when the body is null, when the JSON is malformed, or when any other exception
     * occurs while parsing or logging, so callers only ever receive a message or null.
     */
    private InAppMessage parseResponse(String responseString){
        try {
            if(responseString != null){
                InAppMessage in = new Gson().fromJson(responseString, InAppMessage.class);
                Log.d("Testing InAppMessage:", in.toString());
                return in;
            }else
                Log.d("Testing InAppMessage:", "Null message");
        }catch (JsonSyntaxException e) {
            Log.d("Testing InAppMessage:", "Json Syntax Error");
        }catch (Exception e) {
            Log.d("Testing InAppMessage:", "Some other exception");
        }
        return null;
    }
}
