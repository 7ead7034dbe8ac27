/*
 * Lets the user type into a PDF text form field in place. A tap or a marker activation hit-tests
 * the widget. A writable text field then gets an AutoScrollEditor laid over it, styled with the
 * field's size, text color and background, while the widget's own drawing is hidden. Typing runs
 * the field's keystroke action, when it has one, and reports each change to the ToolManager. When
 * editing ends by Back, tab, tap-away or page change, the text is written into the field, the
 * EditText is drawn into a one-page PDF, and that page's contents become the widget's appearance.
 * Font size persists in a static session value and in default SharedPreferences.
 */
package com.zalvetra.zenvirel.signdoc.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.markers.Marker;
import com.zalvetra.zenvirel.model.MenuEntry;
import com.zalvetra.zenvirel.signdoc.tools.freetext.FreeTextFont;
import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Action;
import com.pdftron.pdf.Annot;
import com.pdftron.pdf.ColorPt;
import com.pdftron.pdf.ColorSpace;
import com.pdftron.pdf.Destination;
import com.pdftron.pdf.Field;
import com.pdftron.pdf.GState;
import com.pdftron.pdf.KeyStrokeActionResult;
import com.pdftron.pdf.KeyStrokeEventData;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Page;
import com.pdftron.pdf.Rect;
import com.pdftron.pdf.ViewChangeCollection;
import com.pdftron.pdf.annots.Widget;
import com.pdftron.sdf.Obj;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Tool mode for inline text-field editing; a non-null mEditor marks an open edit session, and
 * mHasClosed stops that session being committed twice.
 */
public class FormFill extends Tool implements AutoScrollEditor.OnLayoutChangedListener {

    /**
     * Fallback size in PDF points, used whenever the computed size comes out as zero.
     */
    private final int DEFAULT_FONT_SIZE = 12;
    public FreeTextFont.Font font = FreeTextFont.Font.NORMAL;
    /**
     * Set only by activateMarker and cleared when switching fields; its type (TEXT or DATE) picks
     * keyboard versus date behaviour and it is passed to every ToolManager callback.
     */
    public Marker marker;
    /**
     * Field behind the widget being edited, filled by handleWidget before the editor is built.
     */
    private Field mField;
    /**
     * Overlay editor added to mPDFView; null when no edit is open.
     */
    private AutoScrollEditor mEditor;
    /**
     * Size in PDF points; the on-screen size is this times the current zoom.
     */
    private float fontSize = DEFAULT_FONT_SIZE;
    private boolean mIsMultiLine;
    /**
     * Set when the editor is removed so further apply calls and delayed menu posts do nothing;
     * cleared again by resetValuesBeforeEditingAnotherField.
     */
    private boolean mHasClosed = false;
    private Typeface typeFace;
    /**
     * Created per showMenuDelayed call on the main looper; onClose clears its pending posts.
     */
    private Handler handler;
    /**
     * Turns true once a delayed menu post has run; until then showMenuAfterPrefill does nothing.
     */
    private boolean isMenuShownFromPreFill;
    /**
     * True only while moveToMarkerLocation executes its goto action, so onPageTurning keeps the
     * tool active.
     */
    private boolean isPageTurningByMarkerNavigation;
    private ToolManager toolManager;
    /**
     * Static, so it is shared by every FormFill instance for the life of the process; zero means
     * no size chosen yet this session.
     */
    private static float SESSION_FONT_SIZE;

    /**
     * Constructor.
     *
     * @param ctrl The PDFViewCtrl instance
     */
    FormFill(PDFViewCtrl ctrl) {
        super(ctrl);
        mEditor = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Cached so the callbacks into the tool manager can be made from the editor's listeners.
        toolManager = (ToolManager) mPDFView.getToolManager();
        setTypeFace();
    }

    private void setTypeFace() {
        typeFace = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
    }

    @Override
    public boolean onFlingStop() {
        // After a fling the page has moved, so the editor is told to re-fit the canvas and the
        // menu is brought back if prefill enabled it.
        if (mEditor != null) {
            showMenuAfterPrefill();
            mEditor.onCanvasSizeChanged();
        }
        return super.onFlingStop();
    }

    @Override
    public void onClose() {
        super.onClose();
        // Drops any pending delayed menu so it cannot run after the tool is closed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Commits any open edit with the keyboard hidden before the menu is closed.
        applyFormFieldEditBoxAndQuit(true);
        closeMenu();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return handleForm(e, null, false);
    }

    @Override
    public void onPostSingleTapConfirmed() {
        // A tap that did not open an editor hands control to the next tool mode.
        if (mEditor == null) {
            safeSetNextToolMode();
        }
    }

