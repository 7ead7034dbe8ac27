/*
 * Wraps one lazily created Mixpanel client. It converts property maps to JSON to track events and
 * to register super properties, either always or only when absent. It also sets identity and
 * alias, flushes queued events, and reads the stored flag for the email super property. Only
 * logEvent turns List values into JSON arrays.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MixpanelEventLog {

  /**
   * Created on first use by getInstance and reused by every method.
   */
  private static volatile MixpanelAPI mixpanel;

  private static MixpanelAPI getInstance(Context context) {
    if (mixpanel == null) {
         mixpanel = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN");
    }
    return mixpanel;
  }

  /**
   * A null context skips tracking, and a null map tracks the event with no properties. A failing
   * put stops the loop, but the event is still tracked with the entries already added.
   */
  public static void logEvent(
      Context context, String eventName, Map<String, Object> eventProperties) {
      if(context == null)
          return;
      JSONObject props = new JSONObject();
      Log.d("event","events starts : "  + eventName );
    try {
      if (eventProperties != null) {
        for (Map.Entry<String, Object> entry : eventProperties.entrySet()) {
          // List values become JSONArray; all other values are stored as they are.
          if (entry.getValue() instanceof ArrayList || entry.getValue() instanceof List) {
            JSONArray jsonObject = new JSONArray((List) entry.getValue());
            props.put(entry.getKey(), jsonObject);
          } else {
              Log.d("event","event key : " + entry.getKey() + "events map : " + entry.getValue());

              props.put(entry.getKey(), entry.getValue());
          }
        }
      }


    } catch (Exception ex) {
      ex.printStackTrace();
    }
      Log.d("event","events ends: " + eventName + "\n");
    getInstance(context).track(eventName, props);
  }



  /**
   * Registers each entry, overwriting super properties with the same key. A JSONException stops
   * the loop, but the entries added so far are still registered.
   */
  public static void logEventSuperProperty(Context context, Map<String, Object> eventProperties) {
    JSONObject props = new JSONObject();
    if (eventProperties != null) {
      try {
        for (Map.Entry<String, Object> entry : eventProperties.entrySet()) {
          Log.v("", "Entry:: " + entry.getKey() + " : " + entry.getValue());
          props.put(entry.getKey(), entry.getValue());
        }
      } catch ( JSONException e ) {
        e.printStackTrace();
      }
    }
    getInstance(context).registerSuperProperties(props);
  }

  public static void logEventSuperPropertyOnce(Context context, Map<String, Object> eventProperties) {
    JSONObject props = new JSONObject();
    if (eventProperties != null) {
      try {
        for (Map.Entry<String, Object> entry : eventProperties.entrySet()) {
          Log.v("", "Entry:: " + entry.getKey() + " : " + entry.getValue());
          props.put(entry.getKey(), entry.getValue());
        }
      } catch ( JSONException e ) {
        e.printStackTrace();
      }
    }
    // registerSuperPropertiesOnce leaves existing values for these keys unchanged.
    getInstance(context).registerSuperPropertiesOnce(props);
  }

  public static void unregisterSuperProperty(Context context, String propertyKey) {
    if(context == null)
      return;
    getInstance(context).unregisterSuperProperty(propertyKey);
  }

  public static void flushLogEvent(Activity context) {
    getInstance(context).flush();
  }

  public static void logIdentify(Activity context, String uuid) {
    getInstance(context).identify(uuid);
  }
  public static void logAlias(Activity context, String alias) {
    getInstance(context).alias(alias,null);
  }

  /**
   * This is true once handleLoginSuccess has registered the email super property.
   */
  public static boolean checkUserEmailSuperPropertyExists(Context context){
    return PreferenceManager.getDefaultSharedPreferences(context)
        .getBoolean("pref_user_email_super_property",false);
  }

}
