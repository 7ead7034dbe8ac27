/*
 * Static setters that assign the four injected public fields of SummaryFragment. They must run
 * before onCreateView, which reads the preferences, and before the lazy view model is first read,
 * since it asks for the factory.
 */
package app.rs.summary;

import app.base.ViewModelFactory;
import app.nudge.NudgeStateStore;
import app.prefs.SecurePreferences;

import com.google.gson.Gson;

public abstract class SummaryFragmentInjector {

    public static void setGson(SummaryFragment fragment, Gson gson) {
        fragment.gson = gson;
    }


    public static void setNudgeManager(SummaryFragment fragment, NudgeStateStore nudgeManager) {
        fragment.nudgeManager = nudgeManager;
    }


    public static void setPreferences(SummaryFragment fragment, SecurePreferences preferences) {
        fragment.preferences = preferences;
    }


    public static void setViewModelFactory(SummaryFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
