/*
 * Provides a screen, shown as a dialog or inside an activity, where the user types annotation text
 * and picks its colour and style. A two-page pager lets the user insert personal details or
 * earlier text from history. onCreate reads the starting text and TextAnnotationProperties from
 * the arguments, onCreateView binds the views, and onActivityCreated attaches the pager, whose
 * child fragments write back through setText. On done, typed text is saved to a per-user history
 * table and the result goes back to the target fragment or to the host activity.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.entity.TextHistoryEntity;
import app.prefs.SecurePreferences;
import app.util.ZenviRelUtils;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.signdoc.utils.TextAnnotationProperties;

import formatting.FontStyle;

import java.util.List;

public class TextAnnotationFragment extends InjectableDialogFragment implements
        View.OnClickListener, TextWatcher {

    SecurePreferences repository;
    SignEasyDatabase database;
    private DetailsListFragment detailsFragment;
    private TextHistoryFragment historyFragment;
    private FragmentActivity activity;

    private EditText textInput;
    private ImageButton redButton;
    private ImageButton blueButton;
    private ImageButton blackButton;
    private TextView boldButton;
    private TextView italicButton;
    private TextView normalButton;
    private LinearLayout formatOptions;
    private LinearLayout textTab;
    private LinearLayout historyTab;
    private LinearLayout formatContainer;
    private ViewPager2 pager;
    private String signerId;
    private String initialText = "";
    /**
     * Set by onTextChanged on every edit and reset by code that inserts text itself, such as
     * DetailsListFragment, so only typed text is saved to history.
     */
    boolean textChanged = false;
    private TextAnnotationProperties annotationProperties;
    /**
     * Mirrors whether the formatting panel is open; the format menu item toggles on it.
     */
    private boolean formatOpen = false;
    /**
     * Comes from the "hasMarkers" argument and hides the colour row when true.
     */
    private boolean hideColorPalette = false;
    private boolean isChangeRequest = false;

    /**
     * Highlights the tab matching the selected page: page 0 is personal details, any other page is
     * history. The null check covers callbacks that arrive before the tab views are bound.
     */
    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (textTab != null && historyTab != null) {
                if (position == 0) {
                    textTab.setBackgroundColor(getResources().getColor(R.color.button_click_gray));
                    historyTab.setBackground(getResources().getDrawable(R.drawable.selectable_for_white_gray));
                } else {
                    historyTab.setBackgroundColor(getResources().getColor(R.color.button_click_gray));
                    textTab.setBackground(getResources().getDrawable(R.drawable.selectable_for_white_gray));
                }
            }
        }
    };

    /**
     * Supplies two pages. The fragment field must be set before the pager asks for pages, because
     * createFragment stores each child in it and passes it to the child; onActivityCreated sets it
     * right after construction.
     */
    public static class TextPagerAdapter extends FragmentStateAdapter {


        public TextAnnotationFragment fragment;

        TextPagerAdapter(Fragment fragment) {
            super(fragment);
        }


        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                fragment.detailsFragment = DetailsListFragment.newInstance(fragment);
                return fragment.detailsFragment;
            } else if (position == 1) {
                fragment.historyFragment = TextHistoryFragment.newInstance(fragment);
                return fragment.historyFragment;
            } else {
                // Only positions 0 and 1 occur, since getItemCount returns 2.
                throw new IllegalArgumentException("Position can't exceed 1");
            }

        }

    }

    /**
     * Save the entered text (if any), and return the text entered to the calling
     * fragment and exit this context.
     */
    private void saveAndReturn() {
        // History is written only when the text was typed and is non-empty, so untouched text or
        // text inserted from a list is not saved again.
        String text = textInput.getText().toString();
        if (textChanged && (!text.isEmpty())) {
            saveToHistory(text);
        }
        ZenviRelUtils.hideKeyboard(activity, textInput);
        Intent result = new Intent();
        // The result uses the same extra keys that onCreate reads, carrying the text, the possibly
        // updated properties and the change-request flag back.
        result.putExtra("extra_text_value", textInput.getText().toString());
        result.putExtra("extra_text_annotation_properties", annotationProperties);
        result.putExtra("extra_is_change_request", isChangeRequest);
        // In dialog mode the result goes to the target fragment with request code 1 before
        // dismissing; otherwise the host activity receives RESULT_OK and finishes.
        if (getShowsDialog()) {
            Fragment targetFragment = getTargetFragment();
            if (targetFragment != null) {
                targetFragment.onActivityResult(1, Activity.RESULT_OK, result);
            }
            dismiss();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    }

    // Keeps at most 20 entries per user by dropping the oldest one first.
    private void saveToHistory(String text) {
        List history = database.textHistoryDao()
                .getIdsByUserEmail(signerId);
        // With 20 stored ids, the first is deleted and the insert brings the count back to 20.
        if (history != null && history.size() >= 20) {
            database.textHistoryDao().deleteById((Long) history.get(0));
        }
        database.textHistoryDao().insert(
                new TextHistoryEntity(0L, text, signerId));
    }

    /**
     * The close button leaves without a result, dismissing in dialog mode or finishing the host
     * activity.
     */
    private void dismissFragment(View v) {
        if (getShowsDialog()) {
            dismiss();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The format item toggles the panel and, when opening it, switches to the details page. The
     * done item returns a result only for non-empty input. Returning true marks every click as
     * handled.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_text_format) {
            if (formatOpen) {
                setFormattingVisible(false);
            } else {
                setFormattingVisible(true);
                selectPage(0);
            }
        } else if (item.getItemId() == R.id.action_text_done) {
            if (!textInput.getText().toString().isEmpty())
                saveAndReturn();
        }
        return true;
    }

    private void showFormatting() {
        pager.setVisibility(View.VISIBLE);
        formatOptions.setVisibility(View.VISIBLE);
    }

    /**
     * Values 0–2 highlight blue, red or black and set that text colour; 3–5 highlight bold, italic
     * or normal without touching the text. Other values do nothing. The context check skips all
     * work while the fragment is detached, when getResources would throw.
     */
    private void updateColorSelection(int value) {
        if (getContext() == null) {
            return;
        }
        if (value == 0) {
            blueButton.setBackgroundColor(getResources().getColor(R.color.button_click_gray));
            redButton.setBackground(getResources().getDrawable(R.drawable.selectable_for_white_gray));
            blackButton.setBackground(getResources().getDrawable(R.drawable.selectable_for_white_gray));
            textInput.setTextColor(getResources().getColor(R.color.blue));
        } else if (value == 1) {
            redButton.setBackgroundColor(getResources().getColor(R.color.button_click_gray));
            blueButton.setBackground(getResources().getDrawable(R.drawable.selectable_for_white_gray));
            blackButton.setBackground(getResources().getDrawable(R.drawable.selectable_for_white_gray));
            textInput.setTextColor(getResources().getColor(R.color.red));
        } else if (value == 2) {
            blackButton.setBackgroundColor(getResources().getColor(R.color.button_click_gray));
            blueButton.setBackground(getResources().getDrawable(R.drawable.selectable_for_white_gray));
            redButton.setBackground(getResources().getDrawable(R.drawable.selectable_for_white_gray));
            textInput.setTextColor(getResources().getColor(R.color.black));
        } else if (value == 3) {
            boldButton.setBackgroundColor(getResources().getColor(R.color.button_click_gray));
            italicButton.setBackground(getResources().getDrawable(R.drawable.selectable_for_white_gray));
            normalButton.setBackground(getResources().getDrawable(R.drawable.selectable_for_white_gray));
        } else if (value == 4) {
            italicButton.setBackgroundColor(getResources().getColor(R.color.button_click_gray));
            boldButton.setBackground(getResources().getDrawable(R.drawable.selectable_for_white_gray));
            normalButton.setBackground(getResources().getDrawable(R.drawable.selectable_for_white_gray));
        } else if (value == 5) {
            normalButton.setBackgroundColor(getResources().getColor(R.color.button_click_gray));
            italicButton.setBackground(getResources().getDrawable(R.drawable.selectable_for_white_gray));
            boldButton.setBackground(getResources().getDrawable(R.drawable.selectable_for_white_gray));
        }
    }

    /**
     * Only 0 and 1 move the pager; other values are ignored.
     */
    private void selectPage(int position) {
        if (position == 0) {
            pager.setCurrentItem(0);
        } else if (position == 1) {
            pager.setCurrentItem(1);
        }
    }

    private void setFormattingVisible(boolean status) {
        if (status) {
            formatOpen = true;
            ZenviRelUtils.hideKeyboard(activity, textInput);
            // The pager and options appear 200 ms later, after the keyboard has had time to hide,
            // while the container slides to translation 0 over 300 ms.
            new Handler().postDelayed(this::showFormatting, 200);
            ObjectAnimator anim = ObjectAnimator
                    .ofFloat(formatContainer, View.TRANSLATION_Y, 0);
            anim.setDuration(300);
            anim.start();
        } else {
            formatOpen = false;
            // Closing slides the container down by its height minus the pixel size of 40 dp,
            // leaving that strip visible; a 200 px container where 40 dp is 80 px ends at 120 px.
            ObjectAnimator anim = ObjectAnimator
                    .ofFloat(formatContainer, View.TRANSLATION_Y,
                            formatContainer.getHeight() - ZenviRelUtils.dpToPx
                                    (40.0F, activity));
            anim.setDuration(300);
            anim.start();
            // The panels are hidden at once, not at the end of the animation.
            pager.setVisibility(View.GONE);
            formatOptions.setVisibility(View.GONE);
        }
    }

    String getSignerId() {
        return signerId;
    }

    /**
     * Clearing and then appending leaves the cursor after the inserted text. Both calls fire
     * onTextChanged, so callers reset textChanged afterwards.
     */
    void setText(String txt) {
        textInput.setText("");
        textInput.append(txt);
    }

    /**
     * Lifecycle and Listener methods below this point
     */

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreateView has already bound pager by now. The adapter's fragment field is set before
        // setAdapter so every page it creates can reach this fragment.
        TextPagerAdapter adapter = new TextPagerAdapter(this);
        adapter.fragment = this;
        pager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

        // Colour buttons set the text colour, store the code (0 blue, 1 red, 2 black) in
        // annotationProperties and highlight the button. Style buttons change only the input's
        // typeface and highlight. Tapping the input closes the formatting panel.
        switch (v.getId()) {
            case R.id.text_annot_red:
                textInput.setTextColor(getResources().getColor(R.color.red));
                annotationProperties.setColor(1);
                updateColorSelection(1);
                break;
            case R.id.text_annot_blue:
                textInput.setTextColor(getResources().getColor(R.color.blue));
                annotationProperties.setColor(0);
                updateColorSelection(0);
                break;
            case R.id.text_annot_black:
                textInput.setTextColor(getResources().getColor(R.color.black));
                annotationProperties.setColor(2);
                updateColorSelection(2);
                break;
            case R.id.text_annot_bold:
                textInput.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD),
                        Typeface.BOLD);
                updateColorSelection(3);
                break;
            case R.id.text_annot_italic:
                textInput.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC),
                        Typeface.ITALIC);
                updateColorSelection(4);
                break;
            case R.id.text_annot_normal:
                textInput.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL),
                        Typeface.NORMAL);
                updateColorSelection(5);
                break;
            case R.id.personal_details_text:
                selectPage(0);
                break;
            case R.id.text_history_text:
                selectPage(1);
                break;
            case R.id.text_input:
                setFormattingVisible(false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView reads annotationProperties, so callers must pass these arguments, including
        // "extra_text_value", which gates all of them.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("extra_text_value")) {
                hideColorPalette = arguments.getBoolean("hasMarkers");
                initialText = arguments.getString("extra_text_value", "");
                isChangeRequest = arguments.getBoolean("extra_is_change_request");
                annotationProperties = arguments.getParcelable("extra_text_annotation_properties");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window w = dialog.getWindow();
        if (w != null) {
            // requestFeature has to run before the dialog's content is set, so the title is
            // removed here, right after creation.
            w.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        android.view.View layout = inflater.inflate(R.layout.layout_text_annotation,
                container, false);
        ZenviRelUtils.setPrimaryStatusBar(activity);

        textInput = (EditText) layout.findViewById(R.id.text_input);
        redButton = (ImageButton) layout.findViewById(R.id.text_annot_red);
        blueButton = (ImageButton) layout.findViewById(R.id.text_annot_blue);
        blackButton = (ImageButton) layout.findViewById(R.id.text_annot_black);
        boldButton = (TextView) layout.findViewById(R.id.text_annot_bold);
        italicButton = (TextView) layout.findViewById(R.id.text_annot_italic);
        normalButton = (TextView) layout.findViewById(R.id.text_annot_normal);
        formatOptions = (LinearLayout) layout.findViewById(R.id.text_annot_options_container);
        textTab = (LinearLayout) layout.findViewById(R.id.personal_details_text);
        historyTab = (LinearLayout) layout.findViewById(R.id.text_history_text);
        formatContainer = (LinearLayout) layout.findViewById(R.id.text_annot_container_formatting);
        pager = (ViewPager2) layout.findViewById(R.id.pager);
        pager.registerOnPageChangeCallback(pageChangeCallback);
        Toolbar toolbar = (Toolbar) layout.findViewById(R.id.toolbar);

        // The font name from the properties is mapped to a style index applied to the sans-serif
        // family.
        textInput.setTypeface(Typeface.SANS_SERIF, FontStyle.factory.fontNameToIndex((annotationProperties.getFontName())));
        textInput.setOnClickListener(this);
        textInput.addTextChangedListener(this);
        textInput.requestFocus();
        blackButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
        boldButton.setOnClickListener(this);
        normalButton.setOnClickListener(this);
        italicButton.setOnClickListener(this);
        textTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);

        if (hideColorPalette)
            layout.findViewById(R.id.layout_text_color_palette).setVisibility(View.GONE);
        toolbar.inflateMenu(R.menu.menu_pdf_text_format);
        toolbar.setTitle(getString(R.string.sign_option_text));
        toolbar.setNavigationIcon(androidx.core.content.ContextCompat.
                getDrawable(requireContext(), R.drawable.ic_close));
        toolbar.setNavigationOnClickListener(this::dismissFragment);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);

        // Starts with the formatting panel collapsed so the keyboard input is in front.
        setFormattingVisible(false);
        ZenviRelUtils.restartKeyboardInput(textInput, activity);

        // The user email serves as signerId, the owner of history entries, and is read before any
        // text can be saved.
        signerId = repository.getUserEmail();

        // Highlights the stored colour and applies it to the input in the same call.
        updateColorSelection(annotationProperties.getColor());
        // Setting the initial text after the watcher is attached fires onTextChanged, so
        // textChanged is reset afterwards. setSelection places the cursor at
        // the end.
        if (initialText != null) {
            textInput.setText(initialText);
            textInput.setSelection(initialText.length());
            textChanged = false;
        }
        return layout;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pager != null) {
            // Unregistering stops the pager from calling back into this fragment after it is
            // destroyed.
            pager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Also fires for text set in code, which is why code that inserts text resets the flag.
        textChanged = true;
    }

}
