/*
 * Chooses a font for FreeText annotations in a PDF viewer and writes it into them. getFontName
 * maps a stored style preference to a Font constant whose name is a PDF font name.
 * checkForFontLoad decides whether a background system-font load must run first, then
 * updateFreeTextAnnot locks the document, finds the annotation, applies the font through setFont
 * and redraws it. The static isFontLoaded flag is the shared state that checkForFontLoad and
 * isFontLoadedForDefaultLanguage both read.
 */
package com.zalvetra.zenvirel.signdoc.tools.freetext;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.util.XmlUtil;
import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Annot;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Page;
import com.pdftron.pdf.annots.FreeText;
import com.pdftron.sdf.Obj;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FreeTextFont {

    /**
     * While false, checkForFontLoad starts a font load for contents that fail its pattern, and
     * isFontLoadedForDefaultLanguage reports false for the listed languages.
     */
    static boolean isFontLoaded = false;

    public enum Font {
        NORMAL("Roboto"), BOLD("Helvetica-Bold"), ITALIC("Roboto-Italic");

        String fontName;

        Font(String fontName) {
            this.fontName = fontName;
        }

        public String getFontName() {
            return fontName;
        }
    }

    /**
     * True only when the default locale's language code equals one of the five listed codes. Each
     * code goes through a Locale so it is compared in the same form that getLanguage returns for
     * the default locale.
     */
    private static boolean isFontLoadRequiredForSelectedLanguage() {
        String[] languageList = {"ja", "ko", "ar", "th", "ru"};
        String currentLanguage = Locale.getDefault().getLanguage();
        boolean shouldLoad = false;
        for (String language : languageList) {
            if (currentLanguage.equals(new Locale(language).getLanguage())) {
                shouldLoad = true;
                break;
            }
        }
        return shouldLoad;
    }

    /**
     * Reports false only when the current language needs a load and isFontLoaded is still false.
     * Every other language reports true whatever the flag holds.
     */
    public static boolean isFontLoadedForDefaultLanguage() {
        if (isFontLoadRequiredForSelectedLanguage()) {
            if (isFontLoaded) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Loads the system font first when the contents are not plain alphanumeric text,
     * then applies the given font to the annot.
     */
    public static void checkForFontLoad(final int annotIndex, final int pageIndex, final String contents,
                                        final String pdfFontName, final PDFViewCtrl pdfViewCtrl) {

        // matches() tests the whole string: one letter or digit, then one or more word characters.
        // So "ab1" passes, while "a" (one character), "hi there" (space), an empty string and
        // non-ASCII letters all fail.
        String patternStr = "([A-Za-z0-9])\\w+";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(contents);
        boolean matchFound = matcher.matches();

        if (!matchFound) {
            if (!isFontLoaded) {
                Toast.makeText(pdfViewCtrl.getContext()
                        , R.string.system_font_loading, Toast.LENGTH_LONG).show();
                LoadSystemFontAsyncTask loadSystemFontAsyncTask = new LoadSystemFontAsyncTask();
                // The font is applied only from the finish callback, so the annotation is updated
                // after the load ends, not before.
                loadSystemFontAsyncTask.addFinishCallback(new LoadSystemFontAsyncTask.onFinishListener() {
                    @Override
                    public void onFinish() {
                        Toast.makeText(pdfViewCtrl.getContext()
                                , R.string.system_font_loaded, Toast.LENGTH_LONG).show();
                        updateFreeTextAnnot(annotIndex, pageIndex, pdfFontName, pdfViewCtrl);
                    }
                });
                // THREAD_POOL_EXECUTOR lets this task run at once instead of queuing behind other
                // AsyncTasks on the default serial executor.
                loadSystemFontAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                updateFreeTextAnnot(annotIndex, pageIndex, pdfFontName, pdfViewCtrl);
            }
        } else {
            updateFreeTextAnnot(annotIndex, pageIndex, pdfFontName, pdfViewCtrl);
        }
    }

    private static void updateFreeTextAnnot(int annotIndex, int pageIndex,
                                            String pdfFontName, PDFViewCtrl pdfViewCtrl) {
        // Set only after docLock returns, so the finally block never unlocks a lock this method
        // did not take.
        boolean isDocLockedByCurrTool = false;
        try {
            if (pdfViewCtrl != null) {
                try {
                    pdfViewCtrl.docLock(true);
                    isDocLockedByCurrTool = true;
                    // A null annotation is skipped, and any failure is caught, so a bad index
                    // leaves the document unchanged.
                    Page page = pdfViewCtrl.getDoc().getPage(pageIndex);
                    Annot annot = page.getAnnot(annotIndex);
                    if (annot != null) {
                        FreeText freetext = new FreeText(annot);
                        setFont(pdfViewCtrl, freetext, pdfFontName);
                        freetext.refreshAppearance();
                        // Redraws the annotation's area so the new font shows without a full page
                        // refresh.
                        pdfViewCtrl.update(freetext, pageIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (isDocLockedByCurrTool) {
                        pdfViewCtrl.docUnlock();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("fontName", "Exception : " + e);
            e.printStackTrace();
        }
    }

    /**
     * A null or empty fontName returns with nothing changed. Otherwise it stores a font built for
     * the annotation's contents as resource F0 under DR/Font. It then points the default
     * appearance at F0: for "0 0 1 rg /Helv 12 Tf", part1 is "0 0 1 rg " and part2 is "/Helv 12
     * Tf", which gives "0 0 1 rg /F0 12 Tf".
     */
    public static void setFont(PDFViewCtrl mPdfViewCtrl, FreeText annot, String fontName) throws PDFNetException {
        try {
            if (fontName == null || fontName.equals("")) {
                return;
            }

            Obj dictionary = annot.getSDFObj();
            dictionary = dictionary.putDict("DR");
            dictionary = dictionary.putDict("Font");
            com.pdftron.pdf.Font fontObj = com.pdftron.pdf.Font.create(mPdfViewCtrl.getDoc(), fontName, annot.getContents());
            dictionary.put("F0", fontObj.GetSDFObj());

            String daString = annot.getDefaultAppearance();
            int fontIndx = daString.indexOf("/", 0);
            // A default appearance with no "/", or one that begins with "/", is left as it is.
            if (fontIndx > 0) {
                String part1 = daString.substring(0, fontIndx);
                String part2 = daString.substring(fontIndx);
                int spcIdx = part2.indexOf(" ");
                daString = part1 + "/F0" + part2.substring(spcIdx);
                annot.setDefaultAppearance(daString);
                annot.refreshAppearance();
            }
        } catch (Exception e) {
            // Errors are logged and swallowed here, so callers go on as if the font had been set.
            Log.e("fontName", "Exception : " + e);
        }

    }

    /**
     * Reads the "settings" XML from default shared preferences and takes font_style from
     * default_settings. It compares that value with localized string resources, so a match needs
     * the label in the current language. An empty or unmatched value gives NORMAL.
     */
    public static com.zalvetra.zenvirel.signdoc.tools.freetext.FreeTextFont.Font getFontName(Context context) {
        // reading font style from preference
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String xmlString = sharedPref.getString("settings", "");
        String fontName = XmlUtil.parseConfiguration(xmlString, "font_style", "default_settings");
        if (TextUtils.isEmpty(fontName)) {
            return com.zalvetra.zenvirel.signdoc.tools.freetext.FreeTextFont.Font.NORMAL;
        } else {
            Resources asset = context.getResources();
            if (fontName.equals(asset.getString(R.string.formatting_text_format_italics))) {
                return com.zalvetra.zenvirel.signdoc.tools.freetext.FreeTextFont.Font.ITALIC;
            } else if (fontName.equals(asset.getString(R.string.formatting_text_format_bold))) {
                return com.zalvetra.zenvirel.signdoc.tools.freetext.FreeTextFont.Font.BOLD;
            } else {
                return com.zalvetra.zenvirel.signdoc.tools.freetext.FreeTextFont.Font.NORMAL;
            }
        }

    }
}
