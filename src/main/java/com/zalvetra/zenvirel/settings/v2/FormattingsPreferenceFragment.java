/*
 * Fills in the choices of two list preferences on the formats screen. The date choices show the
 * current time formatted with each pattern in ZenviRelConstant.FORMAT_PATTERNS, and they are
 * rebuilt on every click so the sample date stays current. The text choices keep their existing
 * values, but each label is shown in a different type style.
 */
package com.zalvetra.zenvirel.settings.v2;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;

import com.zalvetra.zenvirel.ZenviRelConstant;
import com.zalvetra.zenvirel.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormattingsPreferenceFragment extends BasePreferenceFragment {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init(R.xml.pref_formats);
    final ListPreference dateListPreference = (ListPreference) findPreference(getString(R.string.PREF_DATE_FORMAT));
    setDateListPreferenceData(dateListPreference);
    // getEntry returns the label whose value matches the stored one, so the summary shows today's
    // date in the chosen pattern. It is set only once here, not when the choice changes.
    dateListPreference.setSummary(dateListPreference.getEntry());
    dateListPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override public boolean onPreferenceClick(Preference preference) {
        setDateListPreferenceData(dateListPreference);
        return false;
      }
    });

    ListPreference timeListPreference = (ListPreference) findPreference(getString(R.string.PREF_TEXT_FORMAT));
    setTextListPreferenceData(timeListPreference);
  }
  protected static void setDateListPreferenceData(ListPreference lp) {
    // Labels come from FORMAT_PATTERNS and values from FORMAT_DISPLAY_TEXTS, paired by index, so
    // both arrays must have the same length and order.
    String[] patterns = ZenviRelConstant.FORMAT_PATTERNS;
    String[] result = new String[patterns.length];
    Date date = new Date();
    for (int i = 0; i < patterns.length; i++) {
      // SimpleDateFormat uses the default locale, so the labels follow the device language; an
      // invalid pattern throws IllegalArgumentException.
      result[i] = new SimpleDateFormat(patterns[i]).format(date);
      Log.d("FormattingPreferenceFragment.setDateListPreferenceData", "Dates"+result[i]);
    }
    lp.setEntries(result);
    lp.setEntryValues(ZenviRelConstant.FORMAT_DISPLAY_TEXTS);

  }

  protected static void setTextListPreferenceData(ListPreference lp) {

    CharSequence[] result = lp.getEntryValues();
    CharSequence[] newResult = new CharSequence[result.length];
    // each entry is shown in the typeface style matching its index
    for (int i = 0; i < result.length;  i++ ) {
      Spannable sb = new SpannableString(result[i]);
      // StyleSpan takes a Typeface style constant, so index 0 shows normal, 1 bold, 2 italic and 3
      // bold italic, and the span covers the whole label.
      sb.setSpan(new StyleSpan(i), 0, sb.length(), 0);
      newResult[i] = sb;
    }
    lp.setEntries(newResult);
  }

}
