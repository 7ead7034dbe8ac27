/*
 * Lets the user pick a text color, a text style and a date format, each from a bottom sheet opened
 * by tapping its row. Row taps go through onClick to a sheet builder. A choice updates the row's
 * subtitle at once, then sends a key and value to the user-settings view model with one shared
 * callback. That callback shows a spinner. On a true result it copies the subtitles and the
 * selected date format into shared preferences. On a false or error result it reloads them from
 * preferences, undoing the subtitle already shown.
 */
package dateformat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.customfonts.RobotoRegular;
import com.zalvetra.zenvirel.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import app.base.ErrorHandler;
import app.resource.Resource;
import app.ui.AppConstants;
import app.ui.InjectableFragment;
import app.ui.dialog.ExpandedBottomSheetDialog;
import app.viewmodel.UserSettingsViewModel;
import formatting.DateFormats;

/**
 * Formatting Settings Fragment
 */
public final class FormattingSettingsFragment extends InjectableFragment implements View.OnClickListener
{
	private RelativeLayout rlTextColorParent;
	private RelativeLayout rlTextFormatParent;
	private RelativeLayout rlDateFormatParent;

	private RobotoRegular tvTextColorSubtitle;
	private RobotoRegular tvTextFormatSubtitle;
	private RobotoRegular tvDateFormatSubtitle;

	public SharedPreferences sharedPref;
	public UserSettingsViewModel userViewModel;

	private ExpandedBottomSheetDialog bottomSheet;
	private ProgressDialog progressDialog;

