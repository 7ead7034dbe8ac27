/*
 * Sends analytics through the Mixpanel library: user identity, profile properties, tracked events
 * and super properties. getInstance creates the shared client on first use with the token from
 * AppConfig's checksum. After that it ignores its context argument. A null context therefore
 * matters only on the first call, and it reaches that call only through identify, reset,
 * registerSuperProperties or registerOnceProperties, which skip the null check.
 */
package app.ui;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

/**
 * Static facade over one shared MixpanelAPI instance. Most methods return early on a null Context.
 */
public abstract class MixpanelTracker {
    /**
     * volatile makes a client created on one thread visible to calls on other threads.
     */
    private static volatile MixpanelAPI tracker;

    /**
     * The email becomes the distinct id under which later events and profile updates are recorded.
     */
    public static void identify(Context context, String email) {
        getInstance(context).identify(email);
    }

    /**
     * A null argument sets nothing, so any earlier profile value for that key stays.
     */
    public static void setCompanyInfo(Context context, String noOfEmployee, String companyName) {
        if (context == null)
            return;

        MixpanelAPI.People properties =getInstance(context).getPeople();

        if (noOfEmployee != null) {
            properties.set("employee_count", noOfEmployee);
        }
        if (companyName != null) {
            properties.set("Company_name", companyName);
        }
    }

    public static void setUserProfile(Context context, String name, String occupation) {
        if (context == null)
            return;

        MixpanelAPI.People properties =getInstance(context).getPeople();

        if (name != null) {
            properties.set("Full_name", name);
        }
        if (occupation != null) {
            properties.set("Occupation", occupation);
        }
    }

    public static void setDomainRegistration(Context context, boolean isOfficial, String vppDate, String vppRegisteredUserCredential) {
        if (context == null)
            return;

        MixpanelAPI.People userProperties = getInstance(context).getPeople();
        // Unlike the two strings below, this flag is always written.
        userProperties.set("official_domain", isOfficial);
        if (vppDate != null) {
            userProperties.set("registration_date", vppDate);
        }
        if (vppRegisteredUserCredential != null) {
            userProperties.set("Reg_source", vppRegisteredUserCredential);
        }
    }

    /**
     * Reads only the default preferences; the tracking client is not involved. It yields false
     * when the flag was never stored.
     */
    public static boolean isUserEmailSuperPropertySet(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_user_email_super_property", false);
    }

    public static void reset(Context context){
        // Clears the client's stored identity and super properties, but the shared instance itself
        // is kept.
        getInstance(context).reset();
    }

    private static MixpanelAPI getInstance(Context context) {
        if (tracker == null ) {
            tracker = MixpanelAPI.getInstance(context, AppConfig.getInstance().getChecksum(),true);
        }
        return tracker;
    }

    public static void trackEvent(Context context, String eventName, Map<String, Object> eventProperties) {
        if(context == null)
            return;

        JSONObject attributeObject = new JSONObject();
        AppLogger.info("mixpanelevent", "events starts : " + eventName);
        try {
            if (eventProperties != null) {
                for (Map.Entry<String, Object> entry : eventProperties.entrySet()) {
                    // List values become JSON arrays and every other value is stored as is. An
                    // exception partway through keeps the entries already added, drops the rest,
                    // and still tracks the event.
                    if (entry.getValue() instanceof ArrayList || entry.getValue() instanceof List) {
                        JSONArray array = new JSONArray((List<String>) entry.getValue());
                        attributeObject.put(entry.getKey(), array);
                    } else {
                        AppLogger.info("mixpanelevent", "event key : " + entry.getKey() + "events map : " + entry.getValue());
                        attributeObject.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLogger.info("mixpanelevent", "events ends: " + eventName + "\n");
        // The event is sent even with a null or partly built map, in which case it carries fewer
        // or no properties.
        getInstance(context).track(eventName, attributeObject);
    }

    public static void registerSuperProperties(Context context, Map<String, ?> propertyMap){
        JSONObject properties = new JSONObject();
        try {
            if (propertyMap != null) {
                for (Map.Entry<String, ?> entry : propertyMap.entrySet()) {
                    AppLogger.info("property","event:: " + entry.getKey() + " : " + entry.getValue());
                    properties.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Super properties are attached to each event tracked afterwards and replace earlier
        // values for the same keys.
        getInstance(context).registerSuperProperties(properties);
    }

    public static void registerOnceProperties(Context context, Map<String,String> propertyMap){
        JSONObject properties = new JSONObject();
        try {
            if (propertyMap != null) {
                for (Map.Entry<String, String> entry : propertyMap.entrySet()) {
                    AppLogger.debug("","Entry:: "+entry.getKey() + " : "+entry.getValue());
                    properties.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The once variant keeps any value already registered under a key and only adds keys not
        // yet present.
        getInstance(context).registerSuperPropertiesOnce(properties);
    }

    /**
     * Sets each entry on the current user's people profile, replacing earlier values of the same
     * keys. A null map sets nothing.
     */
    public static void setUserProperties(Context context, Map<String, Object> propertyMap) {
        if (context == null)
            return;

        if (propertyMap != null) {
            for (Map.Entry<String, Object> entry : propertyMap.entrySet()) {
                // Logging runs over every entry before the whole map is sent in a single setMap
                // call.
                AppLogger.info("property", "user property:: " + entry.getKey() + " : " + entry.getValue());
            }
            getInstance(context).getPeople().setMap(propertyMap);
        }
    }

    public static void flush(Context context) {
        if(context == null)
            return;
        // Sends queued events and profile updates now instead of waiting for the library's own
        // schedule.
        getInstance(context).flush();
    }

}
