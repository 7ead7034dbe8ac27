/*
 * Shows the stored text-format choice as its own summary, styled in the typeface that the choice
 * matches.
 */
package com.zalvetra.zenvirel.settings.v2.prefs;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.ListPreference;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

public class TextFormatPreference extends ListPreference {

	public TextFormatPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public CharSequence getSummary() {
		int typefaceId;
		// With nothing stored, the resource default is used; it and any value matching none of the
		// three strings fall back to NORMAL.
		String currentPasscode = getPersistedString(getContext().getString(2131820980));
		if (currentPasscode.equalsIgnoreCase(getContext().getString(2131820983)))
			typefaceId = Typeface.NORMAL;
		else if (currentPasscode.equalsIgnoreCase(getContext().getString(2131820979)))
			typefaceId = Typeface.BOLD;
		else if (currentPasscode.equalsIgnoreCase(getContext().getString(2131820981)))
			typefaceId = Typeface.ITALIC;
		else
			typefaceId = Typeface.NORMAL;
		
		Spannable summaryText = new SpannableString(currentPasscode);
		// The style span covers the whole summary, from index 0 to its length.
		summaryText.setSpan(new StyleSpan(typefaceId), 0, currentPasscode.length(), 0);
		return summaryText;
	}
}
