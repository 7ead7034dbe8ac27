/*
 * Receives Pushwoosh push messages, logs a PUSH_RECEIVED event through MixpanelEventLog, and
 * decides whether to build its own notification. onMessageReceived works out the title and body,
 * calls sendMixPanelEvent first and checkForUrlNotification second, and returns the second call's
 * result. Category and subcategory for the event come from the message's custom data JSON.
 */
package com.zalvetra.zenvirel.gcm;

import android.content.Intent;
import android.text.TextUtils;

import com.zalvetra.zenvirel.LaunchActivity;
import com.zalvetra.zenvirel.MixpanelEventLog;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.util.NotificationUtil;
import com.pushwoosh.notification.NotificationServiceExtension;
import com.pushwoosh.notification.PushMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles incoming push messages: logs each one and shows a notification for those carrying a link.
 */

public class CustomPushServiceExtension extends NotificationServiceExtension {
    
    @Override
    protected boolean onMessageReceived(PushMessage message) {
        
        if (message != null) {
            // A message with no text returns true at once, without logging an event or building a
            // notification here.
            if (message.getMessage() == null) return true;
            // Uses the app name as the title when the header is null or empty.
            String title = (TextUtils.isEmpty(message.getHeader())) ? getApplicationContext().getString(R.string.app_name) : message.getHeader();
            String body = (message.getMessage() != null) ? message.getMessage() : "";
            
            sendMixPanelEvent(body, message);
            
            // The result is true only when the message JSON has an "l" key and a notification was
            // built; otherwise it is false.
            return checkForUrlNotification(title, body, message.toJson());
            
        }
        // A null message returns false.
        return false;
    }
    
    private boolean checkForUrlNotification(String title, String body, JSONObject messageObj) {
        // The whole message JSON is passed as the PUSH_RECEIVE_EVENT string extra on an intent
        // that targets LaunchActivity.
        if (messageObj.has("l")) {
            Intent intent = new Intent(getApplicationContext(), LaunchActivity.class);
            intent.putExtra("PUSH_RECEIVE_EVENT", messageObj.toString());
            NotificationUtil.Builder builder = new NotificationUtil.Builder();
            builder
                    .setAutoCancel(true)
                    .setTitle(title)
                    .setNotificationIcon(R.drawable.ic_notification_small).setMessage(body)
                    .setIntent(intent).setNotificationId(1)
                    .build(getApplicationContext());
            return true;
            
        }
        return false;
    }
    
    /**
     * Category and subcategory stay empty strings unless the message JSON has a "u" key. If the
     * custom data fails to parse, the exception is printed, both values stay empty, and the event
     * is still logged.
     */
    private void sendMixPanelEvent(final String pushContentText, PushMessage pushMessage) {
        String pushCategory = "";
        String pushSubCategory = "";
        if (pushMessage.toJson().has("u")) {
            String customData = pushMessage.getCustomData();
            try {
                JSONObject customDataObject = new JSONObject(customData);
                Iterator<String> keysIterator = customDataObject.keys();
                while (keysIterator.hasNext()) {
                    // Scans every key and picks out only "category" and "subcategory". Values of
                    // any JSON type are turned into strings with toString.
                    String key = keysIterator.next().toString();
                    if (key.equals("category")) pushCategory = customDataObject.get("category").toString();
                    if (key.equals("subcategory")) pushSubCategory = customDataObject.get("subcategory").toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, Object> propertyMap = new HashMap<>();
        propertyMap.put("message_text", pushContentText);
        propertyMap.put("push_category", pushCategory);
        propertyMap.put("push_subcategory", pushSubCategory);
        MixpanelEventLog.logEvent(getApplicationContext(), "PUSH_RECEIVED", propertyMap);
        
    }
}
