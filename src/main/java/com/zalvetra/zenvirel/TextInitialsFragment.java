/*
 * A screen for entering text initials: whatever is typed into the edit field is mirrored into a
 * preview TextView, and the chosen style and ink colour are applied to that preview. It runs
 * either as a dialog or as a full screen, and getShowsDialog() picks the mode. Starting values
 * come from an XML string stored under the "settings" preference, which XmlUtil parses. Two
 * context menus can fill the field, one from profile or custom settings and one from past entries
 * that a content provider keeps for each user. done() saves the text to that history and returns
 * text, size, style and colour index to the caller.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import androidx.fragment.app.FragmentActivity;
import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.XmlUtil;

import java.util.HashMap;

/**
 * Implementing TextWatcher lets the fragment's own onTextChanged track edits, and OnClickListener
 * handles the style, ink and menu cards. The SeekBar callback scales the preview size.
 */
public class TextInitialsFragment extends androidx.fragment.app.DialogFragment
        implements TextWatcher, ContextMenu.ContextMenuInfo, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private EditText userInput = null;
    private TextView showUserInput = null;
    private SeekBar textResize = null;

    private RadioButton textNormal = null;
    private RadioButton textItalics = null;
    private RadioButton textBold = null;
    private Button textEditDone = null;
    private Button textEditCancel = null;

    /**
     * Text size in sp, before scaling. 17 is also the fallback getTextSize returns when the
     * configured font_size cannot be parsed.
     */
    private int currentTextSize = 17;
    /**
     * Read only by onProgressChanged, which multiplies the chosen size by it for display.
     */
    private double userFontScale = 0.0;

    /**
     * Index into ZenviRelConstant.COLORS_VALUE and R.array.color_list. It is returned to the
     * caller as "TextColor".
     */
    private int currentSelectedColor = 0;
    /**
     * Returned as "TEXT_STYLE". The buttons set "Normal", "Bold" or "Italic", but
     * fillSettingsValue may store any configured string here.
     */
    private String textStyle = "Normal";

    /**
     * Records which context menu was built last: 1 for profile and 2 for history.
     * onContextItemSelected uses it to read the chosen item, so it must be set in
     * onCreateContextMenu first.
     */
    private int menuHeading = 0;
    /**
     * Set true on every text change and false after a profile value is inserted, so done() does
     * not store profile data as history.
     */
    private boolean shouldInsertInTextHistory = true;
    private Toolbar mToolbar;
    private FragmentActivity mParentActivity;

    private RelativeLayout textFormat;
    private RelativeLayout inkFormat;

    private CardView imgProfile, imgHistory;

    private TextView boldText, lightText, italicText;
    private CardView bold, light, italics;
    private ImageView redChecked, blueChecked, blackChecked;
    private ImageButton redInk, blueInk, blackInk;

    SharedPreferences settings;
    /**
     * Session user from preferences, defaulting to an empty string. It is stored with and filters
     * every history row.
     */
    String currentUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The activity reference must be taken first, because preferences, the window and the
        // content resolver below all depend on it.
        mParentActivity=getActivity();
        View view = null;
        view = inflater.inflate(R.layout.fragment_text_initiatives, container, false);
        settings = PreferenceManager.getDefaultSharedPreferences(mParentActivity);
        currentUser = settings.getString("SessionUser", "");

        userInput = (EditText) view.findViewById(R.id.edit_text_signed_by);
        userInput.setVisibility(View.VISIBLE);
        // The fragment itself is registered, so its onTextChanged flips the history flag. The
        // second watcher added below copies the text into the preview.
        userInput.addTextChangedListener(this);


        showUserInput = (TextView) view.findViewById(R.id.sign_sign);

        setHasOptionsMenu(true);


        // These flags go on the hosting activity's window, not the dialog's, so they also apply in
        // dialog mode.
        Window window = mParentActivity.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.setStatusBarColor(mParentActivity.getResources().getColor(R.color.dark_primary));

        userFontScale = ZenviRelUtil.setUserFontScale(mParentActivity);

        userInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text is copied on each change. done() reads the preview, not the edit
                // field, so the preview is what gets returned.
                showUserInput.setText(s.toString());
            }
        });


        textFormat = (RelativeLayout) view.findViewById(R.id.layout_text_format);
        inkFormat = (RelativeLayout) view.findViewById(R.id.layout_ink_format);

        imgProfile = (CardView) view.findViewById(R.id.image_text_initials_profile);
        imgHistory = (CardView) view.findViewById(R.id.image_text_initials_history);

        textFormat.setOnClickListener(this);

        imgProfile.setOnClickListener(this);
        imgHistory.setOnClickListener(this);


        boldText = (TextView) view.findViewById(R.id.text_bold);
        lightText = (TextView) view.findViewById(R.id.text_light);
        italicText = (TextView) view.findViewById(R.id.text_italic);

        bold = (CardView) view.findViewById(R.id.image_bold);
        light = (CardView) view.findViewById(R.id.image_light);
        italics = (CardView) view.findViewById(R.id.image_italics);

        redChecked = (ImageView) view.findViewById(R.id.image_red_checked);
        blueChecked = (ImageView) view.findViewById(R.id.image_blue_checked);
        blackChecked = (ImageView) view.findViewById(R.id.image_black_checked);

        bold.setOnClickListener(this);
        light.setOnClickListener(this);
        italics.setOnClickListener(this);

        redInk = (ImageButton) view.findViewById(R.id.image_render_red);
        blueInk = (ImageButton) view.findViewById(R.id.image_render_blue);
        blackInk = (ImageButton) view.findViewById(R.id.image_render_black);

        redInk.setOnClickListener(this);
        blueInk.setOnClickListener(this);
        blackInk.setOnClickListener(this);


        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mToolbar.inflateMenu(R.menu.menu_text_sign_done);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the done item finishes the screen. Returning true marks every toolbar item
                // click as handled.
                if (item.getItemId() == R.id.menu_done_setting_signature) {
                    done();
                }
                return true;
            }
        });

        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle(R.string.title_text_initials);
        // In dialog mode a clear icon dismisses the dialog; otherwise a back icon finishes the
        // host activity.
        if (getShowsDialog()) {
            mToolbar.setNavigationIcon(R.drawable.abc_ic_clear_mtrl_alpha);
        } else {
            mToolbar.setNavigationIcon(ZenviRelUtil.getBackButtonResource(mParentActivity));
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getShowsDialog()) {
                    getDialog().dismiss();
                } else {
                    getActivity().finish();
                }
            }
        });
        // Registration lets the openContextMenu calls in onClick show the menus built in
        // onCreateContextMenu.
        registerForContextMenu(imgProfile);
        registerForContextMenu(imgHistory);

        // This must run after showUserInput is found, because it styles the preview directly.
        fillSettingsValue();
        return view;
    }

    /**
     * Deletes whichever row the provider returns first, matched by _ID. The caller still owns the
     * cursor and closes it.
     */
    private void deleteFirstRow(Cursor cursor) {
        cursor.moveToFirst();
        String rowId = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
        ContentResolver contentResolver = mParentActivity.getContentResolver();
        contentResolver.delete(ZenviRelConstant.ZENVIREL_TEXT_HISTORY_URI, BaseColumns._ID + " = ?", new String[]{rowId});
    }

    /**
     * Trims the user's history before inserting. For example, with 20 stored rows the first is
     * deleted and the new one added, leaving 20.
     */
    private void insertTextHistoryRow(String content) {
        Cursor historyCursor = getAllTextHistory();
        int count = historyCursor.getCount();
        if (count >= 20) {
            deleteFirstRow(historyCursor);
        }
        historyCursor.close();
        ContentResolver contentResolver = mParentActivity.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("text", content);
        contentValues.put("useremail", currentUser);
        contentResolver.insert(ZenviRelConstant.ZENVIREL_TEXT_HISTORY_URI, contentValues);
        Log.d("", "  ZENVIREL_TEXT_HISTORY_URI::: " + ZenviRelConstant.ZENVIREL_TEXT_HISTORY_URI);
    }

    /**
     * Returns every column of this user's rows in the provider's default order. The caller must
     * close the cursor.
     */
    private Cursor getAllTextHistory() {
        ContentResolver contentResolver = mParentActivity.getContentResolver();

        String[] selectionArgs = {currentUser};
        Cursor cursor = contentResolver.query(ZenviRelConstant.ZENVIREL_TEXT_HISTORY_URI, null, "useremail = ?", selectionArgs, null);
        Log.d("", "Cursor count " + cursor.getCount());
        if (cursor != null) {
            return cursor;
        }
        return null;
    }


    /**
     * Non-bold styles use the two-argument setTypeface, which makes Android synthesize italics
     * when the default font lacks that style.
     */
    public void setTypeFace(int typeFace) {
        if (typeFace == Typeface.BOLD)
            showUserInput.setTypeface(Typeface.defaultFromStyle(typeFace));
        else
            showUserInput.setTypeface(Typeface.defaultFromStyle(typeFace), typeFace);
    }


    public void setTextAndTextColor(int colorPosition) {
        // The index is stored as well, so done() returns the same colour that is shown.
        showUserInput.setTextColor(ZenviRelConstant.COLORS_VALUE[colorPosition]);
        currentSelectedColor = colorPosition;
    }


    /**
     * Reads font_size, font_style and font_color from the default_settings section of the stored
     * XML. If font_style is absent, textStyle stays "Normal" and the typeface is left unchanged.
     */
    private void fillSettingsValue() {
        SharedPreferences sharedPrefs =
                PreferenceManager.getDefaultSharedPreferences(mParentActivity);
        String xmlResponse = sharedPrefs.getString("settings", "");

        currentTextSize = getTextSize(xmlResponse);
        // The size from settings is applied unscaled, unlike the seek bar path.
        showUserInput.setTextSize(currentTextSize);

        String fontStyle = XmlUtil.parseConfiguration(xmlResponse,
                "font_style", "default_settings");
        if (fontStyle != null) {
            textStyle = fontStyle;
            // Style names are compared case-insensitively. Unmatched names render as normal but
            // are still kept in textStyle.
            if ("Italic".equalsIgnoreCase(fontStyle)) {
                showUserInput.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC), Typeface.ITALIC);

            } else if ("Bold".equalsIgnoreCase(
                    fontStyle)) {
                showUserInput.setTypeface(Typeface.DEFAULT_BOLD);

            } else {
                showUserInput.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.NORMAL);

            }
        }

        currentSelectedColor = getFontColor(xmlResponse);
        showUserInput.setTextColor(ZenviRelConstant.COLORS_VALUE[currentSelectedColor]);

    }

    private void done() {
        // Empty text is never added to history, nor is text taken unchanged from the profile menu.
        String settingsValue = showUserInput.getText().toString();
        if (shouldInsertInTextHistory && !settingsValue.isEmpty()) {
            insertTextHistoryRow(settingsValue);
        }

        // The result reuses the activity's launch intent, so these extras sit beside whatever
        // extras it was started with.
        Intent resultIntent = mParentActivity.getIntent();


        resultIntent.putExtra("TextInitialsValue",
                showUserInput.getText().toString());
        resultIntent.putExtra("TextFontSize", currentTextSize);
        resultIntent.putExtra("TEXT_STYLE", textStyle);
        Log.i("ZenviRelLog", "TextStyle:" + textStyle);

        resultIntent.putExtra("TextColor", currentSelectedColor);
        if (getShowsDialog()) {
            // In dialog mode the result goes straight to the target fragment with request code 1,
            // so the caller must have set a target fragment.
            getTargetFragment().onActivityResult(1, Activity.RESULT_OK, resultIntent);
            dismiss();
        } else {
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            getActivity().finish();
        }
    }


    /**
     * Returns the position of the configured colour name in R.array.color_list, compared
     * case-insensitively. If nothing matches, it returns 5, the same index the black ink button
     * selects. This index is used directly into ZenviRelConstant.COLORS_VALUE, so both arrays must
     * stay in the same order.
     */
    private int getFontColor(String xmlResponse) {
        String color = XmlUtil.parseConfiguration(xmlResponse,
                "font_color", "default_settings");
        String colorList[] = getResources().getStringArray(R.array.color_list);
        int listSize = colorList.length;
        for (int colorCount = 0; colorCount < listSize; colorCount++) {
            if (colorList[colorCount].equalsIgnoreCase(color)) {
                return colorCount;
            }
        }
        return 5;
    }


    /**
     * Any failure, such as a missing value or non-numeric text like "large", returns the current
     * size, which is 17 on first load.
     */
    private int getTextSize(String xmlResponse) {

        try {
            String textSize = XmlUtil.parseConfiguration(xmlResponse,
                    "font_size", "default_settings");
            return Integer.parseInt(textSize);
        } catch (Exception e) {

        }
        return currentTextSize;
    }

    @Override
    public void onClick(View v) {
        // Each style card hides itself and shows the other two, so the hidden card marks the
        // active style.
        switch (v.getId()) {

            case R.id.image_bold: {
                bold.setVisibility(View.INVISIBLE);
                italics.setVisibility(View.VISIBLE);
                light.setVisibility(View.VISIBLE);
                setTypeFace(Typeface.BOLD);
                textStyle = "Bold";
                break;
            }

            case R.id.image_light: {
                bold.setVisibility(View.VISIBLE);
                italics.setVisibility(View.VISIBLE);
                light.setVisibility(View.INVISIBLE);
                setTypeFace(Typeface.NORMAL);
                textStyle = "Normal";
                break;
            }
            case R.id.image_italics: {
                bold.setVisibility(View.VISIBLE);
                italics.setVisibility(View.INVISIBLE);
                light.setVisibility(View.VISIBLE);
                setTypeFace(Typeface.ITALIC);
                textStyle = "Italic";
                break;
            }
            // The ink buttons select fixed indexes (red 3, blue 0, black 5), and each shows only
            // its own check mark. These indexes must match the order of
            // ZenviRelConstant.COLORS_VALUE.
            case R.id.image_render_red: {
                redChecked.setVisibility(View.VISIBLE);


                blueChecked.setVisibility(View.GONE);
                blackChecked.setVisibility(View.GONE);

                setTextAndTextColor(3);
                break;
            }
            case R.id.image_render_blue: {
                redChecked.setVisibility(View.GONE);
                blueChecked.setVisibility(View.VISIBLE);
                blackChecked.setVisibility(View.GONE);
                setTextAndTextColor(0);
                break;
            }
            case R.id.image_render_black: {
                redChecked.setVisibility(View.GONE);
                blueChecked.setVisibility(View.GONE);
                blackChecked.setVisibility(View.VISIBLE);
                setTextAndTextColor(5);
                break;
            }
            case R.id.image_text_initials_profile:{
                getActivity().openContextMenu(v);
                break;
            }

            case R.id.image_text_initials_history:{
                getActivity().openContextMenu(v);
                break;
            }


        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Progress 0 maps to size 10. For example, progress 7 with a scale of 1.2 shows 17 × 1.2 =
        // 20.4 sp, but 17 is what gets returned.
        currentTextSize = progress + 10;
        showUserInput.setTextSize((float) (currentTextSize * userFontScale));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This also runs for programmatic setText calls, such as when a history entry is picked.
        // The history flag therefore stays true for that entry, and done() saves it as a new row.
        shouldInsertInTextHistory = true;
    }

    private String isFromPersonalDetails(String xmlResponse, String fieldName) {
        // The menu label is lower-cased and looked up in the "personal" section. For example, the
        // full-name label must match its lower-case key there.
        String value = XmlUtil.parseConfiguration(xmlResponse, fieldName.toLowerCase(), "personal");
        Log.d("", " isFromPersonalDetails   " + fieldName + "  " + value);
        return value;
    }

    private String isFromCustomSettings(String xmlResponse, String fieldName) {
        String value = XmlUtil.parseConfiguration(xmlResponse, fieldName.toLowerCase(), "custom_settings");
        HashMap<String, String> mapValues = XmlUtil.parseConfigurationToMap(xmlResponse, "custom_settings");
        // The returned value comes from the map lookup. Spaces become "__" to reverse the
        // replacement made when the menu was built, so "Employee ID" looks up "Employee__ID".
        value = mapValues.get(fieldName.replace(" ", "__"));
        Log.d("", " isFromPersonalDetails   " + fieldName + "  " + value);
        return value;
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mParentActivity);
        String xmlResponse = sharedPrefs.getString("settings", "");
        Log.d("", " response" + xmlResponse);
        // The item title is the only key available. Profile items are looked up by their label,
        // and history items are inserted as they are.
        String fieldName = item.getTitle().toString();
        Log.d("", " title" + fieldName);

        if (menuHeading == 1) {
            // Set before the lookup and again after setText, because setText fires onTextChanged,
            // which would otherwise leave the flag true.
            shouldInsertInTextHistory = false;
            String value = isFromPersonalDetails(xmlResponse, fieldName);

            //handle if NULL
            if (!isNotNullOrEmpty(value)) {
                // Custom settings are tried only when the personal section gives a blank value.
                value = isFromCustomSettings(xmlResponse, fieldName);
            }

            if (!isNotNullOrEmpty(value)) {
                Toast.makeText(mParentActivity, "Please configure in the settings screen", Toast.LENGTH_SHORT).show();
            } else {
                userInput.setText(value);
                // The cursor moves to the end of the inserted text so the user can keep typing
                // after it.
                userInput.setSelection(userInput.getText().length());
                shouldInsertInTextHistory = false;

            }
        } else if (menuHeading == 2) {
            // The placeholder item shown when there is no history is rejected, so it is never
            // written into the field.
            if (fieldName.equals(getString(R.string.no_history))) {
                return false;
            }
            userInput.setText(fieldName);
            userInput.setSelection(userInput.getText().length());
        }
        return super.onContextItemSelected(item);
    }

    private boolean isNotNullOrEmpty(String value) {
        // A value of only whitespace counts as empty, so blank settings produce the toast rather
        // than a blank field.
        if (value == null || value.trim().length() <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu is rebuilt from current data on every open, so new history or changed settings
        // appear without reloading the screen.
        switch (v.getId()) {
            case R.id.image_text_initials_history: {
                menuHeading = 2;
                menu.setHeaderTitle(getString(R.string.settings_question_history));
                Cursor historyCursor = getAllTextHistory();
                // A null or empty cursor gives a single placeholder item, and any empty cursor is
                // closed before leaving.
                if (historyCursor == null || historyCursor.getCount() == 0) {
                    menu.add(getResources().getString(R.string.no_history));
                    if (historyCursor != null) {
                        historyCursor.close();
                    }
                    break;
                }
                while (historyCursor.moveToNext()) {
                    // Column index 1 of the all-columns query supplies each entry's title, and
                    // equal texts appear as separate items.
                    String row = historyCursor.getString(1);
                    menu.add(row);
                }
                historyCursor.close();
                break;
            }
            case R.id.image_text_initials_profile: {
                menuHeading = 1;
                SharedPreferences sharedPrefs =
                        PreferenceManager.getDefaultSharedPreferences(mParentActivity);
                HashMap<String, String> settingsValues = XmlUtil.parseConfigurationToMap(
                        sharedPrefs.getString("settings", ""),
                        "custom_settings");
                menu.setHeaderTitle(getString(R.string.settings_question_profile));
                // The four fixed labels are resolved later through the "personal" section. Custom
                // keys follow with "__" shown as spaces.
                menu.add(getString(R.string.settings_textview_full_name));
                menu.add(getString(R.string.settings_text_email));
                menu.add(getString(R.string.settings_textview_phone));
                menu.add(getString(R.string.settings_textview_title));
                for (String key : settingsValues.keySet()) {
                    menu.add(key.replace("__", " "));
                }
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed because the toolbar carries the title. requestFeature has to
        // run here, before the dialog's content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

}
