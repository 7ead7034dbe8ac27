/*
 * Sets the sharedPref field of a CloudIntegrationFragment directly; since the fragment is in
 * another package, that field must be public.
 */
package advancedsettings;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.settings.CloudIntegrationFragment;

public abstract class CloudIntegrationInjector {

    public static void injectPreferences(CloudIntegrationFragment instance, SharedPreferences sharedPref) {
        instance.sharedPref = sharedPref;
    }
}