	/**
	 * Starts as the first display format, but loadPreferences overwrites it in onCreateView, with
	 * an empty string when nothing is stored.
	 */
	private String selectedDateFormat = DateFormats.INSTANCE.getShortDisplayFormats()[0];
	/**
	 * Maps each display format name to today's date written in that format, in DateFormats order;
	 * rebuilt on each view creation.
	 */
	private Map dateFormats;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_formatting_settings, container, false);
		bindViews(view);
		// The map must exist before any date sheet can open, and loadPreferences needs the
		// subtitle views, so bindViews runs first.
		dateFormats = buildDateFormats();
		loadPreferences();
		return view;
	}

	private void bindViews(View view)
	{
		tvDateFormatSubtitle = view.findViewById(R.id.tv_fs_date_format_subtitle);
		tvTextColorSubtitle = view.findViewById(R.id.tv_fs_text_color_subtitle);
		tvTextFormatSubtitle = view.findViewById(R.id.tv_fs_text_format_subtitle);
		rlTextColorParent = view.findViewById(R.id.rl_fs_text_color_parent);
		rlTextFormatParent = view.findViewById(R.id.rl_fs_text_format_parent);
		rlDateFormatParent = view.findViewById(R.id.rl_fs_date_format_parent);
		rlTextColorParent.setOnClickListener(this);
		rlTextFormatParent.setOnClickListener(this);
		rlDateFormatParent.setOnClickListener(this);
	}

	/**
	 * Reads the three stored values, each defaulting to an empty string, and shows them as
	 * subtitles; the save callback also uses this to roll the subtitles back after a failed save.
	 */
	private void loadPreferences()
	{
		String color = getSharedPref().getString(getString(R.string.formatting_ink_color_key), "");
		if(color == null)
			color = "";

		selectedDateFormat = getSharedPref().getString(getString(R.string.formatting_date_format_key), "");
		if(selectedDateFormat == null)
			selectedDateFormat = "";
		String textFormat = getSharedPref().getString(getString(R.string.formatting_text_format_key), "");
		if(textFormat == null)
			textFormat = "";

		setTextFormatSubtitle(textFormat);
		setTextColorSubtitle(color);
		setDateFormatSubtitle(selectedDateFormat);
	}

	private void dismissProgressDialog()
	{
		// Does nothing when no spinner has been created yet or it is already closed.
		if(progressDialog != null)
		if(progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}

	private void showProgressDialog()
	{
		// Each call makes a new dialog and replaces the field, so dismissProgressDialog only
		// reaches the latest one.
		progressDialog = new ProgressDialog(getContext());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.processing));
		progressDialog.show();
	}

	private void saveSetting(String key, String value)
	{
		// key is the name passed to the view model, such as date_format, not the preference key
		// taken from string resources.
		getUserViewModel().updateUserSetting(key, value, viewModelCallback);
	}

	private final ErrorHandler.Callback2 viewModelCallback = new ErrorHandler.Callback2()
	{
		@Override
		public void onDone()
		{
			showProgressDialog();
		}

		@Override
		public void writeTo(Resource response)
		{
			dismissProgressDialog();
			// Only data equal to Boolean.TRUE counts as success; null or any other value takes the
			// reload path in onSaveResult.
			onSaveResult(Boolean.TRUE.equals(response.getData()));
		}

		@Override
		public void onItem(Resource error)
		{
			dismissProgressDialog();
			// Restores the subtitles and selectedDateFormat from preferences, discarding the
			// choice that was not saved.
			loadPreferences();
		}
	};

	/**
	 * On success, stores the current subtitle texts and selectedDateFormat, so what the rows show
	 * becomes the stored value; apply writes in the background.
	 */
	private void onSaveResult(boolean success)
	{
		if(success)
		{
			SharedPreferences.Editor editor =
					getSharedPref().edit();
			editor.putString(getString(R.string.formatting_ink_color_key), tvTextColorSubtitle.getText().toString());
			editor.putString(getString(R.string.formatting_date_format_key), selectedDateFormat);
			editor.putString(getString(R.string.formatting_text_format_key), tvTextFormatSubtitle.getText().toString());
			editor.apply();
		}
		else
			loadPreferences();
	}

	// Bottom sheet handlers
	private void dismissBottomSheet()
	{
		// Only the most recently created sheet is held, so an older sheet is not reached here.
		if(bottomSheet != null)
		if(bottomSheet.isShowing())
		{
			bottomSheet.dismiss();
		}
	}

	private Map buildDateFormats()
	{
		// LinkedHashMap keeps insertion order, so the list follows DateFormats; a repeated display
		// name keeps its first position but takes the later sample value.
		Map formatsMap = new LinkedHashMap();
		String[] displayFormats = DateFormats.INSTANCE.getShortDisplayFormats();
		String[] formats = DateFormats.INSTANCE.getShortPatterns();
		Date currentDate = new Date();
		// Pattern i formats the date shown for display name i, so getShortPatterns needs at least
		// as many entries; three names give a three-entry map.
		for(int i = 0; i < displayFormats.length; i++)
			formatsMap.put(displayFormats[i],
					new SimpleDateFormat(formats[i]).format(currentDate));
		return formatsMap;
	}

	private void showDateFormatSheet()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.layout_date_format_bottom_sheet, null);
		RecyclerView rvDateFormat = view.findViewById(R.id.rvDateFormat);
		Context context = rvDateFormat.getContext();
		rvDateFormat.setLayoutManager(new LinearLayoutManager(context));
		// The adapter gets the current selection to mark it. On a pick, the key becomes the
		// selection, and the subtitle changes before the save returns.
		rvDateFormat.setAdapter(
				new DateFormatAdapter(dateFormats, selectedDateFormat,
						(key, value) ->
						{
							selectedDateFormat = key;
							setDateFormatSubtitle(selectedDateFormat);
							saveSetting("date_format", selectedDateFormat);
							dismissBottomSheet();
						}));

		bottomSheet = new ExpandedBottomSheetDialog(tvDateFormatSubtitle.getContext());
		bottomSheet.setContentView(view);
		bottomSheet.show();
		view.requestFocus();
	}

	private void showTextColorSheet()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.layout_text_color_bottom_sheet, null);

		LinearLayout layoutBlack = view.findViewById(R.id.layout_color_black);
		LinearLayout layoutBlue = view.findViewById(R.id.layout_color_blue);
		LinearLayout layoutRed = view.findViewById(R.id.layout_color_red);

		RadioButton rbBlack = view.findViewById(R.id.rb_cp_black);
		RadioButton rbBlue = view.findViewById(R.id.rb_cp_blue);
		RadioButton rbRed = view.findViewById(R.id.rb_cp_red);

		String selectedColor = getSharedPref().getString(getString(R.string.formatting_ink_color_key), "");
		if(selectedColor == null)
			selectedColor = "";
		// Index 0 is treated as blue, 3 as red and 5 as black throughout this sheet; any other
		// stored value leaves every button unchecked.
		if(selectedColor.equals(AppConstants.COLOR_NAMES[0]))
		{
			rbBlue.setChecked(true);
		}
		else if(selectedColor.equals(AppConstants.COLOR_NAMES[3]))
		{
			rbRed.setChecked(true);
		}
		else if(selectedColor.equals(AppConstants.COLOR_NAMES[5]))
		{
			rbBlack.setChecked(true);
		}

		// Each row sets all three buttons itself so only the tapped one stays checked, then shows,
		// saves and closes like the other rows.
		layoutBlack.setOnClickListener(v ->
		{
			rbBlack.setChecked(true);
			rbBlue.setChecked(false);
			rbRed.setChecked(false);

			String blackColor = AppConstants.COLOR_NAMES[5];
			setTextColorSubtitle(blackColor);
			saveSetting("font_color", blackColor);
			dismissBottomSheet();
		});

		layoutRed.setOnClickListener(v ->
		{
			rbBlack.setChecked(false);
			rbBlue.setChecked(false);
			rbRed.setChecked(true);

			String redColor = AppConstants.COLOR_NAMES[3];
			setTextColorSubtitle(redColor);
			saveSetting("font_color", redColor);
			dismissBottomSheet();
		});

		layoutBlue.setOnClickListener(v ->
		{
			rbBlack.setChecked(false);
			rbBlue.setChecked(true);
			rbRed.setChecked(false);

			String blueColor = AppConstants.COLOR_NAMES[0];
			setTextColorSubtitle(blueColor);
			saveSetting("font_color", blueColor);
			dismissBottomSheet();
		});

		bottomSheet = new ExpandedBottomSheetDialog(tvTextColorSubtitle.getContext());
		bottomSheet.setContentView(view);
		bottomSheet.show();
		view.requestFocus();
	}

	private void showTextFormatSheet()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.layout_text_format_bottom_sheet, null);

		LinearLayout layoutNormal = view.findViewById(R.id.layout_text_normal);
		LinearLayout layoutBold = view.findViewById(R.id.layout_text_bold);
		LinearLayout layoutItalic = view.findViewById(R.id.layout_text_italic);

		RadioButton rbNormal = view.findViewById(R.id.rb_tf_normal);
		RadioButton rbBold = view.findViewById(R.id.rb_tf_bold);
		RadioButton rbItalic = view.findViewById(R.id.rb_tf_italic);

		String selectedFormat = getSharedPref().getString(getString(R.string.formatting_text_format_key), "");
		if(selectedFormat == null)
			selectedFormat = "";
		// Stored styles are compared with the resource strings, so an unmatched value checks
		// nothing.
		if(selectedFormat.equals(getString(R.string.formatting_text_format_normal)))
		{
			rbNormal.setChecked(true);
		}
		else if(selectedFormat.equals(getString(R.string.formatting_text_format_bold)))
		{
			rbBold.setChecked(true);
		}
		else if(selectedFormat.equals(getString(R.string.formatting_text_format_italics)))
		{
			rbItalic.setChecked(true);
		}

		layoutNormal.setOnClickListener(v ->
		{
			rbNormal.setChecked(true);
			rbBold.setChecked(false);
			rbItalic.setChecked(false);

			String normalFormat = getString(R.string.formatting_text_format_normal);
			setTextFormatSubtitle(normalFormat);
			// The resource label itself is the value sent, and onSaveResult later stores it from
			// the subtitle.
			saveSetting("font_style", normalFormat);
			dismissBottomSheet();
		});

		layoutBold.setOnClickListener(v ->
		{
			rbNormal.setChecked(false);
			rbBold.setChecked(true);
			rbItalic.setChecked(false);

			String boldFormat = getString(R.string.formatting_text_format_bold);
			setTextFormatSubtitle(boldFormat);
			saveSetting("font_style", boldFormat);
			dismissBottomSheet();
		});

		layoutItalic.setOnClickListener(v ->
		{
			rbNormal.setChecked(false);
			rbBold.setChecked(false);
			rbItalic.setChecked(true);

			String italicsFormat = getString(R.string.formatting_text_format_italics);
			setTextFormatSubtitle(italicsFormat);
			saveSetting("font_style", italicsFormat);
			dismissBottomSheet();
		});

		bottomSheet = new ExpandedBottomSheetDialog(tvTextColorSubtitle.getContext());
		bottomSheet.setContentView(view);
		bottomSheet.show();
		view.requestFocus();
	}

	private void setDateFormatSubtitle(String format)
	{
		tvDateFormatSubtitle.setText(format);
	}

	private void setTextColorSubtitle(String color)
	{
		tvTextColorSubtitle.setText(color);
	}

	private void setTextFormatSubtitle(String textFormat)
	{
		tvTextFormatSubtitle.setText(textFormat);
	}

	@Override
	public void onClick(View v)
	{
		// A null view leaves id null and falls into the empty branch; unknown ids are also
		// ignored.
		Integer id = null;
		if(v != null)
			id = v.getId();
		if(id == null)
		{ }
		else if(id == R.id.rl_fs_text_color_parent)
		{
			showTextColorSheet();
		}
		else if(id == R.id.rl_fs_text_format_parent)
		{
			showTextFormatSheet();
		}
		else if(id == R.id.rl_fs_date_format_parent)
		{
			showDateFormatSheet();
		}
	}

	/**
	 * Both getters return the injected fields, which stay null until FormattingSettingsInjector
	 * sets them.
	 */
	public SharedPreferences getSharedPref() { return sharedPref; }

	public UserSettingsViewModel getUserViewModel() { return userViewModel; }
}
