/*
 * Static setters that place an ImageStorage and SharedPreferences into an ImageGridActivity's
 * fields, one field per call.
 */
package app.ui;

import android.content.SharedPreferences;

import app.documents.ImageStorage;
import com.zalvetra.zenvirel.ImageGridActivity;

public abstract class ImageGridInjector {

    public static void setActivityHelper(ImageGridActivity activity, ImageStorage imageStorage) {
        activity.imageStorage = imageStorage;
    }

    public static void setPreferences(ImageGridActivity activity, SharedPreferences sharedPref){
        activity.preferences = sharedPref;
    }

}
