/*
 * Lets the user preview a chosen date in a chosen date pattern, ink colour and font style, then
 * returns those choices to the launching screen. onCreate reads the caller's extras, sets the date
 * to today and binds the views. fillSettingsValue then overlays the default shared preferences and
 * renders the preview. Clicks and the date, pattern and colour dialogs update the fields, and
 * setDateDisplay re-renders the text. done() copies the fields into the launching intent and
 * finishes with RESULT_OK. The static indexOfSelectedFormat is shared by every instance and is
 * updated whenever findSuitablePattern finds a match.
 */
package com.zalvetra.zenvirel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.zalvetra.zenvirel.dialogs.ColorPickerDialog;
import com.zalvetra.zenvirel.dialogs.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormat extends AppCompatActivity implements View.OnClickListener {

    /**
     * Default shared preferences: read here for date format, font size, font colour and font
     * style, and never written by this class.
     */
    private SharedPreferences settings;
    Context context;
    private TextView dateInputShow = null;
    /**
     * The day, month and year start at zero and are filled with today by initializeDatePicker
     * before the first render. Month is zero-based, as in Calendar.
     */
    private int currentDay = 0;
    private int currentMonth = 0;
    private int currentYear = 0;
    /**
     * Starts at 17, but is replaced by the "text_size" extra whenever an extras bundle exists (0
     * if that key is absent). It is the fallback used by getTextSize.
     */
    private int currentTextSize = 17;
    /**
     * An index into the colour arrays, not a colour value; done() returns this index as
     * "TextColor".
     */
    private int currentSelectedColor = 0;
    /**
     * A SimpleDateFormat pattern taken from FORMAT_PATTERNS, which must stay parallel to
     * FORMAT_DISPLAY_TEXTS.
     */
    private String format = ZenviRelConstant.FORMAT_PATTERNS[0];
    /**
     * Stays null until a style button is tapped or a non-empty font-style preference is read.
     */
    private String textStyle;
    public static int indexOfSelectedFormat;
    private boolean isChangeDateRequest = false;
    /**
     * A colour value from the caller; 0 means none was given, so the preference colour is used.
     */
    private int previousTextColor = 0;

    private Toolbar mToolbar;
    /**
     * Received from the extras and handed back unchanged in done().
     */
    private float positionX;
    private float positionY;



    private RelativeLayout dateFormat;
    private RelativeLayout textFormat;
    private RelativeLayout inkFormat;

    private TextView dateFormatSeleted;
    private TextView boldText;
    private TextView lightText;
    private TextView italicText;

    private ImageView redChecked;
    private ImageView blueChecked;
    private ImageView blackChecked;

    private CardView bold;
    private CardView light;
    private CardView italics;

    private ImageButton redInk;
    private ImageButton blueInk;
    private ImageButton blackInk;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_format_layout);
        context = this;
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isChangeDateRequest = bundle.getBoolean("IS_CHANGE_DATE_REQUEST", false);
            positionX = bundle.getFloat("PositionX", 0);
            positionY = bundle.getFloat("PositionY", 0);

            // The float extra is truncated, so 17.9 becomes 17.
            currentTextSize = (int) bundle.getFloat("text_size", 0);
            previousTextColor = bundle.getInt("text_color", 0);
            // Must be a valid index into FORMAT_DISPLAY_TEXTS, because fillSettingsValue uses it
            // directly when no format preference is saved.
            indexOfSelectedFormat = bundle.getInt("SEL_DATE_FORMAT", 0);

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.app_background_color_dark));
        }
        dateInputShow = (TextView) findViewById(R.id.picked_date);
        // Must run before fillSettingsValue, because the first setDateDisplay reads currentYear,
        // currentMonth and currentDay.
        initializeDatePicker();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        dateFormat = (RelativeLayout) findViewById(R.id.change_date_format);
        textFormat = (RelativeLayout) findViewById(R.id.change_text_format);
        inkFormat = (RelativeLayout) findViewById(R.id.change_ink_format);

        dateFormatSeleted = (TextView) findViewById(R.id.selected_date_format);
        boldText = (TextView) findViewById(R.id.bold_text);
        lightText = (TextView) findViewById(R.id.light_text);
        italicText = (TextView) findViewById(R.id.italic_text);

        bold = (CardView) findViewById(R.id.bold_button);
        light = (CardView) findViewById(R.id.light_button);
        italics = (CardView) findViewById(R.id.italic_button);

        redChecked = (ImageView) findViewById(R.id.red_pen_select);
        blueChecked = (ImageView) findViewById(R.id.blue_pen_select);
        blackChecked = (ImageView) findViewById(R.id.black_pen_selected);

        bold.setOnClickListener(this);
        light.setOnClickListener(this);
        italics.setOnClickListener(this);

        redInk = (ImageButton) findViewById(R.id.red_ink);
        blueInk = (ImageButton) findViewById(R.id.blue_ink);
        blackInk = (ImageButton) findViewById(R.id.black_ink);

        redInk.setOnClickListener(this);
        blueInk.setOnClickListener(this);
        blackInk.setOnClickListener(this);

        inkFormat.setOnClickListener(this);
        textFormat.setOnClickListener(this);
        dateFormat.setOnClickListener(this);
        dateInputShow.setOnClickListener(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.change_date_format);
        // Runs last because it writes to dateInputShow and dateFormatSeleted and reads settings,
        // all assigned above.
        fillSettingsValue();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, paramMenu);
        paramMenu.findItem(R.id.toolbar_done);
        return super.onCreateOptionsMenu(paramMenu);
    }

    /**
     * Returns the launching intent with extras added, so the caller's original extras come back
     * too. textStyle is the style button tapped last, else the saved font-style preference, and is
     * null when neither is set.
     */
    private void done() {
        Intent intent = getIntent();
        intent.putExtra("TextInitialsValue", dateInputShow.getText().toString());
        intent.putExtra("TextFontSize", currentTextSize);
        intent.putExtra("TEXT_STYLE", textStyle);
        intent.putExtra("TextColor", currentSelectedColor);
        intent.putExtra("IS_CHANGE_DATE_REQUEST", isChangeDateRequest);
        intent.putExtra("SEL_DATE_FORMAT", indexOfSelectedFormat);
        intent.putExtra("PositionX", positionX);
        intent.putExtra("PostionY", positionY);
        // setResult has to come before finish() for the caller to receive the extras.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        switch (paramMenuItem.getItemId()) {
            case android.R.id.home:
                // Finishes without setResult, so the caller gets the default cancelled result and
                // no extras.
                finish();
                return true;
            case R.id.toolbar_done:
                done();
                return true;
            default:
                return super.onOptionsItemSelected(paramMenuItem);
        }
    }

    /**
     * Preferences take priority over the extras here: a numeric size preference replaces the
     * "text_size" extra, and a saved format replaces the "SEL_DATE_FORMAT" index.
     */
    private void fillSettingsValue() {
        String formatString = settings.getString(getString(R.string.select_date_format), "");
        Log.d("date_format", formatString);
        // With no saved format, the display text at the extra's index is mapped back to its
        // pattern. For example, index 2 gives FORMAT_DISPLAY_TEXTS[2], which matches, so the
        // pattern is FORMAT_PATTERNS[2] and the index stays 2.
        format = DateFormat.findSuitablePattern(isNullOrEmpty(formatString) ? ZenviRelConstant.FORMAT_DISPLAY_TEXTS[indexOfSelectedFormat] : formatString);
        currentTextSize = getTextSize();
        currentSelectedColor = getFontColor();
        setDateDisplay(currentYear, currentMonth, currentDay);
        dateInputShow.setTextSize(currentTextSize);
        // Without a caller colour, the preference index is used. Otherwise each matching entry in
        // TXT_COLORS_VALUE replaces the index, so the last match wins. With no match, the
        // preference index is kept, and the colour applied after the loop ends is what shows.
        if (previousTextColor == 0) {
            dateInputShow.setTextColor(ZenviRelConstant.TXT_COLORS_VALUE[currentSelectedColor]);
        } else {
            for (int i = 0; i < ZenviRelConstant.TXT_COLORS_VALUE.length; i++) {
                if (ZenviRelConstant.TXT_COLORS_VALUE[i] == previousTextColor) {
                    currentSelectedColor = i;
                }
                dateInputShow.setTextColor(ZenviRelConstant.TXT_COLORS_VALUE[currentSelectedColor]);
            }
        }

        setFontStyle();
    }

    /**
     * Matches case-sensitively against the display texts and returns the pattern at the first
     * matching index, also storing that index in the static field. A null or unknown text returns
     * FORMAT_PATTERNS[0] and leaves the index as it was.
     */
    public static String findSuitablePattern(String text) {
        String[] formats = ZenviRelConstant.FORMAT_DISPLAY_TEXTS;
        for (int i = 0; i < formats.length; i++) {
            String format = formats[i];
            if (format.equals(text)) {
                String patten = ZenviRelConstant.FORMAT_PATTERNS[i];
                indexOfSelectedFormat = i;
                return patten;
            }
        }
        return ZenviRelConstant.FORMAT_PATTERNS[0];
    }

    private void setFontStyle() {
        // An empty preference leaves the layout's typeface and textStyle untouched. Any value
        // other than italic or bold, in any letter case, renders as normal, yet textStyle keeps
        // the stored string as-is.
        String style = settings.getString(getString(R.string.select_font_style), "");
        if (!TextUtils.isEmpty(style)) {
            if ("Italic".equalsIgnoreCase(style)){
                dateInputShow.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC), Typeface.ITALIC);
            } else if ("Bold".equalsIgnoreCase(style)) {
                dateInputShow.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                dateInputShow.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.NORMAL);
            }
            textStyle = style;
        }
    }

    private boolean isNullOrEmpty(String formatString) {
        // A string of only whitespace counts as empty, just like null.
        return null == formatString || formatString.trim().length() <= 0;
    }

    /**
     * Returns the position of the preference in colors_array, compared case-insensitively, and 5
     * when nothing matches. The result indexes TXT_COLORS_VALUE, so the two arrays must line up.
     */
    private int getFontColor() {
        String value = settings.getString(getString(R.string.select_font_color), "");
        String[] colors = getResources().getStringArray(R.array.colors_array);
        int position = 0;
        for (int i = 0; i < colors.length; i++) {
            String color = colors[i];
            if (color.equalsIgnoreCase(value)) {
                position = i;
                Log.i("font_color_selected", "font color : " + position);
                return position;
            }
        }
        position = 5;
        Log.i("font_color_selected", "font color : 0");
        return position;

    }

    /**
     * An empty or non-numeric preference makes parseInt throw. That falls back to currentTextSize:
     * the extra, or 17 when no extras bundle came in.
     */
    private int getTextSize() {
        int textSize;
        try {
            textSize = Integer.parseInt(settings.getString(getString(R.string.select_font_size), ""));
        } catch (Exception ex) {
            textSize = currentTextSize;
        }
        return textSize;
    }

    /**
     * Formats with the current pattern in the default locale and writes the same text to both the
     * preview and the selected-format label.
     */
    public void setDateDisplay(int year, int monthOfYear, int dayOfMonth) {
        Date date = getDate(year, monthOfYear, dayOfMonth);
        SimpleDateFormat dateFormat = new SimpleDateFormat(this.format);
        String formattedDate = dateFormat.format(date);
        dateInputShow.setText(formattedDate);
        dateFormatSeleted.setText(formattedDate);
    }

    /**
     * Storing the picked date lets a later pattern change re-render the same date.
     */
    public void onDateChanged(int year, int monthOfYear, int dayOfMonth) {
        this.currentYear = year;
        this.currentMonth = monthOfYear;
        this.currentDay = dayOfMonth;
        setDateDisplay(year, monthOfYear, dayOfMonth);
    }

    /**
     * Starts from the current instant, so the time of day is kept. The Calendar is lenient, so an
     * out-of-range day rolls over: day 31 with month index 1 in a non-leap year lands on the third
     * day of the third month.
     */
    private Date getDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, dayOfMonth);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.YEAR, year);
        return calendar.getTime();
    }

    /**
     * Bold uses the one-argument setter. The others pass the style as well, which lets the view
     * fake italic when the default font lacks it.
     */
    public void setTypeFace(int style) {
        if(style == Typeface.BOLD) {
            dateInputShow.setTypeface(Typeface.defaultFromStyle(style));
        } else {
            dateInputShow.setTypeface(Typeface.defaultFromStyle(style), style);
        }

    }

    /**
     * Colour positions from the ink buttons and from the colour dialog share this one index space.
     * The value looked up here comes from COLORS_VALUE, while fillSettingsValue uses
     * TXT_COLORS_VALUE.
     */
    public void setTextAndTextColor(int colour) {
        dateInputShow.setTextColor(ZenviRelConstant.COLORS_VALUE[colour]);
        currentSelectedColor = colour;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // Each ink button shows only its own check mark and sets colour index 3, 0 or 5.
            case R.id.red_ink:
                redChecked.setVisibility(View.VISIBLE);
                blueChecked.setVisibility(View.INVISIBLE);
                blackChecked.setVisibility(View.INVISIBLE);
                setTextAndTextColor(3);
                break;

            case R.id.blue_ink:
                redChecked.setVisibility(View.INVISIBLE);
                blueChecked.setVisibility(View.VISIBLE);
                blackChecked.setVisibility(View.INVISIBLE);
                setTextAndTextColor(0);
                break;

            case R.id.black_ink:
                blackChecked.setVisibility(View.VISIBLE);
                blueChecked.setVisibility(View.INVISIBLE);
                redChecked.setVisibility(View.INVISIBLE);
                setTextAndTextColor(5);
                break;

            // Each style button hides the tapped card and shows the other two, then records
            // textStyle so done() reports the style tapped last.
            case R.id.bold_button:
                bold.setVisibility(View.INVISIBLE);
                italics.setVisibility(View.VISIBLE);
                light.setVisibility(View.VISIBLE);
                setTypeFace(Typeface.BOLD);
                textStyle = "Bold";
                break;

            case R.id.light_button:
                bold.setVisibility(View.VISIBLE);
                italics.setVisibility(View.VISIBLE);
                light.setVisibility(View.INVISIBLE);
                setTypeFace(Typeface.NORMAL);
                textStyle = "Normal";
                break;

            case R.id.italic_button:
                bold.setVisibility(View.VISIBLE);
                italics.setVisibility(View.INVISIBLE);
                light.setVisibility(View.VISIBLE);
                setTypeFace(Typeface.ITALIC);
                textStyle = "Italic";
                break;

            case R.id.picked_date:
                datePickerDialog();
                break;

            case R.id.change_ink_format:
                inkFormatPickerDialog();
                break;

            case R.id.change_date_format:
                dateFormatPickerDialog();
                break;



        }
    }
    private void datePickerDialog(){
        // The picked date goes through onDateChanged, so the stored date and both text views stay
        // in step.
        DatePickerDialog dialog = new DatePickerDialog(new DatePickerDialog.OnDatePick() {
            @Override
            public void datePicked(int year, int month, int day) {
                onDateChanged(year, month, day);
            }
        });
        dialog.show(getFragmentManager(), "date_picker");
    }

    private void dateFormatPickerDialog(){
        new AlertDialog.Builder(this)
                .setTitle(R.string.change_date_format)
                .setItems(ZenviRelConstant.FORMAT_DISPLAY_TEXTS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // `which` is a position in FORMAT_DISPLAY_TEXTS. Its text maps back to the
                        // pattern at that same position, updates the static index and re-renders
                        // the stored date.
                        format = findSuitablePattern(ZenviRelConstant.FORMAT_DISPLAY_TEXTS[which]);
                        setDateDisplay(currentYear, currentMonth, currentDay);
                    }
                })
                .show();
    }

    private void inkFormatPickerDialog(){
        ColorPickerDialog colorDialog = new ColorPickerDialog(new ColorPickerDialog.OnColourSelected() {
            @Override
            public void onColourChanged(int position) {
                // The dialog's position is applied directly as a colour index, just as the ink
                // buttons do.
                setTextAndTextColor(position);
            }
        });
        colorDialog.show(getFragmentManager(), "color_picker");
    }


    /**
     * Uses today's date. Calendar.MONTH is zero-based, which is what getDate expects.
     */
    private void initializeDatePicker() {
        final Calendar c = Calendar.getInstance();
        this.currentDay = c.get(Calendar.DAY_OF_MONTH);
        this.currentMonth = c.get(Calendar.MONTH);
        this.currentYear = c.get(Calendar.YEAR);
    }


}
