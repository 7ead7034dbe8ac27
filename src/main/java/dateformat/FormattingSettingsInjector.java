/*
 * Static setters fill the fragment's public sharedPref and userViewModel fields. Both must be set
 * before the fragment builds its view, since loadPreferences reads sharedPref.
 */
package dateformat;

import android.content.SharedPreferences;

import app.viewmodel.UserSettingsViewModel;

/**
 * Sets the injected dependencies of {@link FormattingSettingsFragment}.
 */
public abstract class FormattingSettingsInjector
{
	public static void injectSharedPref(FormattingSettingsFragment fragment, SharedPreferences sharedPref)
	{
		fragment.sharedPref = sharedPref;
	}

	public static void injectUserViewModel(FormattingSettingsFragment fragment, UserSettingsViewModel userViewModel)
	{
		fragment.userViewModel = userViewModel;
	}
}
