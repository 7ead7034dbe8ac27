/*
 * Builds signing markers from the supported form fields of a PDF and drives filling them in a
 * viewer. Each marker's signer, type and colour metadata is decoded from the field's "T" entry,
 * which holds Base64-encoded UTF-8 JSON. Markers are grouped per page, sorted into reading order
 * and linked into a circular previous/next chain. One current marker gets an arrow and tooltip
 * stamped on its page. Fill and clear calls keep the remaining-required and filled counters,
 * reported through the callback. convertAllFormFieldsToMarkers must run first, because showing,
 * navigating and lookups read the map, chain and current marker it sets up.
 */
package com.zalvetra.zenvirel.markers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Action;
import com.pdftron.pdf.Annot;
import com.pdftron.pdf.Destination;
import com.pdftron.pdf.Field;
import com.pdftron.pdf.FieldIterator;
import com.pdftron.pdf.Image;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Page;
import com.pdftron.pdf.PageIterator;
import com.pdftron.pdf.PageSet;
import com.pdftron.pdf.Rect;
import com.pdftron.pdf.Stamper;
import com.pdftron.pdf.annots.Widget;
import com.pdftron.sdf.Obj;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkerEngine
{

    /**
     * Both codes travel as RuntimeException messages out of extractFormFieldData. The two callers
     * that convert fields compare against them and show the error dialog only for these two
     * values.
     */
    public static String PDF_PAGE_ZERO_FOUND = "SE001";
    public static String PDF_MARKER_CONTRACT_VOID = "SE002";
    /**
     * Tolerance in page units for row grouping in sortMarkersList: markers whose floored top edges
     * differ by at most 2 count as one row.
     */
    private static int Y_OFFSET_FOR_MARKER_SORT = 2;
    private Context mContext;
    /**
     * Keys are page numbers in order of first insertion, not numeric order. A page first reached
     * late in field iteration therefore comes later in the chain, even with a lower number.
     */
    private LinkedHashMap<Integer, List<Marker>> mMapMarkers;
    private Marker mCurrentMarker;
    private PDFDoc mPDFDoc;
    private Point mScreenCentre;
    private PDFViewCtrl mPdfViewCtrl;
    /**
     * Number of markers built by the last convertAllFormFieldsToMarkers. setMarkerValue shows the
     * next-arrow tutorial only when this is above 1.
     */
    private int mUserMarkerCount;
    /**
     * Raised once per required marker at load and when a required marker is cleared. Lowered when
     * a required marker loses its placeholder appearance by being filled.
     */
    private int mCountOfRemainingRequiredMarkers;
    private MarkerEngineCallback mMarkerEngineCallback;
    private String mCurrentUser;
    private String mCurrentUserEmail;
    private Bitmap checkBoxBitmap;
    /**
     * Kept so restoreFieldsAfterReload can reselect the marker and redraw its arrow after the
     * pages are replaced.
     */
    private Marker mLastSelectedMarker;
    /**
     * Goes up on each fill and down on each clear; hasDocumentBeenEdited only checks that it is
     * above zero.
     */
    private int mCountOfFilledMarkers;

    /**
     * Maps signer e-mail to the signer's colour as a hex string
     */
    private HashMap<String, String> mUserColorMap;


    /**
     * Private, so instances come only from init. Reads the signed-in user's id and session e-mail
     * once, both defaulting to "". Decodes the check-box bitmap once and hands it to every Marker
     * it builds.
     */
    private MarkerEngine(Context context, PDFDoc document, PDFViewCtrl ctrl, MarkerEngineCallback markerEngineCallback)
    {
        this.mContext = context;
        this.mPDFDoc = document;
        this.mPdfViewCtrl = ctrl;
        this.mMarkerEngineCallback = markerEngineCallback;
        mMapMarkers = new LinkedHashMap<Integer, List<Marker>>();

        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // "UserId" is later compared case-insensitively with each field's signer user id when
        // values are cleared or pages restored. The session e-mail names the signature image
        // files.
        mCurrentUser = sharedPref.getString("UserId", "");
        mCurrentUserEmail = sharedPref.getString("SessionUser", "");
        mCountOfRemainingRequiredMarkers = 0;
        mCountOfFilledMarkers = 0;
        mUserColorMap = new HashMap<>();
        checkBoxBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.check_box_with_check);

    }

    public int getRemainingRequiredMarkersCount()
    {
        return mCountOfRemainingRequiredMarkers;
    }

    /**
     * Creates a MarkerEngine for this PDF
     */
    public static MarkerEngine init(Context context, PDFDoc document, PDFViewCtrl ctrl, MarkerEngineCallback markerEngineCallback)
    {
        // Each call returns an independent engine with an empty marker map and zeroed counters.
        return new MarkerEngine(context, document, ctrl, markerEngineCallback);
    }

    /**
     * Converts a screen point to page coordinates, truncates both to int and then takes absolute
     * values. Example: a page point of (-12.7, 300.2) truncates to (-12, 300) and is stored as
     * (12, 300).
     */
    public void setScreenCentre(int x, int y)
    {
        double[] arrPoint = mPdfViewCtrl.convScreenPtToPagePt(x, y);
        mScreenCentre = new Point();
        mScreenCentre.x = (int) arrPoint[0];
        mScreenCentre.y = (int) arrPoint[1];
        if (mScreenCentre.y < 0)
        {
            mScreenCentre.y = -mScreenCentre.y;
        }
        if (mScreenCentre.x < 0)
        {
            mScreenCentre.x = -mScreenCentre.x;
        }
    }

    /**
     * Field type codes, as returned by Field.getType(), that become markers; fields of any other
     * type are skipped everywhere in this class.
     */
    private static int[] SUPPORTED_ANNOTS = {3, 5, 1};


    private boolean isSupportedFieldType(int type)
    {
        for (int FIELD_TYPE : SUPPORTED_ANNOTS)
        {
            if (FIELD_TYPE == type)
            {
                return true;
            }
        }
        return false;
    }


    public int getMarkerCount()
    {
        return mUserMarkerCount;
    }

    public int getFilledMarkerCount()
    {
        return mCountOfFilledMarkers;
    }


    /**
     * Recounts required markers from scratch over the whole map and resets the filled count to
     * zero, whatever values the fields already hold. Then notifies the callback. The callback is
     * skipped only when the map is null.
     */
    public void setRequiredMarkers()
    {
        mCountOfRemainingRequiredMarkers = 0;
        mCountOfFilledMarkers = 0;
        if (mMapMarkers != null)
        {
            for (int pageNumber : mMapMarkers.keySet())
            {
                for (Marker marker : mMapMarkers.get(pageNumber))
                {
                    if (marker.isRequired())
                    {
                        mCountOfRemainingRequiredMarkers++;
                    }
                }
            }
            mMarkerEngineCallback.onUpdateRemainingFields();
        }
    }

    public void convertAllFormFieldsToMarkers()
    {
        try
        {
            // The map and marker count are rebuilt from zero. The required counter is only added
            // to here; setRequiredMarkers recounts it from the map.
            mMapMarkers = new LinkedHashMap<Integer, List<Marker>>();
            mUserMarkerCount = 0;
            FieldIterator fieldIterator = mPDFDoc.getFieldIterator();
            while (fieldIterator.hasNext())
            {
                Field field = fieldIterator.next();
                if (!isSupportedFieldType(field.getType()))
                    continue;
                Marker marker = extractFormFieldData(field, mPDFDoc);
                // setUserColorMap returns early on null, so it can run before the null check.
                setUserColorMap(marker);
                if (marker != null)
                {
                    // Markers start hidden; showAllMarkers makes them visible and draws their
                    // appearance.
                    marker.setVisible(false);
                    if (marker.isRequired())
                    {
                        mCountOfRemainingRequiredMarkers++;
                    }
                    addMarkerToMap(marker.getmPageNumber(), marker);
                    mUserMarkerCount++;
                }
            }
            // Sorting must come before chaining, because createChainOfMarkers links markers in
            // list order.
            sortMarkersList();
            createChainOfMarkers();
            prettyPrintMarkers();
        }
        catch (PDFNetException e)
        {
            e.printStackTrace();
        }
        catch (RuntimeException e)
        {
            if (PDF_PAGE_ZERO_FOUND.equalsIgnoreCase(e.getMessage()))
            {
                showErrorDialog(e.getMessage());
            }
            else if (PDF_MARKER_CONTRACT_VOID.equalsIgnoreCase(e.getMessage()))
            {
                showErrorDialog(e.getMessage());
            }
        }
    }

    /**
     * The first colour seen for a signer wins; later markers of the same signer do not overwrite
     * it. Markers whose metadata had no signer key share the "" entry.
     */
    private void setUserColorMap(Marker marker)
    {
        if (marker == null)
        {
            return;
        }
        if (!mUserColorMap.containsKey(marker.getmSignerEmail()))
        {
            mUserColorMap.put(marker.getmSignerEmail(), parse(marker.getmSignerColor()));
        }
    }

    /**
     * Accepts only "rgba(r, g, b, a)" with channels 0–255 and alpha 0, 1 or a fraction starting
     * with "0". It returns the ARGB value as eight lowercase hex digits. Any other input returns
     * the default colour; a null input also does, because the matcher throws and the catch returns
     * the default.
     */
    public String parse(String colour)
    {
        // Integer.toHexString does not zero-pad, so the default can be shorter than eight digits
        // when its alpha byte is below 0x10.
        final String defaultColour = Integer.toHexString(mContext.getResources().getColor(R.color.chip_colour_marker_default));
        try
        {
            final String regex = "^rgba\\(\\s*(0|[1-9]\\d?|1\\d\\d?|2[0-4]\\d|25[0-5])\\s*,\\s*(0|[1-9]\\d?|1\\d\\d?|2[0-4]\\d|25[0-5])\\s*,\\s*(0|[1-9]\\d?|1\\d\\d?|2[0-4]\\d|25[0-5])\\s*,\\s*((0.[0-9]*)|[01])\\s*\\)$";
            final Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(colour);
            if (matcher.matches())
            {
                // Example: "rgba(255, 0, 0, 0.5)" gives alpha (int)(255 * 0.5) = 127 and returns
                // "7fff0000". Leading zeros are kept, so rgba(0, 0, 255, 0) gives "000000ff".
                final int alpha = (int) (255 * Float.valueOf(matcher.group(4)));
                final int r = Integer.valueOf(matcher.group(1));
                final int g = Integer.valueOf(matcher.group(2));
                final int b = Integer.valueOf(matcher.group(3));
                return String.format("%08x", Color.argb(alpha, r, g, b));
            }
        }
        catch (Exception e)
        {
            return defaultColour;
        }
        return defaultColour;
    }


    public void showAllMarkers()
    {
        showAllMarkers(MarkerAppearenceMode.SIGN_MODE);
    }

    /**
     * Marks every marker visible, applies the mode's read-only flag, draws its appearance and
     * refreshes its annotation. Only in SIGN_MODE does the first marker in map order become
     * current. The viewer then scrolls to it, and the first-marker tutorial is offered if its
     * preference flag is not yet set.
     */
    public void showAllMarkers(MarkerAppearenceMode appearenceMode)
    {
        boolean isFirstMarker = true;
        if (mMapMarkers != null)
        {
            for (int pageNumber : mMapMarkers.keySet())
            {
                for (Marker marker : mMapMarkers.get(pageNumber))
                {
                    marker.setVisible(true);
                    marker.setReadOnly(appearenceMode.isReadOnly);
                    marker.addAppearanceToFormField(mContext, mPdfViewCtrl, appearenceMode);
                    try
                    {
                        mPdfViewCtrl.update(marker.getmAnnot(), marker.getmPageNumber());
                    }
                    catch (PDFNetException e)
                    {
                        e.printStackTrace();
                    }
                    if (isFirstMarker && appearenceMode == MarkerAppearenceMode.SIGN_MODE)
                    {
                        setCurrentMarker(marker);
                        moveToMarkerPosition();
                        // The listener passed is null, so the tutorial menu opens with no click
                        // handler from this engine.
                        showMarkerTutorial(null);
                    }
                    isFirstMarker = false;
                }
            }
        }
    }

    /**
     * Logs each page's markers under the "Markers" tag. The printed page number is the key's
     * position in the map, not the key itself. Any exception is shown as a short toast.
     */
    private void prettyPrintMarkers()
    {
        try
        {
            if (mMapMarkers != null)
            {
                printToConsole("---- Beginning Print ----");
                Set<Integer> keys = mMapMarkers.keySet();
                printToConsole("Total Pages: " + keys.size());
                int pageNumber = 0;
                for (int key : keys)
                {
                    pageNumber++;
                    printToConsole("Page Number: " + pageNumber);
                    for (Marker marker : mMapMarkers.get(key))
                    {
                        printToConsole("Coordinates: " + marker.getmCoordinates());
                        if (marker.getmType().toString() == null)
                        {
                            throw new RuntimeException("Type null");
                        }
                        printToConsole("Type: " + marker.getmType().toString());
                        printToConsole("Additional Info: " + marker.getmAdditionalInfo() + (marker.isRequired() ? "*" : ""));
                        printToConsole("Annot Color: " + marker.getmAnnotColor());
                    }
                    printToConsole("-- Next Page --");
                }
                printToConsole("---- End Print ----");
            }
            else
            {
                printToConsole("---- List is empty! ----");
            }
        }
        catch (Exception e)
        {
            Toast.makeText(mContext, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void printToConsole(String message)
    {
        Log.d("Markers", message);
    }

    /**
     * Builds a Marker from the field, then overwrites its metadata from the Base64 JSON in "T".
     * Missing JSON keys become "" or false. Note that the JSON's signer user id is stored as the
     * signer e-mail. Decoding, encoding, JSON and PDFNet errors return null, as does an
     * IllegalArgumentException such as bad Base64. The contract and page-zero RuntimeExceptions
     * pass through to the caller.
     */
    private Marker extractFormFieldData(Field field, PDFDoc edtPDFDoc) throws RuntimeException
    {
        try
        {
            Marker marker = new Marker(field, edtPDFDoc, checkBoxBitmap);
            Obj fieldObj = field.getSDFObj();
            Obj tAddInfoObj = fieldObj.findObj("T");
            if (tAddInfoObj != null && tAddInfoObj.getType() == Obj.e_string)
            {
                byte[] jsonBytes = Base64.decode(tAddInfoObj.getAsPDFText(), Base64.DEFAULT);
                String fieldData = new String(jsonBytes, "UTF-8");
                JSONObject jObject = new JSONObject(fieldData);
                marker.setmMarkerId(jObject.optString(Marker.KEY_MARKER_ID, ""));
                marker.setmSignerEmail(jObject.optString(Marker.KEY_SIGNER_USER_ID, ""));
                marker.setmSignerName(jObject.optString(Marker.KEY_SIGNER_NAME, ""));
                marker.setmType(jObject.optString(Marker.KEY_MARKER_TYPE, ""));
                marker.setmSubType(jObject.optString(Marker.KEY_MARKER_SUB_TYPE, ""));
                marker.setRequired(jObject.optBoolean(Marker.KEY_MARKER_REQUIRED, false));
                marker.setmAdditionalInfo(jObject.optString(Marker.KEY_MARKER_ADDITIONAL_INFO, ""));
                marker.setmAnnotColor(jObject.optString(Marker.KEY_ANNOT_COLOR, ""));
                marker.setmSignerColor(jObject.optString(Marker.KEY_SIGNER_COLOR, ""));
            }
            // Coordinates are read from the field itself, so sorting and scrolling use the widget
            // rectangle.
            marker.setmCoordinates(field);

            // Throws before the page lookup, so a field missing a signer colour, signer e-mail or
            // marker id is rejected even when its page is valid.
            checkMarkerContract(marker);

            // The page index becomes the map key. An index of zero or less means the widget is not
            // placed on a page, so the field cannot be navigated to.
            if (marker.getmAnnot().getPage().getIndex() > 0)
            {
                marker.setmPageNumber(marker.getmAnnot().getPage().getIndex());
            }
            else
            {
                marker.setVisible(false);
                marker.setReadOnly(true);
                throw new RuntimeException(PDF_PAGE_ZERO_FOUND);
            }

            return marker;
        }
        catch (PDFNetException e)
        {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows a non-cancelable dialog whose message includes the reason code. onFileError fires
     * right after show, before the user responds. onFileErrorAccept fires only when OK is tapped.
     */
    void showErrorDialog(String reason)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle(mContext.getResources().getString(R.string.dialog_error_file_title));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder
                .setMessage(mContext.getResources().getString(R.string.dialog_error_file_desc, reason))
                .setPositiveButton(mContext.getString(R.string.ok),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();
                                if (mMarkerEngineCallback != null)
                                {
                                    mMarkerEngineCallback.onFileErrorAccept();
                                }
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        DebugHelper.logRequest("File Loading Error", " : " + reason);
        if (mMarkerEngineCallback != null)
        {
            mMarkerEngineCallback.onFileError();
        }
    }


    /**
     * A marker is valid only with a non-empty signer colour, signer e-mail and marker id.
     * Otherwise it throws PDF_MARKER_CONTRACT_VOID for the caller to turn into a dialog.
     */
    void checkMarkerContract(Marker marker)
    {
        if (marker.getmSignerColor().equalsIgnoreCase("") || marker.getmSignerEmail().equalsIgnoreCase("") || marker.getmMarkerId().equalsIgnoreCase(""))
        {
            throw new RuntimeException(PDF_MARKER_CONTRACT_VOID);
        }
    }

    /**
     * Appends to the page's list, creating it on first use. Re-putting an existing key leaves its
     * place in the LinkedHashMap unchanged, so page order stays the order of first insertion.
     */
    public void addMarkerToMap(int pageNumber, Marker marker)
    {
        if (mMapMarkers == null)
        {
            mMapMarkers = new LinkedHashMap<Integer, List<Marker>>();
        }
        List<Marker> markerList = mMapMarkers.get(pageNumber);
        if (markerList == null)
        {
            markerList = new ArrayList<Marker>();
        }
        markerList.add(marker);
        mMapMarkers.put(pageNumber, markerList);
    }

    /**
     * Writes a value suited to the marker type. Text, date and initials drop their placeholder
     * appearance first. Signature and initials are stamped from a PNG chosen by signatureType.
     * Check, choice and radio are set to true. The placeholder flag read and cleared is the
     * current marker's, so the required count is right only when marker is the current marker.
     */
    public void setMarkerValue(Marker marker, String value, int signatureType)
    {
        try
        {
            if (marker.getmType() == Marker.Type.INITIALS || marker.getmType() == Marker.Type.TEXT || marker.getmType() == Marker.Type.DATE)
            {
                marker.removeMarkerAppearance();
            }
            if (marker.getmType() == Marker.Type.SIGNATURE)
            {
                String filePath = getSignaturePath(signatureType);
                marker.addSignatureStampToWidget(mPdfViewCtrl, filePath);
            }
            else if (marker.getmType() == Marker.Type.INITIALS)
            {
                String filePath = getSignaturePath(signatureType);
                marker.addSignatureStampToWidget(mPdfViewCtrl, filePath);
            }
            else if (marker.getmType() == Marker.Type.CHECK
                    || marker.getmType() == Marker.Type.CHOICE
                    || marker.getmType() == Marker.Type.RADIO)
            {
                marker.getmField().setValue(true);
            }
            // The required counter drops only while the placeholder was still present, and the
            // flag is cleared right after. Filling the same marker again therefore does not lower
            // it twice.
            if (getCurrentMarker().isHasMarkerAppearance())
            {
                if (marker.isRequired())
                {
                    mCountOfRemainingRequiredMarkers--;
                    mMarkerEngineCallback.onUpdateRemainingFields();
                }
            }
            getCurrentMarker().setHasMarkerAppearance(false);

            marker.getmField().refreshAppearance();
            mPdfViewCtrl.update(marker.getmAnnot(), marker.getmPageNumber());
            // Goes up on every call, including a refill of a marker that already held a value.
            increaseFilledMarkerCount();
            // Shown once across app runs: the preference is written synchronously with commit as
            // soon as the tutorial is requested, and only when there is more than one marker.
            if (!isMarkerNextArrowTutorialShown() && mUserMarkerCount > 1)
            {
                mMarkerEngineCallback.showNextMarkerTutorial();
                PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("MARKER_NEXT_ARROW_TUTORIAL", true).commit();
            }
            // After the first fill the first-marker tutorial is marked as seen, so
            // showMarkerTutorial(listener) will not open it again.
            if (!isMarkerFirstTutorialShown())
            {
                PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("FIRST_MARKER_TUTORIAL", true).commit();
            }
        }
        catch (PDFNetException e)
        {
            com.zalvetra.zenvirel.Log.d("inperson", "expcetion : " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Counts a text entry only when the marker still showed its placeholder and is required. A
     * non-required text marker changes neither counter here. Clearing the flag afterwards keeps
     * repeat calls from counting twice.
     */
    public void onTextMarkerValueSet(Marker marker)
    {
        if (marker.isHasMarkerAppearance() && marker.isRequired())
        {
            mCountOfRemainingRequiredMarkers--;
            mMarkerEngineCallback.onUpdateRemainingFields();
            increaseFilledMarkerCount();
        }
        marker.setHasMarkerAppearance(false);
    }

    /**
     * Maps a signature type code to a PNG in the app's private files directory. Codes 1 and 4 use
     * the session e-mail with "" or "_initials" before ".png". Codes 8 and 9 use fixed in-person
     * file names. Any other code, for example 5, falls back to the own-signature file.
     */
    private String getSignaturePath(int signatureType)
    {
        switch (signatureType)
        {
            case 1: // own signature
                return mContext.getFileStreamPath(mCurrentUserEmail + ".png").getAbsolutePath();
            case 4: // own initials
                return mContext.getFileStreamPath(mCurrentUserEmail + "_initials.png").getAbsolutePath();
            case 8: // in-person signature
                return mContext.getFileStreamPath("in_person_signature.png").getAbsolutePath();
            case 9: // in-person initials
                return mContext.getFileStreamPath("in_person_initials.png").getAbsolutePath();
            default:
                return mContext.getFileStreamPath(mCurrentUserEmail + ".png").getAbsolutePath();
        }
    }

    boolean isMarkerNextArrowTutorialShown()
    {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("MARKER_NEXT_ARROW_TUTORIAL", false);
    }

    boolean isMarkerFirstTutorialShown()
    {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("FIRST_MARKER_TUTORIAL", false);
    }

    private void increaseFilledMarkerCount()
    {
        mCountOfFilledMarkers++;
    }


    public void decreaseFilledMarkerCount()
    {
        mCountOfFilledMarkers--;
    }

    /**
     * Resets check-like markers to false and all others to "". If a required marker had lost its
     * placeholder, it becomes required-remaining again. The filled count is lowered on every call,
     * even for an empty marker. The placeholder appearance is redrawn with the default mode
     * overload, and all exceptions are swallowed.
     */
    public void removeMarkerValue(Marker marker)
    {
        try
        {
            if (marker.getmType() == Marker.Type.CHECK
                    || marker.getmType() == Marker.Type.CHOICE
                    || marker.getmType() == Marker.Type.RADIO)
            {
                marker.getmField().setValue(false);
            }
            else
            {
                marker.getmField().setValue("");
            }
            if (!marker.isHasMarkerAppearance() && marker.isRequired())
            {
                mCountOfRemainingRequiredMarkers++;
                mMarkerEngineCallback.onUpdateRemainingFields();
            }
            // The placeholder flag is set on the current marker, not on the marker argument.
            getCurrentMarker().setHasMarkerAppearance(true);
            decreaseFilledMarkerCount();
            marker.addAppearanceToFormField(mPdfViewCtrl.getContext(), mPdfViewCtrl);
            mPdfViewCtrl.update(marker.getmAnnot(), marker.getmPageNumber());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Unlike removeMarkerValue, the filled count drops only for a required marker that had lost
     * its placeholder. The flag is set on both the marker and the current marker. With willRefresh
     * false nothing is redrawn, leaving the appearance update to the caller.
     */
    public void removeTextMarker(Marker marker, boolean willRefresh)
    {
        try
        {
            marker.getmField().setValue("");
            if (!marker.isHasMarkerAppearance() && marker.isRequired())
            {
                mCountOfRemainingRequiredMarkers++;
                mMarkerEngineCallback.onUpdateRemainingFields();
                decreaseFilledMarkerCount();
            }
            marker.setHasMarkerAppearance(true);
            getCurrentMarker().setHasMarkerAppearance(true);
            if (willRefresh)
            {
                marker.addAppearanceToFormField(mPdfViewCtrl.getContext(), mPdfViewCtrl);
                mPdfViewCtrl.update(marker.getmAnnot(), marker.getmPageNumber());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * With delayed true the menu opens 500 ms later through a Handler bound to the calling
     * thread's Looper, so the call must come from a thread with a Looper. A null delayed throws on
     * unboxing.
     */
    public void showMarkerQuickMenu(final Marker marker, final MarkerMenuListener markerMenuListener, Boolean delayed)
    {
        if (delayed)
        {
            Runnable r = () -> marker.showMenu(mPdfViewCtrl, markerMenuListener, false);
            Handler h = new Handler();
            h.postDelayed(r, 500L);
            return;
        }
        marker.showMenu(mPdfViewCtrl, markerMenuListener, false);
    }

    /**
     * The last argument true opens the menu in tutorial form; the marker must not be null.
     */
    public void showMarkerTutorial(Marker marker, MarkerMenuListener markerMenuListener)
    {
        marker.showMenu(mPdfViewCtrl, markerMenuListener, true);
    }


    /**
     * Receives the marker and a string naming the menu item chosen.
     */
    public interface MarkerMenuListener
    {
        void onClickMarkerMenu(Marker marker, String menuType);
    }

    /**
     * Wraps the annotation as a Widget to reach its field, then applies the same type filter and
     * error dialogs as the bulk conversion. The result is a fresh Marker with no chain links.
     * findMarkerInList maps it to the stored instance.
     */
    public Marker convertAnnotToMarker(Annot annot)
    {
        try
        {
            Field field = new Widget(annot.getSDFObj()).getField();
            if (!isSupportedFieldType(field.getType()))
                return null;
            return extractFormFieldData(field, mPDFDoc);
        }
        catch (PDFNetException e)
        {
            e.printStackTrace();
        }
        catch (RuntimeException e)
        {
            if (PDF_PAGE_ZERO_FOUND.equalsIgnoreCase(e.getMessage()))
            {
                showErrorDialog(e.getMessage());
            }
            else if (PDF_MARKER_CONTRACT_VOID.equalsIgnoreCase(e.getMessage()))
            {
                showErrorDialog(e.getMessage());
            }
        }

        return null;
    }

    /**
     * Finds the stored marker equal to argMarker on argMarker's page, by Marker.equals. For text
     * and date markers it also resets the placeholder flag: an empty field value means the
     * placeholder is present. Errors leave the flag as it was. argMarker's page must have an entry
     * in the map, since the list is iterated without a null check.
     */
    public Marker findMarkerInList(Marker argMarker)
    {
        if (argMarker == null)
        {
            return null;
        }
        List<Marker> listMarker = mMapMarkers.get(argMarker.getmPageNumber());
        for (Marker marker : listMarker)
        {
            if (marker.equals(argMarker))
            {
                if (argMarker.getmType() == Marker.Type.TEXT || argMarker.getmType() == Marker.Type.DATE)
                {
                    try
                    {
                        marker.setHasMarkerAppearance(TextUtils.isEmpty(new Widget(marker.getmAnnot()).getField().getValueAsString()));
                    }
                    catch (Exception e)
                    {
                    }
                }
                return marker;
            }
        }
        return null;
    }

    /**
     * Attaches annot as the text annotation of every marker on that page whose id matches. The
     * method always returns null. The page must have an entry in the map.
     */
    public Marker updateMarkerTextAnnotById(String markerId, int pageNum, Annot annot)
    {
        if (markerId == null)
        {
            return null;
        }
        List<Marker> listMarker = mMapMarkers.get(pageNum);
        for (Marker marker : listMarker)
        {
            if (marker.getmMarkerId().equals(markerId))
            {
                marker.setTextAnnot(annot);
            }
        }
        return null;
    }

    /**
     * Re-scans every supported field and builds a throwaway Marker for each, only to compare
     * marker ids. The first match updates annotMarker from that field and stops. Only
     * PDFNetException is caught, so the contract and page-zero RuntimeExceptions reach the caller.
     */
    public void updateMarker(Marker annotMarker)
    {
        if (annotMarker == null)
        {
            return;
        }

        try
        {
            FieldIterator fieldIterator = mPDFDoc.getFieldIterator();
            while (fieldIterator.hasNext())
            {
                Field field = fieldIterator.next();
                if (!isSupportedFieldType(field.getType()))
                    continue;
                Marker marker = extractFormFieldData(field, mPDFDoc);
                if (marker != null && marker.getmMarkerId().equals(annotMarker.getmMarkerId()))
                {
                    annotMarker.updateField(field, mPDFDoc);
                    return;
                }
            }
        }
        catch (PDFNetException e)
        {
            e.printStackTrace();
        }
    }

    public boolean isAnnotMarker(Annot annot)
    {
        try
        {
            // The widget type is checked first, so non-widget annotations are never wrapped as a
            // Widget.
            return (annot.getType() == Annot.e_Widget) && isSupportedFieldType(new Widget(annot.getSDFObj()).getField().getType());
        }
        catch (PDFNetException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    //-----------------------------------Moving markers----------------------------------------------

    public boolean goToPreviousMarker()
    {
        // Moves to the previous marker and scrolls to 40 units left of its left edge, clamped at
        // 0, and 40 above its top edge, keeping the zoom. Example: left 25 and top 700 give x 0
        // and y 740. The chain is circular, so the return is true whenever a link exists. A
        // current marker must already be set.
        try
        {
            if (mCurrentMarker.mPreviousMarker != null)
            {
                setCurrentMarker(mCurrentMarker.mPreviousMarker);
                int x = (int) (mCurrentMarker.getmCoordinates().getmBottomLeft().x - 40);
                if (x < 0)
                {
                    x = 0;
                }
                int y = (int) (mCurrentMarker.getmCoordinates().getmTopRight().y + 40);
                Action anAction = Action.createGoto(Destination.createXYZ(mPDFDoc.getPage(mCurrentMarker.getmPageNumber()),
                        x,
                        y,
                        mPdfViewCtrl.getZoom()));
                mPdfViewCtrl.executeAction(anAction);
                return mCurrentMarker.mPreviousMarker != null;
            }
        }
        catch (PDFNetException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Null-safe advance along the chain. Returns whether the new current marker has a next one,
     * and marks the next-arrow tutorial as seen.
     */
    public boolean goToNextMarker()
    {
        boolean hasMarkerNext = false;
        if (mCurrentMarker != null && mCurrentMarker.mNextMarker != null)
        {
            setCurrentMarker(mCurrentMarker.mNextMarker);

            hasMarkerNext = moveToMarkerPosition();
            if (!isMarkerNextArrowTutorialShown())
            {
                PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("MARKER_NEXT_ARROW_TUTORIAL", true).commit();
            }
        }
        return hasMarkerNext;
    }

    /**
     * Uses the same 40-unit offsets and clamp as goToPreviousMarker. PDFNet errors are logged and
     * return false.
     */
    private boolean moveToMarkerPosition()
    {
        try
        {
            int x = (int) (mCurrentMarker.getmCoordinates().getmBottomLeft().x - 40);
            if (x < 0)
            {
                x = 0;
            }
            int y = (int) (mCurrentMarker.getmCoordinates().getmTopRight().y + 40);
            Action anAction = Action.createGoto(Destination.createXYZ(mPDFDoc.getPage(mCurrentMarker.getmPageNumber()),
                    x,
                    y,
                    mPdfViewCtrl.getZoom()));
            mPdfViewCtrl.executeAction(anAction);
            return mCurrentMarker.mNextMarker != null;
        }
        catch (PDFNetException e)
        {
            com.zalvetra.zenvirel.Log.e("Move to position exception ", "Exception:" + e.getMessage().toString());
        }
        return false;
    }

    public Marker getCurrentMarker()
    {
        return mCurrentMarker;
    }

    /**
     * Removes the arrow stamps from the old marker's page and refreshes it, then switches and
     * draws the arrow for the new marker. The order matters: deleting stamps after drawing would
     * erase the new arrow when both markers share a page.
     */
    public void setCurrentMarker(Marker marker)
    {
        try
        {
            if (mCurrentMarker != null)
            {
                setVisibleMarkerArrow(mCurrentMarker, false);
                mPdfViewCtrl.update(mCurrentMarker.getmAnnot(), mCurrentMarker.getmPageNumber());
            }
            mCurrentMarker = marker;
            mPdfViewCtrl.update(mCurrentMarker.getmAnnot(), mCurrentMarker.getmPageNumber());
            setVisibleMarkerArrow(mCurrentMarker, true);
            mLastSelectedMarker = marker;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Draws the current-marker cues while holding the viewer's write lock. The one-element array
     * records whether the lock was taken, so finally unlocks only then. First a 12×12 cursor image
     * is stamped beside the annotation. Then the tooltip layout, rendered to a bitmap at the
     * annotation's size, is stamped over it. Both are page-content stamps, not annotations, which
     * is why deleteStamps can remove them.
     */
    private void createMarkerArrow(final Marker marker, final Context context, final PDFViewCtrl ctrl)
    {
        final boolean[] docLocked = {false};
        try
        {
            mPdfViewCtrl.docLock(true);
            docLocked[0] = true;
            final int resId = context.getResources().getIdentifier("ic_marker_cursor", "drawable", "com.zalvetra.zenvirel");
            Bitmap myEuclidIconImage = BitmapFactory.decodeResource(context.getResources(), resId);

            FileOutputStream out = null;
            String markImgPath = "";
            try
            {
                // The drawable is written to a private PNG each time because Image.create below
                // takes a file path.
                out = context.openFileOutput("ic_marker_cursor.png", Context.MODE_PRIVATE);
                myEuclidIconImage.compress(Bitmap.CompressFormat.PNG, 100, out);
                if (out != null)
                {
                    try
                    {
                        out.flush();
                        out.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                markImgPath = context.getFileStreamPath("ic_marker_cursor.png").getAbsolutePath();
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            PointF p = new PointF();
            boolean isRtl = ZenviRelUtil.isRtl(mContext);
            if (isRtl)
            {
                // In right-to-left layouts the arrow sits at the right edge and is rotated 180
                // degrees. Otherwise it starts 6.6 units left of the left edge.
                p.x = (float) marker.getmAnnot().getRect().getX2();
            }
            else
            {
                p.x = (float) marker.getmAnnot().getRect().getX1() - 6.6f;
            }
            // Subtracting 6, half the 12-unit stamp, centres the arrow vertically. Example: bottom
            // 100 and height 30 give y 109.
            p.y = (float) (marker.getmAnnot().getRect().getY1() + marker.getmAnnot().getRect().getHeight() / 2 - 6);
            Stamper stamper_arrow = new Stamper(Stamper.e_absolute_size, 12.0, 12.0);
            stamper_arrow.setAlignment(Stamper.e_horizontal_left, Stamper.e_vertical_bottom);
            stamper_arrow.setPosition(p.x, p.y);
            stamper_arrow.setAsAnnotation(false);
            Image image2 = Image.create(mPDFDoc.getSDFDoc(), markImgPath);
            stamper_arrow.setRotation(isRtl ? 180 : 0);
            stamper_arrow.setAsBackground(false);
            PageSet pageSet2 = new PageSet(marker.getmPageNumber());
            stamper_arrow.stampImage(mPDFDoc, image2, pageSet2);

            int width = (int) marker.getmAnnot().getRect().getWidth() + 2;
            int height = (int) marker.getmAnnot().getRect().getHeight() + 2;
            RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_tooltip_signature, null);
            contentView.setDrawingCacheEnabled(true);
            // The layout is measured exactly at the annotation size plus 2, converted from dp to
            // pixels, so the bitmap fits the stamp box set below.
            contentView.measure(View.MeasureSpec.makeMeasureSpec((int) ZenviRelUtil.convertDpToPixel(width, mContext), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec((int) ZenviRelUtil.convertDpToPixel(height, mContext), View.MeasureSpec.EXACTLY));
            contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
            contentView.buildDrawingCache();

            Bitmap b = contentView.getDrawingCache();

            PointF p2 = new PointF();
            p2.x = (float) marker.getmAnnot().getRect().getX1();
            p2.y = (float) marker.getmAnnot().getRect().getY1();
            // The tooltip stamp is 2 units wider and 7 taller than the annotation and is placed 1
            // unit down-left, so it frames the field.
            Stamper stamper = new Stamper(Stamper.e_absolute_size, marker.getmAnnot().getRect().getWidth() + 2, marker.getmAnnot().getRect().getHeight() + 7);

            stamper.setAlignment(Stamper.e_horizontal_left, Stamper.e_vertical_bottom);
            stamper.setPosition(p2.x - 1, p2.y - 1);
            stamper.setAsAnnotation(false);
            Image image = Image.create(mPDFDoc, b);
            stamper.setAsBackground(false);
            PageSet pageSet = new PageSet(marker.getmPageNumber());
            stamper.stampImage(mPDFDoc, image, pageSet);
            updateMarkerRect(marker);
            ctrl.waitForRendering();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (docLocked[0])
            {
                mPdfViewCtrl.docUnlock();
            }
        }
    }

    /**
     * true stamps the arrow and tooltip, false deletes them; exceptions are swallowed.
     */
    private void setVisibleMarkerArrow(final Marker marker, boolean show)
    {
        try
        {
            if (!show)
            {
                deleteMarkerStamp(marker);
            }
            else
            {
                createMarkerArrow(marker, mContext, mPdfViewCtrl);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void deleteMarkerStamp(Marker marker)
    {
        final boolean[] docLocked = {false};
        try
        {
            mPdfViewCtrl.docLock(true);
            docLocked[0] = true;
            // deleteStamps removes every Stamper stamp on the page, not just this marker's, so
            // other stamps on that page go too.
            Stamper.deleteStamps(mPDFDoc, new PageSet(marker.getmPageNumber()));
            updateMarkerRect(marker);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (docLocked[0])
            {
                mPdfViewCtrl.docUnlock();
            }
        }
    }

    /**
     * Extends the redraw area 100 units to the left of the annotation so the arrow drawn beside it
     * is repainted. It converts that area to screen coordinates and requests a redraw.
     */
    private void updateMarkerRect(Marker marker) throws PDFNetException
    {
        Rect rect = marker.getmAnnot().getRect();
        Rect updatedRect = new Rect(rect.getX1() - 100, rect.getY1(), rect.getX2(), rect.getY2());

        mPdfViewCtrl.update(ZenviRelUtil.convertFromPageRectToScreenRect(mPdfViewCtrl, updatedRect, marker.getmPageNumber()));
    }

    //------------------------------------Sorting Markers------------------------------------------

    /**
     * Sort list by coordinates
     */
    private void sortMarkersList()
    {
        // Within each page, the comparator puts higher rows (larger top y) after lower ones.
        // Within a row it puts the larger left x first. Reversing then gives top-to-bottom,
        // left-to-right order. Example: A (top 700, x 50), B (top 699, x 300) and C (top 500, x
        // 10) sort to C, B, A and reverse to A, B, C.
        if (mMapMarkers != null)
        {
            for (int pageNumber : mMapMarkers.keySet())
            {
                List<Marker> list = mMapMarkers.get(pageNumber);

                Collections.sort(list, (o1, o2) ->
                {
                    int x1 = (int) Math.floor(o1.getmCoordinates().getmBottomLeft().x);
                    int y1 = (int) Math.floor(o1.getmCoordinates().getmTopRight().y);
                    int x2 = (int) Math.floor(o2.getmCoordinates().getmBottomLeft().x);
                    int y2 = (int) Math.floor(o2.getmCoordinates().getmTopRight().y);
                    if (y1 - y2 > Y_OFFSET_FOR_MARKER_SORT)
                    {
                        return 1;
                    }
                    if (Math.abs(y1 - y2) <= Y_OFFSET_FOR_MARKER_SORT)
                    {
                        if (x1 < x2)
                        {
                            return 1;
                        }
                        else if (x1 == x2)
                        {
                            return 0;
                        }
                        else
                        {
                            return -1;
                        }
                    }
                    else
                    {
                        return -1;
                    }
                });
                Collections.reverse(list);

            }
        }
    }

    /**
     * Set reference for current marker, next marker and previous marker
     */
    private void createChainOfMarkers()
    {
        // Links markers in map page order, and within each page in sorted order, crossing page
        // boundaries. Afterwards the last marker links to the first and the first back to the
        // last, making the chain circular. A single marker points to itself; an empty map links
        // nothing.
        if (mMapMarkers != null)
        {
            Marker firstMarker = null;
            Marker currentMarker = null;
            Marker previousMarker = null;
            for (int pageNumber : mMapMarkers.keySet())
            {
                List<Marker> list = mMapMarkers.get(pageNumber);
                if (list != null)
                {
                    if (firstMarker == null && list.size() > 0)
                    {
                        firstMarker = list.get(0);
                    }
                    for (Marker marker : list)
                    {
                        currentMarker = marker;
                        if (previousMarker == null)
                        {
                            currentMarker.mPreviousMarker = null;
                        }
                        else
                        {
                            currentMarker.mPreviousMarker = previousMarker;
                            previousMarker.mNextMarker = currentMarker;
                        }
                        previousMarker = currentMarker;
                    }
                }
            }
            if (previousMarker != null)
            {
                previousMarker.mNextMarker = firstMarker;
            }
            if (firstMarker != null)
            {
                firstMarker.mPreviousMarker = previousMarker;
            }
        }
    }

    /**
     * Flatten all markers and remove their stamps
     */
    public void flattenCurrentUserMarkers() throws PDFNetException
    {
        // Applies to every marker in the map. A marker still showing its placeholder first loses
        // it, so the placeholder is not burned into the page. Check-like types drop their AP entry
        // and regenerate, and other types erase the field appearance. Each annotation is then
        // flattened into page content and removed. The page's arrow and tooltip stamps are deleted
        // last.
        if (mMapMarkers != null)
        {
            for (int pageNumber : mMapMarkers.keySet())
            {
                for (Marker marker : mMapMarkers.get(pageNumber))
                {
                    if (marker.isHasMarkerAppearance())
                    {
                        if (marker.getmType() == Marker.Type.CHECK
                                || marker.getmType() == Marker.Type.CHOICE
                                || marker.getmType() == Marker.Type.RADIO)
                        {
                            marker.getmAnnot().getSDFObj().erase("AP");
                            marker.getmAnnot().refreshAppearance();
                        }
                        else
                        {
                            marker.getmAnnot().getField().eraseAppearance();
                        }
                    }
                    marker.getmAnnot().flatten(marker.getmAnnot().getPage());
                    marker.getmAnnot().getPage().annotRemove(marker.getmAnnot());
                }
                Stamper.deleteStamps(mPDFDoc, new PageSet(pageNumber));
            }
            mPdfViewCtrl.update(true);
        }
    }


    /**
     * Deletes stamps on every marker page and removes all FreeText annotations in the document. It
     * then clears the value and appearance of each field whose decoded signer user id matches the
     * stored "UserId". Each field has its own try, so one bad field does not stop the rest.
     */
    public void removeAllMarkerAppearance()
    {
        try
        {
            for (int pageNumber : mMapMarkers.keySet())
            {
                Stamper.deleteStamps(mPDFDoc, new PageSet(pageNumber));
            }
            removeAllFreeTextMarker();
            FieldIterator fieldIterator = mPDFDoc.getFieldIterator();
            while (fieldIterator.hasNext())
            {
                Field field = fieldIterator.next();
                try
                {
                    Obj fieldObj = field.getSDFObj();
                    Obj tAddInfoObj = fieldObj.findObj("T");
                    if (tAddInfoObj != null && tAddInfoObj.getType() == Obj.e_string)
                    {
                        byte[] jsonBytes = Base64.decode(tAddInfoObj.getAsPDFText(), Base64.DEFAULT);
                        String fieldData = new String(jsonBytes, "UTF-8");
                        JSONObject jObject = new JSONObject(fieldData);
                        String fieldUserId = jObject.optString(Marker.KEY_SIGNER_USER_ID, "");
                        if (fieldUserId.equalsIgnoreCase(mCurrentUser))
                        {
                            Widget widget = new Widget(field.getSDFObj());
                            widget.getField().setValue("");
                            widget.getField().eraseAppearance();
                            mPdfViewCtrl.update();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs over every page and walks annotations from the last index down. Removing one therefore
     * never shifts an index still to be visited. Example: with three annotations, removing index 2
     * leaves 0 and 1 in place.
     */
    private void removeAllFreeTextMarker()
    {
        try
        {
            mPDFDoc.initSecurityHandler();
            PageIterator pageIterator = mPDFDoc.getPageIterator();
            while (pageIterator.hasNext())
            {
                Page page = pageIterator.next();
                for (int index = page.getNumAnnots() - 1; index >= 0; index--)
                {
                    Annot annot = page.getAnnot(index);
                    if (annot != null && annot.getType() == Annot.e_FreeText)
                    {
                        page.annotRemove(annot);
                    }
                }
            }
        }
        catch (PDFNetException e)
        {
            e.printStackTrace();
        }
    }

    public boolean hasDocumentBeenEdited()
    {
        return mCountOfFilledMarkers > 0;
    }

    /**
     * Under the document lock, opens the file as a second PDFDoc and removes the current user's
     * widgets from it. It then replaces each page n of the open document with that file's page n.
     * The engine's own marker annotations are pushed back onto the new page, so the stored Marker
     * objects stay attached. A field with no "T" entry fails only its own iteration.
     */
    public void restoreFieldsAfterReload(File file)
    {
        try
        {
            mPDFDoc.initSecurityHandler();
            mPDFDoc.lock();
            PDFDoc commentDoc = new PDFDoc(file.getAbsolutePath());
            FieldIterator fieldIterator = commentDoc.getFieldIterator();
            while (fieldIterator.hasNext())
            {


                Field field = fieldIterator.next();
                try
                {
                    Obj fieldObj = field.getSDFObj();
                    Obj tAddInfoObj = fieldObj.findObj("T");
                    if (tAddInfoObj.getType() == Obj.e_string)
                    {
                        byte[] jsonBytes = Base64.decode(tAddInfoObj.getAsPDFText(), Base64.DEFAULT);
                        String fieldData = new String(jsonBytes, "UTF-8");
                        JSONObject jObject = new JSONObject(fieldData);
                        String fieldUserId = jObject.optString(Marker.KEY_SIGNER_USER_ID, "");
                        if (fieldUserId.equalsIgnoreCase(mCurrentUser))
                        {
                            Widget widget = new Widget(field.getSDFObj());
                            widget.getPage().annotRemove(widget);
                            mPdfViewCtrl.update();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            PageIterator pageSrcIterator = commentDoc.getPageIterator();
            int pageNumber = 0;
            while (pageSrcIterator.hasNext())
            {
                pageNumber++;

                Page pageSrc = pageSrcIterator.next();

                // Removing page n and inserting before the iterator for n puts the source page at
                // the same position n.
                PageIterator pageIt = mPDFDoc.getPageIterator(pageNumber);
                mPDFDoc.pageRemove(pageIt);
                mPDFDoc.pageInsert(mPDFDoc.getPageIterator(pageNumber), pageSrc);
                mPdfViewCtrl.updatePageLayout();

                //add all markers on this page
                List<Marker> markerList = mMapMarkers.get(pageNumber);
                if (markerList != null)
                {
                    for (Marker marker : markerList)
                    {
                        Page page = mPDFDoc.getPage(pageNumber);
                        Annot a = marker.getmAnnot();
                        page.annotPushBack(a);
                        // setPage follows annotPushBack so the annotation's page reference matches
                        // the page now holding it.
                        a.setPage(page);

                    }


                }

            }
        }
        catch (PDFNetException e1)
        {
            e1.printStackTrace();
        }
        finally
        {
            try
            {
                // The lock is released first. The last selected marker is then reselected, which
                // stamps its arrow on the replaced page.
                mPDFDoc.unlock();
                setCurrentMarker(mLastSelectedMarker);
            }
            catch (PDFNetException e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows the tutorial menu for the current marker, only until the first-marker flag is set by a
     * first fill.
     */
    public void showMarkerTutorial(MarkerMenuListener markerMenuListener)
    {
        if (!isMarkerFirstTutorialShown())
            showMarkerTutorial(mCurrentMarker, markerMenuListener);
    }

    public HashMap<String, String> getUserColorMap()
    {
        // Returns the engine's own map, so callers see colours added by later conversions.
        return mUserColorMap;
    }

    /**
     * onUpdateRemainingFields follows every required-count change. onFileError fires when the
     * error dialog opens and onFileErrorAccept when its OK is tapped. showNextMarkerTutorial is
     * requested at most once.
     */
    public interface MarkerEngineCallback
    {
        void onUpdateRemainingFields();

        void onFileError();

        void onFileErrorAccept();

        void showNextMarkerTutorial();
    }

}
