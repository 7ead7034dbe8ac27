/*
 * Shows a date-annotation editor where the user picks a date, a display format, a text colour and
 * a text style, and sees the formatted date in a preview text view. onCreateView reads the stored
 * "settings" preference string and the fragment arguments, renders today's date, then resolves
 * format, size, colour and style from settings, with arguments taking precedence where given. A
 * ViewPager holds two child pages, a date picker and a format picker, each given a reference to
 * this fragment; the public setDate and setSelectedFormat re-render the preview. done() packs the
 * choices into an Intent, sent to the target fragment when shown as a dialog or set as the
 * activity result otherwise. The static indexOfSelectedFormat is shared by every instance and is
 * also written by the static pattern lookups.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.XmlUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @desc Date Annotation Fragment
 */

public class DateAnnotationFragment extends DialogFragment implements
		View.OnClickListener {

	/**
	 * Captured in onCreateView and reused by onStart for the tablet check and dp-to-pixel
	 * conversion, so it is only valid after the view has been created.
	 */
	private FragmentActivity mParentActivity;
	// Date Format
	public static int indexOfSelectedFormat;
	// Date Picker
	private int mCurrentDay;
	/**
	 * Zero-based month as returned by Calendar.MONTH (0 is January); passed unchanged through
	 * setDate into getDate.
	 */
	private int mCurrentMonth;
	private int mCurrentYear;
	// Toolbar & view pager tabs
	private Toolbar mToolbar;
	private LinearLayout mLayoutPickDate;
	private LinearLayout mLayoutDateFormat;
	private ViewPager mViewPager;
	// Date & Formatting buttons
	private TextView mTvDateDisplay;
	private ImageButton mButtonBlue;
	private ImageButton mButtonRed;
	private ImageButton mButtonBlack;
	private TextView mTvBold;
	private TextView mTvItalics;
	private TextView mTvNormal;
	// Settings
	private String mSettingsJson;
	/**
	 * Read from the arguments and echoed back unchanged in the result Intent.
	 */
	private boolean isChangeDateRequest;
	/**
	 * Position read from the arguments and returned as-is by done(); this class never changes it.
	 */
	private float positionX;
	private float positionY;
	/**
	 * Colour int from the arguments; 0 means none was given, so the settings colour is kept,
	 * otherwise it is matched against COLORS_VALUE1.
	 */
	private int previousTextColor;
	/**
	 * Index of the highlighted colour button (0 blue, 1 red, 2 black), changed only by
	 * selectFormattingButton for indices 0 to 2, and returned as "TextColor" by done(); the
	 * default 2 corresponds to black.
	 */
	private int mCurrentSelectedColour = 2;
	/**
	 * SimpleDateFormat pattern used by setDate and setSelectedFormat; this default renders today's
	 * date in initTodaysDate before fetchSettingsForDate replaces it.
	 */
	private String mCurrentFormat = "MM/dd/yy";
	private int currentTextSize = 17;
	/**
	 * Index into COLORS_VALUE1 for the preview colour, taken from settings and then possibly
	 * overridden by previousTextColor.
	 */
	private int currentSelectedColor = 0;
	/**
	 * Stays null until settings supply a font_style or the user taps a style button; sent as
	 * "TEXT_STYLE".
	 */
	private String textStyle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mParentActivity = getActivity();
		View view = inflater.inflate(R.layout.layout_date_annotation, container, false);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// An empty string is the fallback when no settings were ever stored; every settings lookup
		// below parses this value.
		mSettingsJson = prefs.getString("settings", "");
		
		mTvDateDisplay 		= (TextView) view.findViewById(R.id.date_input);
		mButtonRed 			= (ImageButton) view.findViewById(R.id.date_annot_red);
		mButtonBlue 		= (ImageButton) view.findViewById(R.id.date_annot_blue);
		mButtonBlack 		= (ImageButton) view.findViewById(R.id.date_annot_black);
		mTvBold 			= (TextView) view.findViewById(R.id.date_annot_bold);
		mTvItalics 			= (TextView) view.findViewById(R.id.date_annot_italic);
		mTvNormal 			= (TextView) view.findViewById(R.id.date_annot_normal);
		mLayoutPickDate 	= (LinearLayout) view.findViewById(R.id.pick_date);
		mLayoutDateFormat 	= (LinearLayout) view.findViewById(R.id.date_format);
		mViewPager 			= (ViewPager) view.findViewById(R.id.pager);
		mToolbar 			= (Toolbar) view.findViewById(R.id.toolbar);
		
		// Starts with a normal typeface; getFontStyleFromSettings may replace it later.
		mTvDateDisplay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.NORMAL);

		mButtonBlack.setOnClickListener(this);
		mButtonRed.setOnClickListener(this);
		mButtonBlue.setOnClickListener(this);
		mTvBold.setOnClickListener(this);
		mTvNormal.setOnClickListener(this);
		mTvItalics.setOnClickListener(this);
		mLayoutDateFormat.setOnClickListener(this);
		mLayoutPickDate.setOnClickListener(this);

		// Arguments are optional; without them the fields keep their defaults and the static
		// format index keeps whatever value it already held.
		Bundle arguments = this.getArguments();
		if (arguments != null) {
			isChangeDateRequest = arguments.getBoolean("IS_CHANGE_DATE_REQUEST",
					false);
			positionX 			= arguments.getFloat("PositionX", 0f);
			positionY 			= arguments.getFloat("PositionY", 0f);
			// Size arrives as a float and is truncated, e.g. 17.9 becomes 17; a parsable font_size
			// in settings replaces it later.
			currentTextSize 	= (int) arguments.getFloat("text_size", 17);
			previousTextColor 	= arguments.getInt("TextColor", 0);
			// -1 means no format was chosen yet, which makes fetchSettingsForDate consult the
			// stored settings.
			indexOfSelectedFormat = arguments.getInt("SEL_DATE_FORMAT", -1);
		}
		
		// Window.setStatusBarColor exists only from API 21 (Lollipop), hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mParentActivity.getWindow().setStatusBarColor(getActivity().getResources()
							.getColor(R.color.app_background_color_dark));
		}

		mToolbar.inflateMenu(R.menu.menu_pdf_date_format);
		mToolbar.setTitle(getString(R.string.sign_option_date));
		mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
		mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.navigation_cancel_dark));
		// Cancel closes without any result: it dismisses in dialog mode, otherwise it finishes the
		// host activity.
		mToolbar.setNavigationOnClickListener((new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getShowsDialog()) {
					DateAnnotationFragment.this.dismiss();
				} else {
					getActivity().finish();
				}
			}
		}));

		mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				int id = item.getItemId();
				if (id == R.id.action_date_done) {
					done();
				}
				// Every menu click is reported as consumed, even ids other than the done action.
				return true;
			}
		});
		
		// Order matters: initTodaysDate fills the day, month and year fields that
		// setSelectedFormat (called from fetchSettingsForDate) reformats.
		initTodaysDate();
		fetchSettingsForDate();
		// Highlights the date-picking tab; the pager adapter is only attached later, in
		// onActivityCreated.
		selectViewpagerButton(0);
		// When markers are present, the colour palette and the format tab are hidden and the row's
		// weight sum is set to 1 for the children that remain.
		if (arguments != null && arguments.getBoolean("hasMarkers")) {
			view.findViewById(R.id.layout_date_color_palate).setVisibility(View.GONE);
			view.findViewById(R.id.date_format).setVisibility(View.GONE);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_date_formatter);
			layout.setWeightSum(1.0f);
		}
		return view;
	}

	
	private void initTodaysDate() {
		Calendar calendar = Calendar.getInstance();
		mCurrentDay = calendar.get(Calendar.DAY_OF_MONTH);
		mCurrentMonth = calendar.get(Calendar.MONTH);
		mCurrentYear = calendar.get(Calendar.YEAR);
		setDate(mCurrentYear, mCurrentMonth, mCurrentDay);
	}

	/**
	 * Resolves the format in this order. If the index is -1 and settings give a known display
	 * text, e.g. the one at position 2, findSuitablePattern sets the index to 2 and the else
	 * branch uses that text. If settings give nothing, display text 0 is used. If settings give
	 * unknown text, the index stays -1, so the else branch resets it to 0.
	 */
	private void fetchSettingsForDate() {
		String format = null;
		if (indexOfSelectedFormat == -1) {
			format = XmlUtil.parseConfiguration(mSettingsJson, "date_format",
					"default_settings");
			if (format != null) {
				mCurrentFormat = findSuitablePattern(format);
			}
		}

		if (isNullOrEmpty(format) && indexOfSelectedFormat == -1) {
			format = ZenviRelConstant.FORMAT_DISPLAY_TEXTS[0];
		} else {
			if (indexOfSelectedFormat == -1) {
				indexOfSelectedFormat = 0;
			}
			format = ZenviRelConstant.FORMAT_DISPLAY_TEXTS[indexOfSelectedFormat];
		}

		// findSuitablePattern runs again on the chosen display text and so leaves the static index
		// matching it.
		mCurrentFormat = findSuitablePattern(format);
		setSelectedFormat(mCurrentFormat);
		// A parsable font_size from settings overrides the size passed in the arguments.
		currentTextSize = getTextSizeFromSettings(mSettingsJson);
		currentSelectedColor = getFontColorFromSettings(mSettingsJson);
		mTvDateDisplay.setTextColor(ZenviRelConstant.COLORS_VALUE1[currentSelectedColor]);
		selectFormattingButton(currentSelectedColor);
		
		// An argument colour found in COLORS_VALUE1 overrides the settings colour and its
		// highlighted button; an argument colour that matches no entry leaves the settings colour
		// in place.
		if (previousTextColor == 0) {
			mTvDateDisplay.setTextColor(ZenviRelConstant.COLORS_VALUE1[currentSelectedColor]);
		} else {
			for (int i = 0; i < ZenviRelConstant.COLORS_VALUE1.length; i++) {
				if (ZenviRelConstant.COLORS_VALUE1[i] == (previousTextColor)) {
					currentSelectedColor = i;
					mTvDateDisplay.setTextColor(ZenviRelConstant.COLORS_VALUE1[currentSelectedColor]);
					selectFormattingButton(currentSelectedColor);
				}
			}
		}
		// Style is applied last and only when settings contain a font_style, so the normal default
		// otherwise stands.
		getFontStyleFromSettings(mSettingsJson);
	}

	/**
	 * Any failure, such as a missing value or text like "abc" that throws NumberFormatException,
	 * keeps the current size, e.g. 17.
	 */
	private int getTextSizeFromSettings(String mSettingsJson) {
		int textSize = currentTextSize;
		try {
			String textSizeString = XmlUtil.parseConfiguration(mSettingsJson,
					"font_size", "default_settings");
			textSize = Integer.parseInt(textSizeString);
		} catch (Exception e) {
			// keep the current text size
		}
		return textSize;
	}

	/**
	 * Matches the setting case-insensitively against colors_array_new and returns that position
	 * for use as an index into COLORS_VALUE1; a missing or unmatched value yields 2.
	 */
	private int getFontColorFromSettings(String mSettingsJson) {
		int index = 2;
		String color = XmlUtil.parseConfiguration(mSettingsJson, "font_color",
				"default_settings");
		String[] colors = getResources().getStringArray(R.array.colors_array_new);
		for (int i = 0; i < colors.length; i++) {
			if (colors[i].equalsIgnoreCase(color)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Any value other than Italic or Bold, compared case-insensitively, is rendered as normal, but
	 * the raw setting is still stored in textStyle.
	 */
	private void getFontStyleFromSettings(String mSettingsJson) {
		String fontStyle = XmlUtil.parseConfiguration(mSettingsJson, "font_style",
				"default_settings");
		if (fontStyle != null) {
			if ("Italic".equalsIgnoreCase(fontStyle)) {
				mTvDateDisplay.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC), Typeface.ITALIC);
				selectFormattingButton(4);
			} else if ("Bold".equalsIgnoreCase(fontStyle)) {
				mTvDateDisplay.setTypeface(Typeface.DEFAULT_BOLD);
				selectFormattingButton(3);
			} else {
				mTvDateDisplay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.NORMAL);
				selectFormattingButton(5);
			}
			textStyle = fontStyle;
		}
	}

	/**
	 * Whitespace-only text counts as empty, just like null.
	 */
	private boolean isNullOrEmpty(String data) {
		if (data == null
				|| data != null && data.trim().length() <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Finds the date pattern matching the given display text.
	 * 
	 * @param displayText
	 *            The value to find the pattern from
	 * @return The pattern.
	 */
	public static String findSuitablePattern(String displayText) {
		// Compares trimmed texts, and on a match it also writes the static indexOfSelectedFormat;
		// with no match it returns pattern 0 and leaves the index untouched. displayText must not
		// be null.
		String[] displayPatterns = ZenviRelConstant.FORMAT_DISPLAY_TEXTS;
		for (int i = 0; i < displayPatterns.length; i++) {
			if (displayPatterns[i].trim().equals(displayText.trim())) {
				String pattern = ZenviRelConstant.FORMAT_PATTERNS[i];
				indexOfSelectedFormat = i;
				return pattern;
			}
		}
		return ZenviRelConstant.FORMAT_PATTERNS[0];
	}

	/**
	 * Same lookup as findSuitablePattern but returns the position; an unmatched text returns 0
	 * without updating the static index.
	 */
	public static int findSuitablePatternIndex(String displayText) {
		String[] displayPatterns = ZenviRelConstant.FORMAT_DISPLAY_TEXTS;
		for (int i = 0; i < displayPatterns.length; i++) {
			if (displayPatterns[i].trim().equals(displayText.trim())) {
				indexOfSelectedFormat = i;
				return i;
			}
		}
		return 0;
	}

	/**
	 * In dialog mode the result goes to the target fragment's onActivityResult with request code
	 * 1, so the caller must have set a target fragment; otherwise it becomes the activity result
	 * and the activity finishes.
	 */
	private void done() {
		Intent intent = new Intent();
		intent.putExtra("TextInitialsValue", mTvDateDisplay.getText().toString());
		intent.putExtra("TextFontSize", currentTextSize);
		intent.putExtra("TEXT_STYLE", textStyle);
		// This sends the colour button index (0, 1 or 2), not the colour int that arrived under
		// the same key.
		intent.putExtra("TextColor", mCurrentSelectedColour);
		intent.putExtra("IS_CHANGE_DATE_REQUEST", isChangeDateRequest);
		intent.putExtra("SEL_DATE_FORMAT", indexOfSelectedFormat);
		intent.putExtra("PositionX", positionX);
		intent.putExtra("PositionY", positionY);
		intent.putExtra("IS_CHANGE_DATE_REQUEST", isChangeDateRequest);
		if (getShowsDialog()) {
			getTargetFragment().onActivityResult(1, Activity.RESULT_OK, intent);
			dismiss();
		} else {
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Built here, after the view exists; the child fragment manager makes both pages children
		// of this fragment.
		DateAnnotationPagerAdapter pagerAdapter = new DateAnnotationPagerAdapter(
				getChildFragmentManager());
		// Set before setAdapter so getItem already has the parent reference when it creates the
		// pages.
		pagerAdapter.mParentFragment = DateAnnotationFragment.this;
		mViewPager.setAdapter(pagerAdapter);
	}

	/**
	 * @desc Date Annotation view pager adapter
	 */

	public static class DateAnnotationPagerAdapter extends
			FragmentPagerAdapter {

		private static int NUM_ITEMS = 2;
		public DateAnnotationFragment mParentFragment;

		public DateAnnotationPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);

		}

		@Override
		public int getCount() {
			return NUM_ITEMS;
		}

		/**
		 * Position 0 is the date picker and 1 is the format picker; getCount limits requests to
		 * these two positions.
		 */
		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return FragmentDatePicker.newInstance(mParentFragment);
			case 1:
				return FragmentDateFormatPicker.newInstance(mParentFragment);
			default:
				return null;
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "Page " + position;
		}

	}

	/**
	 * Colour buttons recolour the preview and record their index. Style buttons change the
	 * typeface and set the textStyle string that done() reports.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pick_date:
			selectViewpagerButton(0);
			break;
		case R.id.date_format:
			selectViewpagerButton(1);
			break;
		case R.id.date_annot_black:
			mTvDateDisplay.setTextColor(getResources().getColor(R.color.black));
			selectFormattingButton(2);
			break;
		case R.id.date_annot_blue:
			mTvDateDisplay.setTextColor(getResources().getColor(R.color.blue));
			selectFormattingButton(0);
			break;
		case R.id.date_annot_red:
			mTvDateDisplay.setTextColor(getResources().getColor(R.color.red));
			selectFormattingButton(1);
			break;
		case R.id.date_annot_bold:
			mTvDateDisplay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
			selectFormattingButton(3);
			textStyle = "Bold";
			break;
		case R.id.date_annot_italic:
			mTvDateDisplay.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC), Typeface.ITALIC);
			selectFormattingButton(4);
			textStyle = "Italic";
			break;
		case R.id.date_annot_normal:
			mTvDateDisplay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.NORMAL);
			selectFormattingButton(5);
			textStyle = "Normal";
			break;
		}
	}
	
	/**
	 * Indices 0 to 2 form the colour group (blue, red, black) and 3 to 5 the style group (bold,
	 * italic, normal). The chosen button is highlighted and its two peers are reset; only the
	 * colour group updates mCurrentSelectedColour, and any other index does nothing.
	 */
	private void selectFormattingButton(int selectedIndex) {
		if (selectedIndex == 0) {
			mButtonBlue.setBackgroundColor(getResources().getColor(R.color.button_click_gray));
			mButtonRed.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectable_for_white_gray));
			mButtonBlack.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectable_for_white_gray));
			mCurrentSelectedColour = 0;
		} else if (selectedIndex == 1) {
			mButtonRed.setBackgroundColor(getResources().getColor(R.color.button_click_gray));
			mButtonBlue.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectable_for_white_gray));
			mButtonBlack.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectable_for_white_gray));
			mCurrentSelectedColour = 1;
		} else if (selectedIndex == 2) {
			mButtonBlack.setBackgroundColor(getResources().getColor(R.color.button_click_gray));
			mButtonBlue.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectable_for_white_gray));
			mButtonRed.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectable_for_white_gray));
			mCurrentSelectedColour = 2;
		} else if (selectedIndex == 3) {
			mTvBold.setBackgroundColor(getResources().getColor(R.color.button_click_gray));
			mTvItalics.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectable_for_white_gray));
			mTvNormal.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectable_for_white_gray));
		} else if (selectedIndex == 4) {
			mTvItalics.setBackgroundColor(getResources().getColor(R.color.button_click_gray));
			mTvBold.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectable_for_white_gray));
			mTvNormal.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectable_for_white_gray));
		} else if (selectedIndex == 5) {
			mTvNormal.setBackgroundColor(getResources().getColor(R.color.button_click_gray));
			mTvItalics.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectable_for_white_gray));
			mTvBold.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectable_for_white_gray));
		}
	}

	/**
	 * Highlights the tab and switches the pager page; indices other than 0 and 1 are ignored.
	 */
	private void selectViewpagerButton(int selectedIndex) {
		if (selectedIndex == 0) {
			mLayoutPickDate.setBackgroundColor(getResources().getColor(R.color.button_click_gray));
			mLayoutDateFormat.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectable_for_white_gray));
			mViewPager.setCurrentItem(0);
		} else if (selectedIndex == 1) {
			mLayoutDateFormat.setBackgroundColor(getResources().getColor(R.color.button_click_gray));
			mLayoutPickDate.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectable_for_white_gray));
			mViewPager.setCurrentItem(1);
		}
	}

	/**
	 * Stores the date so that a later format change reformats the same day, then renders it with
	 * the current pattern.
	 */
	public void setDate(int yearOfDate, int monthOfDate, int dayOfDate) {
		this.mCurrentDay = dayOfDate;
		this.mCurrentMonth = monthOfDate;
		this.mCurrentYear = yearOfDate;
		// SimpleDateFormat without a locale formats with the device's default locale.
		SimpleDateFormat sdf = new SimpleDateFormat(mCurrentFormat);
		Date date = getDate(yearOfDate, monthOfDate, dayOfDate);
		String dateInString = sdf.format(date);
		mTvDateDisplay.setText(dateInString);
	}

	/**
	 * Takes a pattern such as the FORMAT_PATTERNS entries, not a display text, and reformats the
	 * stored date.
	 */
	public void setSelectedFormat(String selectedFormat) {
		this.mCurrentFormat = selectedFormat;
		SimpleDateFormat sdf = new SimpleDateFormat(mCurrentFormat);
		Date date = getDate(mCurrentYear, mCurrentMonth, mCurrentDay);
		String dateInString = sdf.format(date);
		mTvDateDisplay.setText(dateInString);
	}

	/**
	 * Starts from the current instant, so only the date fields change and the time of day stays.
	 * The Calendar is lenient, so an invalid day rolls over, e.g. day 31 with month 1 (February)
	 * resolves into early March.
	 */
	private Date getDate(int yearOfDate, int monthOfDate, int dayOfDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, dayOfDate);
		calendar.set(Calendar.MONTH, monthOfDate);
		calendar.set(Calendar.YEAR, yearOfDate);
		return calendar.getTime();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Removes the dialog title bar; the toolbar in the layout shows the title instead.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Only tablets get this sizing: the dialog is pinned to the top, wraps its width and is
		// 600dp tall, converted to pixels.
		if (ZenviRelUtil.isDeviceTablet(mParentActivity)) {
			Window window = getDialog().getWindow();
			WindowManager.LayoutParams windowParams = window.getAttributes();
			windowParams.gravity = Gravity.TOP;
			window.setAttributes(windowParams);
			int dialogWidth = WindowManager.LayoutParams.WRAP_CONTENT;
			int dialogHeight = (int) ZenviRelUtil.convertDpToPixel(600f, mParentActivity);
			getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
		}
	}

}
