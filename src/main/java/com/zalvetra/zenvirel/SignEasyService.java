/*
 * Handles a push payload passed as the "JSON" string extra of the start intent. The payload is
 * parsed for a link, a title and an optional nested "u" object holding screen, extra_detail,
 * category and subcategory. Only when "u" is present does the service open either the link in a
 * viewer or LaunchActivity. A PUSH_OPENED event with the title and categories is then logged. The
 * static instance field is set in onCreate and cleared in onDestroy, which lets isInstanceCreated
 * report whether a service object is alive.
 */
package com.zalvetra.zenvirel;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * SignEasyService handles a push notification payload passed in its start intent: it opens the
 * target of the push and logs the push open event to Mixpanel.
 */
public class SignEasyService extends Service {

    /**
     * Static, so it is shared by all callers; it holds this object from onCreate until onDestroy.
     */
    public static SignEasyService instance;


    /**
     * This method checks if instance of {@link SignEasyService} is already created or not
     *
     * @return <code>true</code> if Service instance is already created, else <code>false</code>
     */
    public boolean isInstanceCreated() {
        return instance != null;
    }


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before instance is assigned, so it shows whether an earlier instance was still set.
        Log.d("Service status", " " + isInstanceCreated());
        instance = this;
    }

    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {
        Log.d("Start Service", "onStartCommand");
        Bundle extras = startIntent.getExtras();

        if (extras != null) {
            String jsonBundle = extras.getString("JSON");
            if (jsonBundle != null) {
                processPushEvent(jsonBundle);
            }
        }


        // With START_NOT_STICKY, the system does not recreate the service after killing it, so a
        // payload that was not handled is not redelivered.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        this.instance = null;
        Log.d("Service killed", "Service on Destroy");
        super.onDestroy();
    }


    /**
     * This function process Push notification payload and send push events to Mixpanel
     *
     * @param jsonBundle push notification payload in string format
     */
    private void processPushEvent(String jsonBundle) {
        logMessage("Push: " + jsonBundle);

        try {
            JSONObject jsonObject = new JSONObject(jsonBundle);
            // category and subcategory start as empty strings, so the logged event carries a
            // non-null value for them even when "u" lacks those keys.
            String link = null, landingScreen = null, extraDetail = null, category = "", subcategory = "";
            String title;

            if (jsonObject.has("l")) {
                link = jsonObject.getString("l");
            }

            if (jsonObject.has("title")) {
                title = jsonObject.getString("title");
            } else {
                title = null;
            }

            // Without a "u" object nothing is opened, but the PUSH_OPENED event is still logged.
            if (jsonObject.has("u")) {
                String jsonBody = jsonObject.getString("u");
                JSONObject jObject = new JSONObject(jsonBody);
                Iterator<?> jObjKeys = jObject.keys();

                while (jObjKeys.hasNext()) {
                    String jKey = jObjKeys.next().toString();
                    if (jKey.equals("screen")) {
                        landingScreen = jObject.getString(jKey);
                    } else if (jKey.equals("extra_detail")) {
                        extraDetail = jObject.getString(jKey);
                    } else if (jKey.equals("category")) {
                        category = jObject.getString(jKey);
                    } else if (jKey.equals("subcategory")) {
                        subcategory = jObject.getString(jKey);
                    }
                }

                // A link takes priority: when "l" is present the URL opens and screen and
                // extra_detail are ignored. FLAG_ACTIVITY_NEW_TASK is needed because a service has
                // no activity task to start into.
                if (link != null) {
                    Intent openBrowserIntent = new Intent(Intent.ACTION_VIEW);
                    openBrowserIntent.setData(Uri.parse(link));
                    openBrowserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(openBrowserIntent);
                } else {
                    // screen and extra_detail are passed on only as a pair; if either is missing,
                    // LaunchActivity starts with no extras. CLEAR_TASK plus NEW_TASK clears the
                    // existing task before the activity starts.
                    if (landingScreen != null && extraDetail != null) {
                        Intent launchIntent = new Intent(getApplicationContext(), LaunchActivity.class);
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchIntent.putExtra("screen", landingScreen);
                        launchIntent.putExtra("extra_detail", extraDetail);
                        startActivity(launchIntent);
                    } else {
                        Intent launchIntent = new Intent(getApplicationContext(), LaunchActivity.class);
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);
                    }
                }
                // title becomes "" only inside the "u" branch; a payload without "u" and without
                // "title" logs a null message_text.
                if (title == null) {
                    title = "";
                }
            }
            Map<String, Object> map = new HashMap<>();
            map.put("message_text", title);
            map.put("push_category", category);
            map.put("push_subcategory", subcategory);

            MixpanelEventLog.logEvent(getApplicationContext(), "PUSH_OPENED", map);

        } catch (Exception e) {
            // Any failure in parsing or in starting an activity ends up here, before the logEvent
            // call, so no PUSH_OPENED event is logged for that payload.
            Log.e("Exception parsing JSON: ", e.getLocalizedMessage());
        }
    }

    /**
     * This function simply logs message in Logcat
     *
     * @param string text message
     */
    private void logMessage(String string) {
        Log.d("PushWoosh", string);
    }

}