    @Override
    public void onPageTurning(int old_page, int cur_page) {
        // A page turn ends the edit; marker navigation is excluded so the tool stays active while
        // it jumps to the target page.
        if (!isPageTurningByMarkerNavigation) {
            safeSetNextToolMode();
        }
        if (mAnnot != null && mEditor != null) {
            applyFormFieldEditBoxAndQuit(true);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d("focus", "onLayout : ");
        // Only outside continuous presentation modes, where a page change means the edited widget
        // is no longer on screen; the edit is then committed and the tool is left.
        if (mAnnot != null && mPDFView != null && !mPDFView.isContinuousPagePresentationMode(mPDFView.getPagePresentationMode())) {
            if (mAnnotPageNum != mPDFView.getCurrentPage()) {
                if (mEditor != null) {
                    applyFormFieldEditBoxAndQuit(true);
                }
                mAnnot = null;
                safeSetNextToolMode();
            }
        }
        Log.d("formfill", "on layout");
    }

    /**
     * Returns true only when an inline editor was opened, so the caller can stop further tap
     * handling. A given annotation skips hit-testing, and then e is never read and may be null.
     */
    private boolean handleForm(MotionEvent e, Annot toBeAnnot, boolean manualTab) {
        boolean shouldSetNoMoreHandling = false;
        int x = 0;
        int y = 0;
        if (toBeAnnot == null) {
            // Adding 0.5 before truncating rounds the tap to the nearest pixel, e.g. 10.6 becomes
            // 11.
            x = (int) (e.getX() + 0.5);
            y = (int) (e.getY() + 0.5);
        }
        if (mAnnot != null && mPDFView != null) {
            // Same value getMode returns, so the tool stays current unless a later step changes
            // it.
            mNextToolMode = 11;
            int type = -1;
            boolean locked = false;
            boolean valid = false;

            // hit-test the tapped annotation when none is given
            try {
                // The read lock must be held for the hit-test and the validity and type reads.
                mPDFView.docLockRead();
                locked = true;
                if (toBeAnnot == null) {
                    toBeAnnot = mPDFView.getAnnotationAt(x, y);
                }
                if (toBeAnnot.isValid()) {
                    valid = true;
                    type = toBeAnnot.getType();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // A failure before the lock was taken discards the annotation; once locked,
                // whatever was found is kept.
                if (!locked) {
                    toBeAnnot = null;
                }
            } finally {
                if (locked) {
                    mPDFView.docUnlockRead();
                }
            }

            // Tapping the field already selected opens or reopens its editor; anything else
            // commits the current edit and leaves the tool.
            if (mAnnot.equals(toBeAnnot)) {
                shouldSetNoMoreHandling = handleWidget(manualTab);
            } else {
                if (mEditor != null) {
                    // The keyboard is hidden unless the tap landed on another widget, so it stays
                    // up when the user moves between fields.
                    applyFormFieldEditBoxAndQuit(!(valid && type == Annot.e_Widget));
                }

                mAnnot = null;
                safeSetNextToolMode();
            }
        }

        return shouldSetNoMoreHandling;
    }

    private boolean handleWidget(boolean manualTab) {
        return handleWidget(mAnnot, mAnnotPageNum, manualTab);
    }

    /**
     * Takes the document write lock for the whole editor setup, including handleTextInline. Only a
     * valid, writable text field opens the editor; any other field type returns false and the tap
     * is handled normally.
     */
    private boolean handleWidget(Annot annot, int pageNumber, boolean manualTab) {
        if (annot == null) {
            return false;
        }

        boolean shouldSetNoMoreHandling = false;
        boolean locked = false;

        try {
            mPDFView.docLock(true);
            locked = true;

            raiseAnnotationModifiedEvent(annot, pageNumber);
            Widget widget = new Widget(annot);
            mField = widget.getField();
            if (mField != null && mField.isValid()
                    && !mField.getFlag(Field.e_read_only) && mField.getType() == Field.e_text) {
                mIsMultiLine = mField.getFlag(Field.e_multiline);
                handleTextInline(widget, manualTab);
                shouldSetNoMoreHandling = true;
            }
        } catch (PDFNetException ex) {
            ex.printStackTrace();
        } finally {
            if (locked) {
                mPDFView.docUnlock();
            }
        }
        return shouldSetNoMoreHandling;
    }

    private void adjustFontSize(EditText editText) {
        // Converts points to screen pixels, e.g. 12 pt at zoom 1.5 gives 18 px; zero padding keeps
        // the text aligned with the field rectangle.
        float size = (float) (fontSize * mPDFView.getZoom());
        editText.setPadding(0, 0, 0, 0);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Takes the text color from the field's default appearance, converted to RGB. Each 0 to 1
     * component is scaled and rounded, e.g. 0.5 gives floor(128.0) = 128. The background is the
     * widget's MK background at alpha 25 of 255, or white when none is found. Nothing is styled
     * when there is no default appearance or a call throws.
     */
    private void mapColorFont(EditText editText) {
        // Form text color is from the field's default appearance
        if (mField != null) {
            try {
                GState gstate = mField.getDefaultAppearance();
                if (gstate != null) {
                    ColorPt color = gstate.getFillColor();
                    ColorSpace cs = gstate.getFillColorSpace();
                    ColorPt rgb = cs.convert2RGB(color);
                    int a = 255;
                    int r = (int) Math.floor(rgb.get(0) * 255 + 0.5);
                    int g = (int) Math.floor(rgb.get(1) * 255 + 0.5);
                    int b = (int) Math.floor(rgb.get(2) * 255 + 0.5);
                    editText.setTextColor(Color.argb(a, r, g, b));
                    ColorPt fieldBC = getFieldBkColor();
                    if (fieldBC == null) {
                        r = 255;
                        g = 255;
                        b = 255;
                    } else {
                        r = (int) Math.floor(fieldBC.get(0) * 255 + 0.5);
                        g = (int) Math.floor(fieldBC.get(1) * 255 + 0.5);
                        b = (int) Math.floor(fieldBC.get(2) * 255 + 0.5);
                    }
                    editText.setBackgroundColor(Color.argb(25, r, g, b));
                    editText.setTypeface(typeFace);
                }
            } catch (PDFNetException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reads the BG array of the annotation's MK dictionary. Its length picks the color space: 1
     * gray entry is copied to all three channels, 3 is RGB, 4 is CMYK converted to RGB. Any other
     * length, a non-number entry or an error returns null.
     */
    private ColorPt getFieldBkColor() {
        if (mAnnot != null) {
            try {
                Obj mkdic = mAnnot.getSDFObj().findObj("MK"); // MK dictionary
                if (mkdic != null) {
                    Obj bcolor = mkdic.findObj("BG"); // background color
                    if (bcolor != null && bcolor.isArray()) {
                        switch ((int) (bcolor.size())) {
                            case 1: // Grayscale
                                Obj g = bcolor.getAt(0);
                                if (g.isNumber()) {
                                    return new ColorPt(g.getNumber(), g.getNumber(), g.getNumber());
                                }
                                break;
                            case 3: // RGB
                                Obj r = bcolor.getAt(0);
                                Obj g1 = bcolor.getAt(1);
                                Obj b = bcolor.getAt(2);
                                if (r.isNumber() && g1.isNumber() && b.isNumber()) {
                                    return new ColorPt(r.getNumber(), g1.getNumber(), b.getNumber());
                                }
                                break;
                            case 4: // CMYK
                                Obj c = bcolor.getAt(0);
                                Obj m = bcolor.getAt(1);
                                Obj y = bcolor.getAt(2);
                                Obj k = bcolor.getAt(3);
                                if (c.isNumber() && m.isNumber() && y.isNumber() && k.isNumber()) {
                                    ColorPt c_value = new ColorPt(c.getNumber(), m.getNumber(), y.getNumber(), k.getNumber());
                                    ColorSpace c_colorSpace = ColorSpace.createDeviceCMYK();
                                    return c_colorSpace.convert2RGB(c_value);
                                }
                                break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds and shows the overlay editor for mField over mAnnot. The order matters: any previous
     * editor is committed first, the widget is hidden so its old appearance does not show through,
     * and size and color are set before the text so the first draw uses them.
     */
    private void handleTextInline(Widget widget, boolean manualTab) {
        try {
            if (mAnnot != null && (mField != null && mField.isValid())) {
                if (mEditor != null) {
                    // Commits the earlier editor without hiding the keyboard, since a new editor
                    // is about to take focus.
                    applyFormFieldEditBoxAndQuit(false);
                }

                hideAnnotation();

                mEditor = new AutoScrollEditor(mPDFView.getContext());

                mEditor.setListener(this);
                mEditor.getEditText().setSingleLine(!mIsMultiLine);
                mEditor.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
                mEditor.getEditText().addTextChangedListener(new TextWatcher() {
                    // Snapshot of the text and cursor before each change, used to rebuild or
                    // revert the text after the field's action runs.
                    String txtBeforeChanged = "", txtAfterChanged = "";
                    int cursorIndex;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        txtBeforeChanged = s.toString();
                        if (mEditor != null) {
                            cursorIndex = mEditor.getEditText().getSelectionStart();
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence input, int start, int legnthBefore, int lenthAfter) {
                        try {
                            txtAfterChanged = input.toString();
                            // Text equal to the previous text skips the action, e.g. a replacement
                            // with identical content.
                            if (txtAfterChanged.equals(txtBeforeChanged)) {
                                return;
                            }
                            // Fetches the field's trigger action with id 13; when present it runs
                            // as a keystroke action on the inserted substring and the replaced
                            // range, e.g. typing "c" after "ab" gives change "c" over range 2 to
                            // 2.
                            Obj jsActionObj = mField.getTriggerAction(13);
                            if (jsActionObj != null) {
                                Action action = new Action(jsActionObj);
                                KeyStrokeEventData data = new KeyStrokeEventData(mField.getName(), txtBeforeChanged, input.toString().substring(start, start + lenthAfter), start, start + legnthBefore);
                                KeyStrokeActionResult result = action.executeKeyStrokeAction(data);
                                if (result.isValid()) {
                                    String resultText = result.getText();
                                    if (!resultText.equals(input.toString().substring(start, start + lenthAfter))) {
                                        // Splices the action's result in place of the inserted
                                        // text, e.g. before "ab", result "C" at 2 gives "abC".
                                        txtAfterChanged = txtBeforeChanged.substring(0, start) + resultText + txtBeforeChanged.substring(start + legnthBefore);
                                        mEditor.getEditText().setTextKeepState(txtAfterChanged);
                                    }
                                } else {
                                    // A rejected keystroke restores the previous text and puts the
                                    // cursor back when it is still within the text.
                                    txtAfterChanged = txtBeforeChanged;
                                    mEditor.getEditText().setTextKeepState(txtAfterChanged);
                                    if (cursorIndex < txtAfterChanged.length()) {
                                        mEditor.getEditText().setSelection(cursorIndex);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text hides the menu; non-empty text shows it only once prefill has
                        // enabled it. Every change is reported to the tool manager with the
                        // current marker.
                        if (TextUtils.isEmpty(s.toString())) {
                            closeMenu();
                        } else if (!isMenuShown()) {
                            showMenuAfterPrefill();
                        }
                        if (toolManager != null) {
                            toolManager.onFormInlineTextChanges(s.toString(), marker);
                        }
                    }
                });

                if (mAnnot == null) {
                    return;
                }
                Annot.BorderStyle bs = mAnnot.getBorderStyle();
                Obj annotObject = mAnnot.getSDFObj();
                if (annotObject.findObj("BS") == null && annotObject.findObj("Border") == null) {
                    bs.setWidth(0.0);
                }

                if (bs.getStyle() == 2 || bs.getStyle() == 3) {
                    bs.setWidth(bs.getWidth() * 2);
                }

                String text = mField.getValueAsString();

                mEditor.setGravity(Gravity.TOP | Gravity.START);

                // Positions the editor over the widget on its page before the font and color are
                // mapped.
                mEditor.setAnnot(mPDFView, mAnnot, mAnnotPageNum);

                // The font size must be computed before adjustFontSize reads it.
                computeFontSize(text, widget);
                adjustFontSize(mEditor.getEditText());
                mapColorFont(mEditor.getEditText());
                mEditor.getEditText().setGravity(Gravity.BOTTOM | Gravity.START);
                setEditorText(text, false);

                // The view must be attached before it can take focus.
                mPDFView.addView(mEditor);
                mEditor.getEditText().requestFocus();
                // Tapping the text brings the menu back; showMenu does nothing while the text is
                // empty.
                mEditor.getEditText().setOnClickListener(view -> showMenu());

                mEditor.getEditText().setAutoScrollEditTextListener(new AutoScrollEditText.AutoScrollEditTextListener() {
                    @Override
                    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
                        // Back on key-down commits the field, hides the keyboard and consumes the
                        // event so the activity does not handle it.
                        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                            applyFormFieldEditBoxAndQuit(true);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onKeyUp(int keyCode, KeyEvent event) {
                        return false;
                    }
                });

                if (toolManager != null) {
                    toolManager.onFormInlineEditingBegin();
                }

                // TEXT markers switch to ZOOM page view mode, let the window resize for the
                // keyboard and, unless reached by tabbing, show the keyboard.
                if (marker != null && marker.getmType() == Marker.Type.TEXT) {
                    beforeKeyboardMaintainZoom();

                    Window window = ((FragmentActivity) mPDFView.getContext()).getWindow();

                    // resize the layout when the keyboard is shown
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                    if (!manualTab) {
                        // show soft keyboard
                        InputMethodManager imgr = (InputMethodManager) mPDFView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imgr != null) {
                            imgr.showSoftInput(mEditor.getEditText(), 0);
                        }
                    }
                }

                if (marker != null && marker.getmType() == Marker.Type.DATE) {
                    // DATE markers get no key listener, so the text cannot be typed and only
                    // changes through the menu or the tool manager; the menu is posted after a
                    // delay.
                    mEditor.getEditText().setKeyListener(null);
                    hideAnnotation();
                    showMenuDelayed();
                }

                if (toolManager != null) {
                    // Lets the tool manager fill in text now that the editor exists.
                    toolManager.prefillEditorText();
                }

            }
        } catch (PDFNetException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * An empty field reuses the session size, or the saved preference when there is none; a filled
     * field uses the widget's own size. A result of zero becomes 12, e.g. the first empty field
     * with nothing saved reads 0 and ends at 12. The result always becomes the new session size.
     */
    private void computeFontSize(String field, Widget widget) throws PDFNetException {
        if (TextUtils.isEmpty(field)) {  // for empty fields
            if (SESSION_FONT_SIZE == 0) {
                fontSize = getFontSizeFromPref(mPDFView.getContext());
            } else {
                fontSize = SESSION_FONT_SIZE;
            }
        } else {
            fontSize = (float) widget.getFontSize();
        }
        if (fontSize == 0) {
            fontSize = DEFAULT_FONT_SIZE;
        }
        SESSION_FONT_SIZE = fontSize;   // store it in app session
    }

    /**
     * Stops the widget's own appearance from drawing and redraws its area.
     */
    private void hideAnnotation() {
        mPDFView.hideAnnotation(mAnnot);
        try {
            mPDFView.update(mAnnot, mAnnotPageNum);
        } catch (PDFNetException e) {
            e.printStackTrace();
        }
    }

    /**
     * ZOOM page view mode is set before the keyboard shows.
     */
    private void beforeKeyboardMaintainZoom() {
        mPDFView.setPageViewMode(PDFViewCtrl.PageViewMode.ZOOM);
    }

    /**
     * Shows the quick menu at the widget's screen rectangle, only while the editor holds non-empty
     * text.
     */
    private void showMenu() {
        if (mEditor == null || mEditor.getEditText().getText() == null ||
                TextUtils.isEmpty(mEditor.getEditText().getText().toString())) {
            return;
        }
        final ArrayList<MenuEntry> menuEntries = getMenuItems(mPDFView.getContext());
        showMenu(menuEntries, getAnnotRect(), false, true);
    }

    /**
     * Menu titles map to action codes; an unknown title leaves -1 and nothing happens.
     */
    @Override
    protected void onQuickMenuClicked(int menuItemId, String menuItemTitle) {
        int requiredAction = -1;

        switch (menuItemTitle) {
            case "font_decrease":
                requiredAction = 3;
                break;

            case "font_increase":
                requiredAction = 2;
                break;

            case "change_date":
                requiredAction = 1;
                break;

            case "delete":
                requiredAction = 0;
                break;
        }

        switch (requiredAction) {
            case 3:
                // Decrease stops at 2, e.g. 3 goes to 2 and a further tap is ignored; the new size
                // is saved to preferences at once.
                if (mEditor != null && (fontSize > 2)) {
                    fontSize -= 1;
                    SESSION_FONT_SIZE = fontSize;
                    saveFontSizeInPref(mEditor.getContext());
                    adjustFontSize(mEditor.getEditText());
                    showMenu();
                }
                break;

            case 2:
                if (mEditor != null) {
                    // Increase has no upper bound and updates only the session size; the
                    // preference is written when the edit is applied.
                    fontSize += 1;
                    SESSION_FONT_SIZE = fontSize;
                    adjustFontSize(mEditor.getEditText());
                    showMenu();
                }
                break;

            case 1:
                if (toolManager != null) {
                    toolManager.onChangeDate(marker);
                }
                break;

            case 0:
                // For TEXT markers delete just clears the text, which closes the menu through the
                // text watcher; other markers drop the editor, restore the widget and report the
                // deletion, the last three steps only when a tool manager exists.
                if (marker != null && marker.getmType() == Marker.Type.TEXT) {
                    clearEditView();
                } else {
                    removeEditorView();
                    if (toolManager != null) {
                        showAnnotation();
                        toolManager.onFieldDelete(marker);
                        safeSetNextToolMode();
                        closeMenu();
                    }
                }
                break;
        }
    }

    /**
     * Change-date appears only for DATE markers; the delete label comes from resources.
     */
    private ArrayList<MenuEntry> getMenuItems(Context mContext) {
        ArrayList<MenuEntry> menuEntries = new ArrayList<>();
        menuEntries.add(new MenuEntry("font_decrease", "A-"));
        menuEntries.add(new MenuEntry("font_increase", "A+"));
        if (marker != null && marker.getmType() == Marker.Type.DATE) {
            menuEntries.add(new MenuEntry("change_date", "T"));
        }
        menuEntries.add(new MenuEntry("delete", mContext.getResources().getString(R.string.delete_field)));
        return menuEntries;
    }

    @Override
    public boolean onUp(MotionEvent e, PDFViewCtrl.PriorEventMode priorEventMode) {
        // Brings back a menu that prefill had enabled once a touch ends.
        if (!isMenuShown()) {
            showMenuAfterPrefill();
        }
        return super.onUp(e, priorEventMode);
    }

    private void showMenuAfterPrefill() {
        if (isMenuShownFromPreFill) {
            showMenu();
        }
    }

    @Override
    public boolean onMove(MotionEvent e1, MotionEvent e2, float x_dist, float y_dist) {
        // The menu is hidden while the page is dragged since its anchor moves.
        closeMenu();
        return super.onMove(e1, e2, x_dist, y_dist);
    }

    @Override
    public boolean onScale(float x_dist, float y_dist) {
        // Resizes the editor text live while pinching so it tracks the zoom.
        if (mEditor != null) {
            closeMenu();
            adjustFontSize(mEditor.getEditText());
        }
        return false;
    }

    @Override
    public boolean onScaleEnd(float x_dist, float y_dist) {
        Log.d("focus", "on scale end : ");
        if (mEditor != null) {
            // After the pinch the menu is shown again at the new rectangle and focus returns to
            // the editor.
            showMenu();
            adjustFontSize(mEditor.getEditText());
            mEditor.getEditText().requestFocus();
        }
        return false;
    }

    @Override
    public void onDoubleTapEnd(MotionEvent e) {
        if (mEditor != null) {
            // Zoom may have changed on double tap, so the text size is recomputed.
            adjustFontSize(mEditor.getEditText());
            mEditor.getEditText().requestFocus();
        }
    }

    /**
     * Commits the editor text into the field under the write lock. Empty text restores the widget,
     * removes the editor and reports the field as deleted. Otherwise the EditText is drawn into a
     * PDF whose page becomes the widget's appearance. manualTab true also hides the keyboard.
     * mAnnot is cleared and the menu closed even when rendering fails.
     */
    private void applyFormFieldEditBoxAndQuit(boolean manualTab) {
        if (mHasClosed || mPDFView == null || mEditor == null) {
            return;
        }
        boolean locked = false;
        try {
            if (mAnnot == null || (mAnnot != null && !mAnnot.isValid())) {
                return;
            }
            mPDFView.docLock(true);
            locked = true;
            String newText = "";
            if (mEditor.getEditText().getText() != null) {
                newText = mEditor.getEditText().getText().toString();
            }

            Widget widget = new Widget(mAnnot);
            // Size is stored on the widget and in preferences before the value is set.
            widget.setFontSize(fontSize);
            saveFontSizeInPref(mPDFView.getContext());

            if (mField != null) {
                // Setting the value returns the changed view regions, which are redrawn at once.
                ViewChangeCollection viewChanges = mField.setValue(newText);
                mPDFView.refreshAndUpdate(viewChanges);
            }

            if (TextUtils.isEmpty(newText)) {
                showAnnotation();
                postApplyFormFieldEditBoxAndQuit(manualTab);
                toolManager.onFieldDelete(marker);
                safeSetNextToolMode();
                closeMenu();
                return;
            }

            long annotHandle = mAnnot.__GetHandle();
            int mAnnotPageNum = this.mAnnotPageNum;
            // Cursor and composing underline are cleared so neither is captured in the drawn
            // appearance.
            mEditor.getEditText().setCursorVisible(false);
            mEditor.getEditText().clearComposingText();
            try {
                // Rebuilds an Annot from the raw handle bound to the viewer's current document.
                Annot annot = Annot.__Create(annotHandle, mPDFView.getDoc());

                Rect out = mPDFView.getScreenRectForAnnot(annot, mAnnotPageNum);
                File file = createPdfFromView(mEditor.getEditText(), out.getWidth());
                // A null file means rendering failed; the widget is then shown with its existing
                // appearance.
                if (file != null) {
                    refreshCustomWidgetAppearance(file, annot);
                    mPDFView.update(annot, mAnnotPageNum);
                }
                showAnnotation();
                postApplyFormFieldEditBoxAndQuit(manualTab);
                if (toolManager != null) {
                    toolManager.onFormInlineEditingEnd(newText, marker, mAnnot);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                mAnnot = null;
                closeMenu();
            }
            safeSetNextToolMode();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (locked) {
                mPDFView.docUnlock();
            }
        }
    }

    /**
     * Reverses hideAnnotation and redraws the widget's area.
     */
    private void showAnnotation() {
        try {
            mPDFView.showAnnotation(mAnnot);
            mPDFView.update(mAnnot, mAnnotPageNum);
        } catch (PDFNetException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the keyboard first, since that needs the editor's window token, then drops the editor;
     * mHasClosed makes later apply calls no-ops.
     */
    private void postApplyFormFieldEditBoxAndQuit(boolean manualTab) {
        if (manualTab) {
            hideKeyboard();
        }
        mPDFView.removeView(mEditor);
        mEditor = null;

        mHasClosed = true;
    }

    /**
     * Page size is the view size plus its scroll offsets in pixels, so scrolled-out text is still
     * drawn. The file in the app files directory has a fixed name and is overwritten on each call.
     * It is reopened and its media and crop boxes are cut to the visible content box, so the
     * appearance box fits the drawn text. Returns null on any failure.
     */
    private static File createPdfFromView(View view, double pageWidth) {
        File file = null;

        try {
            PdfDocument document = new PdfDocument();
            PdfDocument.PageInfo mPageInfo = new PdfDocument.PageInfo.Builder(view.getWidth() + view.getScrollX(), view.getHeight() + view.getScrollY(), 1).create();
            PdfDocument.Page mPage = document.startPage(mPageInfo);
            view.draw(mPage.getCanvas());

            document.finishPage(mPage);
            file = new File(view.getContext().getFilesDir(), "form-EditText.pdf");
            file.createNewFile();
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                document.writeTo(outputStream);
            }
            document.close();
            PDFDoc mReader1 = new PDFDoc(file.getAbsolutePath());
            Page page = mReader1.getPage(1);
            Rect pageBox = page.getVisibleContentBox();
            page.setMediaBox(pageBox);
            page.setCropBox(pageBox);
            mReader1.save();
            closeQuietly(mReader1);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Copies the page's content stream into the widget's document, with its resources, and makes
     * it a Form XObject whose BBox is the cropped media box, then installs it as the widget's
     * appearance. The temp document is closed in every case.
     */
    private static boolean refreshCustomWidgetAppearance(File file, Annot annot) {
        PDFDoc doc = null;
        try {
            Widget loaded = new Widget(annot);
            //  Import the page to a PDFDoc
            doc = new PDFDoc(file.getAbsolutePath());
            Page page = doc.getPage(1);
            // Create an appearance stream for the annotation.
            Obj appearance = annot.getSDFObj().getDoc().importObj(page.getContents(), true);
            Rect appearance_rect = page.getMediaBox();

            appearance.putRect("BBox", appearance_rect.getX1(), appearance_rect.getY1(), appearance_rect.getX2(), appearance_rect.getY2());
            appearance.putName("Subtype", "Form");
            appearance.putName("Type", "XObject");

            Obj resources = page.getResourceDict();
            if (resources != null) {
                appearance.put("Resources", annot.getSDFObj().getDoc().importObj(resources, true));
            }

            loaded.setAppearance(appearance);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(doc);
        }
        return false;
    }

    /**
     * Close errors are swallowed because the document is no longer needed.
     */
    private static void closeQuietly(PDFDoc doc) {
        if (doc != null) {
            try {
                doc.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Needs mEditor still attached, which is why postApplyFormFieldEditBoxAndQuit calls it before
     * removing the view.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mPDFView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditor.getEditText().getWindowToken(), 0);
        }
    }

    /**
     * Same teardown as postApplyFormFieldEditBoxAndQuit without touching the keyboard.
     */
    private void removeEditorView() {
        mPDFView.removeView(mEditor);
        mEditor = null;
        mHasClosed = true;
    }

    private void clearEditView() {
        if (mEditor != null) {
            // Setting empty text goes through the text watcher, which closes the menu and notifies
            // the tool manager.
            mEditor.getEditText().setText("");
        }
    }

    /**
     * When forced, the tool returns to the default mode; otherwise mode 1 is requested.
     */
    private void safeSetNextToolMode() {
        if (mForceSameNextToolMode) {
            mNextToolMode = mCurrentDefaultToolMode;
        } else {
            mNextToolMode = 1;
        }
    }

    @Override
    RectF getAnnotRect() {
        // Maps the widget's bounding box corners from page to screen coordinates of its page; null
        // when no widget is set.
        if (mAnnot == null) {
            return null;
        }

        double[] left_bot = mPDFView.convPagePtToScreenPt(mAnnotBBox.left, mAnnotBBox.bottom, mAnnotPageNum);
        double[] right_top = mPDFView.convPagePtToScreenPt(mAnnotBBox.right, mAnnotBBox.top, mAnnotPageNum);

        RectF rectF = new RectF((float) left_bot[0], (float) left_bot[1], (float) right_top[0], (float) right_top[1]);
        return rectF;
    }

    /**
     * Replace mode sets the text and puts the cursor at the end. Append mode replaces the
     * selection, adding a leading space when text exists, e.g. "ab" with the cursor at 2 plus "cd"
     * gives "ab cd" and cursor 5. A null text or no editor does nothing.
     */
    public void setEditorText(String text, boolean appendAtCurrentCursor) {
        if (mEditor == null || text == null) {
            return;
        }
        EditText editText = mEditor.getEditText();
        if (appendAtCurrentCursor) {
            if (editText.getText().toString().length() != 0) {
                text = String.format(" %s", text);
            }

            int start = Math.max(editText.getSelectionStart(), 0);
            int end = Math.max(editText.getSelectionEnd(), 0);
            Editable editableText = editText.getText();
            editableText.replace(Math.min(start, end), Math.max(start, end), text, 0, text.length());

            // if cursor is at the end of the Editable then don't move it further
            int cursorPos = start + text.length();
            // The cursor moves only if the new position lies within the text.
            if (cursorPos <= editText.getText().length()) {
                mEditor.getEditText().setSelection(cursorPos);
            }
        } else {
            editText.setText(text);
            mEditor.getEditText().setSelection(text.length());
        }
    }

    @Override
    public void onKeyBoardVisible() {
        // The widget is hidden again and the menu is posted once the keyboard has changed the
        // layout.
        hideAnnotation();
        showMenuDelayed();
    }

    private void showMenuDelayed() {
        // Earlier pending posts are cancelled, so only the latest delayed menu runs; it is skipped
        // when the editor closed in the meantime.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (!mHasClosed) {
                isMenuShownFromPreFill = true;
                showMenu();
                Log.d("zoom", "zoom after resize : " + mPDFView.getZoom());
            }
        }, 20);
    }

    private void saveFontSizeInPref(Context mContext) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Same key is read by getFontSizeFromPref; writes are applied asynchronously.
        sharedPref.edit().putFloat("FORM_FILL_PREF_SIZE", fontSize).apply();
    }

    private float getFontSizeFromPref(Context mContext) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Zero when nothing is saved, which computeFontSize treats as unset.
        return sharedPref.getFloat("FORM_FILL_PREF_SIZE", 0f);
    }

    @Override
    public int getMode() {
        // Matches the mode set in handleForm and activateMarker so the tool stays active while
        // editing.
        return 11;
    }

    @Override
    public void onKeyBoardHidden() {
        // no op
    }

    /**
     * Commits the current field without hiding the keyboard, then opens the given widget with
     * manualTab true, so the keyboard is not requested again.
     */
    public void tabToNextField(MotionEvent event, Annot annot, int pageNum) {
        applyFormFieldEditBoxAndQuit(false);
        resetValuesBeforeEditingAnotherField(annot, pageNum);
        handleForm(event, annot, true);
    }

    /**
     * Clearing mHasClosed re-enables apply and delayed menus; the bounding box is rebuilt for the
     * new widget; the marker is cleared, so callers that need one set it afterwards.
     */
    private void resetValuesBeforeEditingAnotherField(Annot annot, int pageNumber) {
        mHasClosed = false;
        mAnnot = annot;
        mAnnotPageNum = pageNumber;
        closeMenu();
        buildAnnotBBox();
        marker = null;
    }

    /**
     * Returns the neighbouring marker only when it is a TEXT marker, else null.
     */
    public Marker canEditPreviousMarker(Marker currentTextMarker) {
        if (currentTextMarker != null && isTextMarker(currentTextMarker.mPreviousMarker)) {
            return currentTextMarker.mPreviousMarker;
        }
        return null;
    }

    public Marker canEditNextMarker(Marker currentTextMarker) {
        if (currentTextMarker != null && isTextMarker(currentTextMarker.mNextMarker)) {
            return currentTextMarker.mNextMarker;
        }
        return null;
    }

    /**
     * Commits the current edit, switches state to the marker's widget, then sets the marker, since
     * the reset clears it. It then scrolls to the marker, fits the page width and opens the editor
     * without a touch event.
     */
    public void activateMarker(Marker marker) {
        applyFormFieldEditBoxAndQuit(false);
        Widget widget = marker.getmAnnot();
        resetValuesBeforeEditingAnotherField(widget, marker.getmPageNumber());
        this.marker = marker;
        mNextToolMode = 11;
        moveToMarkerLocation(marker);
        mPDFView.setPageViewMode(PDFViewCtrl.PageViewMode.FIT_WIDTH);
        handleForm(null, widget, true);
    }

    private void moveToMarkerLocation(Marker marker) {
        try {
            isPageTurningByMarkerNavigation = true;
            // The view starts 40 points left of and above the marker, keeping the zoom; the left
            // edge is clamped at 0, e.g. x 25 gives 0.
            int leftPadding = (int) (marker.getmCoordinates().getmBottomLeft().x - 40.0);
            if (leftPadding < 0) {
                leftPadding = 0;
            }
            int topPadding = (int) (marker.getmCoordinates().getmTopRight().y + 40.0);
            Action action = Action.createGoto(Destination.createXYZ(mPDFView.getDoc().getPage(marker.getmPageNumber()),
                    leftPadding, topPadding, mPDFView.getZoom()));
            mPDFView.executeAction(action);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Cleared in every path so ordinary page turns leave the tool again.
            isPageTurningByMarkerNavigation = false;
        }
    }

    private boolean isTextMarker(Marker marker) {
        return marker != null && marker.getmType() == Marker.Type.TEXT;
    }
}
