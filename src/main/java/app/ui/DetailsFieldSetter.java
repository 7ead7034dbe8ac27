/*
 * Writes the repository field of a DetailsListFragment from outside its class.
 */
package app.ui;

import app.prefs.SecurePreferences;

public abstract class DetailsFieldSetter {
	public static void setRepository(DetailsListFragment object, SecurePreferences value) {
		object.repository  = value;
	}
}
