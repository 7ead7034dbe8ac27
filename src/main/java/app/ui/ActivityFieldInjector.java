/*
 * Static setters that write shared preferences, image storage and secure preferences into a
 * SignatureFragment's fields, one field per call, so these objects are handed to the fragment from
 * outside.
 */
package app.ui;

import android.content.SharedPreferences;

import app.documents.ImageStorage;
import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.SignatureFragment;

public abstract class ActivityFieldInjector {

    public static void setPreferences(SignatureFragment activity, SharedPreferences prefs) {
        activity.prefs = prefs;

    }

    public static void setFileHelper(SignatureFragment activity, ImageStorage fileHelper){
        activity.fileStore = fileHelper;
    }

    public static void setTrackingHelper(SignatureFragment activity, SecurePreferences trackingHelper) {
        activity.userManager = trackingHelper;
    }

}
