/*
 * Offers the user's personal fields as a list and, when one is tapped, fills the
 * TextAnnotationFragment's text with that field's value. The list holds name, initials, email and
 * company, followed by any keys of the custom_settings section in the stored settings. allFields
 * holds the lookup keys in parallel with the labels in allFieldsDisplay. Values come from the
 * settings string in the default shared preferences, except email, which uses the session user.
 */
package com.zalvetra.zenvirel;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.zalvetra.zenvirel.util.XmlUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentPersonalDetails extends ListFragment {

	ArrayList<String> allFieldsDisplay = new ArrayList<String>();
	ArrayList<String> allFields = new ArrayList<String>();
	String mSettingsJson = null;
	String mCurrentUser = null;
	static TextAnnotationFragment mParentFragment;

	public static FragmentPersonalDetails newInstance(TextAnnotationFragment fragment) {
		mParentFragment = fragment;
		return new FragmentPersonalDetails();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The adapter receives the list while it is still empty. Items added below still show
		// because ArrayAdapter displays this same list.
		setListAdapter(new ArrayAdapter<String>(inflater.getContext(), R.layout.list_item_simple, allFieldsDisplay));
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		mSettingsJson = pref.getString("settings", "");
		mCurrentUser = pref.getString("SessionUser", "");

		HashMap<String, String> customSettings = XmlUtil.parseConfigurationToMap(mSettingsJson, "custom_settings");

		// Both lists are cleared first so that recreating the view does not append the fields
		// twice.
		allFieldsDisplay.clear();
		allFields.clear();
		allFieldsDisplay.add(getResources().getString(R.string.name));
		allFieldsDisplay.add(getString(R.string.initials));
		allFieldsDisplay.add(getString(R.string.email));
		allFieldsDisplay.add(getString(R.string.company));

		allFields.add("name");
		allFields.add("initial");
		allFields.add("email");
		allFields.add("company");

		if (customSettings != null && (customSettings.keySet()).size() > 0) {
			// Custom keys follow HashMap iteration order, are shown as they are, and start at
			// index 4.
			for (String key : customSettings.keySet()) {
				allFields.add(key);
				allFieldsDisplay.add(key);
			}
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Index 2 is email because of the fixed order built in onCreateView.
		if(position == 2){ //Email field is handled differently
			mParentFragment.setTextValue(mCurrentUser);
			mParentFragment.shouldAddToTextHistory = false;
			return;
		}
		// With no stored settings, taps on the other fields do nothing.
		if(mSettingsJson != null && !mSettingsJson.equals("")) {
			// Looks up the lowercased key in personal and the exact key in custom_settings, and a
			// non-empty personal value wins. For example, name is matched as personal/name, while
			// a custom key usually matches only in custom_settings.
			String fetchedValue = XmlUtil.parseConfiguration(mSettingsJson, allFields.get(position).toLowerCase(), "personal");
			String settingString = XmlUtil.parseConfiguration(mSettingsJson, allFields.get(position), "custom_settings");
			if(fetchedValue == null || fetchedValue.equals("")){
				if(settingString == null || settingString.equals("")){
					Toast.makeText(getActivity(), "Please configure in the settings screen", Toast.LENGTH_SHORT).show();
					return;
				} else {
					mParentFragment.setTextValue(settingString);
					mParentFragment.shouldAddToTextHistory = false;
				}
			} else {
				mParentFragment.setTextValue(fetchedValue);
				mParentFragment.shouldAddToTextHistory = false;
			}
		}
	}

}
