/*
 * Copies remote configuration values into the default SharedPreferences. Each public method starts
 * its own thread, reads the content from ConfigFetcher, extracts its values and writes them to
 * preferences. Nothing is returned and no callback is made, so readers see the values only after
 * the thread finishes. When the content is null or empty, a method writes nothing. The activity
 * serves only as a source of the application context.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.util.ConfigFetcher;
import app.util.JsonUtils;

public class RemoteConfigFetcher {
    private Activity activity;

    public RemoteConfigFetcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null or zero-length content counts as empty. Whitespace-only content does not.
     */
    private boolean isNonEmpty(String content) {
        return (!(content==null) && content.length()>0);
    }

    public void fetchVppBanner() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = ConfigFetcher.getInstance().getContent();
                if (isNonEmpty(content)) {
                    try {
                        // Both values are read from the same content with the same trailing keys.
                        String enabled = ConfigFetcher.getInstance().extractNestedValue(content,"enable","android","VPPBanner");
                        String link = ConfigFetcher.getInstance().extractNestedValue(content,"link","android","VPPBanner");
                        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
                        if (enabled != null) {
                            // Only "1", in any case, enables the flag. Any other non-null value,
                            // such as "0" or "true", stores false. A null value leaves the stored
                            // flag untouched.
                            prefs.putBoolean("IS_VPP_ENABLED", enabled.equalsIgnoreCase("1"));
                        }
                        if (link != null) {
                            prefs.putString("VPP_LINK", link);
                        }
                        // A single apply writes both keys together and does so asynchronously.
                        prefs.apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();
    }

    public void fetchSignatureCreationFlag() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = ConfigFetcher.getInstance().getContent();
                if (isNonEmpty(content)) {
                    try {
                        String enabled = ConfigFetcher.getInstance().extractNestedValue(content, "RequestSignatureCreation", "android", "features");
                        if (enabled != null) {
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
                            // "True" and "False" are matched in any case, and an empty string also
                            // counts as false. Another value such as "yes" puts nothing, so apply
                            // changes nothing and the previous flag stays.
                            if (enabled.equalsIgnoreCase("True")) {
                                editor.putBoolean("PREFS_REQUEST_SIGNATURE_CREATION_ENABLED", true);
                            } else if (enabled.equalsIgnoreCase("False") || enabled.equals("")) {
                                editor.putBoolean("PREFS_REQUEST_SIGNATURE_CREATION_ENABLED", false);
                            }
                            editor.apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void fetchFeaturePreviewUrl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = ConfigFetcher.getInstance().getContent();
                if (isNonEmpty(content)) {
                    try {
                        // This value is read through JsonUtils rather than ConfigFetcher. A null
                        // result leaves any stored URL in place.
                        String url = JsonUtils.readValue(content, "FeaturePreview", "android");
                        if (url != null) {
                            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putString("PREFS_FEATURE_PREVIEW_URL", url).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void fetchAppRaterLimits() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = ConfigFetcher.getInstance().getContent();
                // These defaults are stored when a value is missing or fails to parse.
                int firstLimit = 3;
                int secondLimit = 6;
                if (isNonEmpty(content)) {
                    try {
                        String firstLimitStr = ConfigFetcher.getInstance().extractValue(content, "appRaterAndroid", "firstLimit");
                        String secondLimitStr = ConfigFetcher.getInstance().extractValue(content, "appRaterAndroid", "secondLimit");
                        if (firstLimitStr != null) {
                            firstLimit = Integer.parseInt(firstLimitStr);
                        }
                        if (secondLimitStr != null) {
                            secondLimit = Integer.parseInt(secondLimitStr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // This runs in finally, so limits are stored even after a parse failure.
                        // Example: "4" and "x" store 4 and 6. "a" and "8" store 3 and 6, because
                        // the second value is never parsed once the first fails.
                        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
                        prefs.putInt("PREFS_APPRATER_FIRST_LIMIT", firstLimit);
                        prefs.putInt("PREFS_APPRATER_SECOND_LIMIT", secondLimit);
                        // commit writes synchronously, which blocks only this background thread.
                        prefs.commit();
                    }
                }
            }
        }).start();
    }

    public void fetchProTrialNotification() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = ConfigFetcher.getInstance().getContent();
                if (isNonEmpty(content)) {
                    try {
                        String title = ConfigFetcher.getInstance().extractValue(content, "ProTrialNotification", "AndroidTitle");
                        String message = ConfigFetcher.getInstance().extractValue(content, "ProTrialNotification", "AndroidMessage");
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                        // Two separate edits are made. A null extracted value passed to putString
                        // removes that key instead of storing text.
                        sharedPref.edit().putString("PRO_TRIAL_MESSAGE", message).apply();
                        sharedPref.edit().putString("PRO_TRIAL_TITLE", title).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
