package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Answers which plan-gated features the signed-in account may use. Dependency injection
 * (AppInjector.injectFeatureConfig, SettingsInjector) gives it the context and the preferences
 * that the plan checks read.
 */
public final class SubscriptionHelper {

    Context context;

    SharedPreferences sharedPref;
}
