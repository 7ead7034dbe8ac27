/*
 * Handles incoming push messages. It copies every extra into a JSON object through wrap and drops
 * the message unless it has a "title". It reads optional category and subcategory from the JSON
 * string under "u". If "l" is present it posts its own notification that opens LaunchActivity with
 * the JSON; otherwise the superclass handles the message. Messages that have a title are then
 * logged as PUSH_RECEIVED events.
 */
package com.zalvetra.zenvirel;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.arellomobile.android.push.PushGCMIntentService;
import com.pushwoosh.support.v4.app.NotificationCompat;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomPushService extends PushGCMIntentService {


	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.d("CustomPushService: ",	"onMessage: " + intent.getExtras().toString());


		Bundle extras = intent.getExtras();

		JSONObject json = new JSONObject();

		// Per-key failures are swallowed. Values that wrap turns into null are not kept in the
		// object.
		for (String key : extras.keySet()) {

			Log.d("KEY", key + ", " + extras.get(key));

			try {
				json.put(key, wrap(extras.get(key)));
			} catch (Exception e) {
			}
		}

		if(extras == null){
			return;
		}

		String category = "";
		String subcategory = "";
		String header;
		String title;

		// Without "header", the notification title falls back to the app name.
		if(extras.containsKey("header")){
			header = extras.get("header").toString();
		}else{
			header = getResources().getString(R.string.app_name);
		}

		// A message without "title" returns here, so it shows no notification and logs no event.
		if(extras.containsKey("title")){
			title = extras.get("title").toString();
			if(extras.containsKey("u")) {
				String json_String = extras.getString("u");

				try {
					JSONObject jsonObject = new JSONObject(json_String);
					JSONObject obj = jsonObject;
					// Malformed JSON in "u" is caught and leaves category and subcategory as empty
					// strings.
					Iterator keys = obj.keys();
					while (keys.hasNext()) {
						String key = keys.next().toString();
						if (key.equals("category")) {
							category = obj.get("category").toString();
						}
						if (key.equals("subcategory")) {
							subcategory = obj.get("subcategory").toString();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else{
			return;
		}

		// The mere presence of "l" selects the custom notification; its value is never read.
		if(extras.containsKey("l")){
			// Show own notification that opens LaunchActivity with the push data
			Intent notificationIntent = new Intent(context, LaunchActivity.class);
			notificationIntent.putExtra("PUSH_RECEIVE_EVENT", json.toString());
			// With request code 0 and FLAG_UPDATE_CURRENT, a new push updates the extras of the
			// existing pending intent.
			PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.pw_notification)
					.setContentTitle(header)
					.setContentIntent(resultPendingIntent)
					.setAutoCancel(true)
					.setContentText(title);
			// The fixed id 1 makes each new custom notification replace the previous one.
			int mNotificationId = 1;
			NotificationManager mNotifyMgr =  (NotificationManager)getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
			mNotifyMgr.notify(mNotificationId, builder.build());

		}
		else{
			super.onMessage(context, intent);
		}

		// The event is logged after both the custom and the superclass branch.
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("message_text", title);
		eventValue.put("push_category", category);
		eventValue.put("push_subcategory", subcategory);
		MixpanelEventLog.logEvent(context, "PUSH_RECEIVED", eventValue);

	}

	
	public CustomPushService(){
		Log.d("CustomPushService: ", "Constructor");

	}

	/**
	 * Converts a value into something JSONObject accepts. JSON types and the boxed primitive and
	 * String types pass through, and a Collection or Map becomes a JSONArray or JSONObject. Arrays
	 * are converted element by element with recursion, so int[]{1,2} becomes [1,2]. Other java.*
	 * objects become their toString(). Anything else, or any exception, gives null.
	 */
	public static Object wrap(Object o) {
		if (o == null) {
			return null;
		}
		if (o instanceof JSONArray || o instanceof JSONObject) {
			return o;
		}
		// This catches JSONObject.NULL, whose equals(null) returns true.
		if (o.equals(null)) {
			return o;
		}
		try {
			if (o instanceof Collection) {
				return new JSONArray((Collection) o);
			} else if (o.getClass().isArray()) {
				JSONArray array = new JSONArray();
				int length = Array.getLength(o);
				for (int i = 0; i < length; i++) {
					array.put(wrap(Array.get(o, i)));
				}
				return array;
			}
			if (o instanceof Map) {
				return new JSONObject((Map) o);
			}
			if (o instanceof Boolean ||
					o instanceof Byte ||
					o instanceof Character ||
					o instanceof Double ||
					o instanceof Float ||
					o instanceof Integer ||
					o instanceof Long ||
					o instanceof Short ||
					o instanceof String) {
				return o;
			}
			// getPackage() can return null; the NullPointerException that follows is caught and
			// the method returns null.
			if (o.getClass().getPackage().getName().startsWith("java.")) {
				return o.toString();
			}
		} catch (Exception ignored) { }
		return null;
	}
}
