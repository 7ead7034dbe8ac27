/*
 * Runs a signature screen where the user draws with a solid pen (style 0) or an ink pen (style 1),
 * or imports a picture (style 2), and then finishes the host activity with RESULT_OK. onCreateView
 * binds the views, reads the arguments and derives signatureFileKey from the mode. It then either
 * shows an already saved image in a preview with the pen buttons disabled, or shows the active
 * pad. The pen, color, erase and accept handlers all read and change currentPad, signatureStyle,
 * hasImage and the two per-pen color indexes. Accepting renders the pad to an app-private PNG,
 * crops it to the stroke bounds, stores style, color and scale in preferences, sends analytics
 * and, for some modes or a "default" choice, records a sync status and starts the sync service. A
 * picked image is decoded on a worker thread and posted back to the UI thread.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsTracker;
import app.documents.ImageStorage;
import app.ui.dialog2.AddSignatureOption;
import app.prefs.SecurePreferences;
import app.ui.AppLogger;
import app.ui.InjectableDialogFragment;
import app.ui.MixpanelTracker;
import app.util.BitmapUtils;
import app.util.ZenviRelUtils;
import app.util.SnackbarUtils;

import com.customfonts.RobotoLight;
import com.customfonts.RobotoRegular;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class SignatureFragment extends InjectableDialogFragment {
    /**
     * Host activity, captured in onCreateView and used for private file IO, the UI-thread post and
     * finish(); it stays null if the fragment has no activity at that point.
     */
    private Activity activity;
    //Views
    private AlertDialog alertDialog;
    /**
     * Solid-pen pad (style 0); bindViews also assigns it to currentPad, so this is the active pad
     * at start.
     */
    private SignatureVIewRevised drawPad;
    /**
     * Ink pad (style 1); when saving, its getTransparentSignatureBitmap supplies the canvas the
     * pad is drawn onto.
     */
    private SignaturePadInk inkPad;
    /**
     * The pad chosen by the last selectPenMode(0 or 1); selectPenMode(2) leaves it unchanged, so
     * in image style it still points at the previous pad and the emptiness and visibility checks
     * read that pad.
     */
    SignatureDrawView currentPad = null;
    /**
     * Shows either the saved signature or the picked image; saveCurrentBitmap and
     * saveImageDrawable read the bitmap back from its drawable, so the drawable must be a
     * BitmapDrawable.
     */
    private ImageView signaturePreview = null;
    /**
     * Wraps the preview; the color handlers treat VISIBLE here as "there is content" when they
     * decide whether to enable accept.
     */
    private View defaultSignatureLayout = null;
    /**
     * Bound to the ink-pen button (R.id.signature_pen_ink), not to a color button.
     */
    private ImageButton signatureColorBlackButton;
    private ImageButton defaultPenButton;
    private ImageButton imagePickerButton;
    private ImageButton colorBlueButton;
    private ImageButton colorBlackButton;
    private ImageButton colorRedButton;
    private RelativeLayout parentLayout;
    /**
     * Prompt shown in image style while no image has been picked yet.
     */
    private FrameLayout addImageContainer;
    /**
     * Created by showProgress while a picked image decodes, and dismissed by showImageOnUi on both
     * success and failure.
     */
    private ProgressDialog progressDialog;
    private ImageButton acceptButton;
    private ImageView ballPenSelectedIcon;
    private ImageView imageSelectedIcon;
    private ImageView inkPenSelectedIcon;
    //PenColor
    int varPenColor = 0;
    /**
     * Color index for the solid pen (0 blue, 1 black, 2 red, as in selectColorIndex); varPenColor
     * above holds the same for the ink pen, so each pen keeps its own color across switches.
     */
    int solidPenColor = 0;
    //PenStyle: 0 solid pen, 1 variable (ink) pen, 2 image
    private int signatureStyle;
    //Extra Data
    private boolean signatureCleared;
    /**
     * Document name appended to per-document file keys; readArguments turns a null into "", so it
     * is never null afterwards.
     */
    private String extraFileName;
    /**
     * Read from the arguments; readArguments rejects 0. It selects the header, the file key, the
     * initial state and the route taken on accept.
     */
    int signatureMode = 0;
    /**
     * Stays DRAW unless the arguments carry an option; IMPORT combined with mode 1 triggers
     * autoOpenImagePicker.
     */
    AddSignatureOption signatureOption = AddSignatureOption.DRAW;
    /**
     * Base name of the PNG that is read and written (with ".png" appended). It is null until
     * setFileKeyFromMode runs, and modes outside that switch keep null until a default dialog's
     * choice sets it.
     */
    private String signatureFileKey = null;
    /**
     * Set when a saved image exists for mode 1 or 4 at start; it stops the automatic image option
     * and is cleared by erase.
     */
    private boolean signatureSaved = false;

    /**
     * Application context used by preference, analytics, service-start and worker-thread code.
     */
    private Context appContext = null;
    /**
     * Every save path sets this to 80 before persisting; loadScalePreference maps a stored 0 to 80
     * as well.
     */
    private int signatureScale = 0;
    /**
     * True only after showImageOnUi displays a picked image; the image-style finish paths need it,
     * and eraseSignature clears it.
     */
    private boolean hasImage=false;
    /**
     * Starts at 1 and grows by one on each erase of a drawn pad; it is reported as
     * signature_attempts.
     */
    private int attemptCount = 1;
    private void selectRedColor()
    {
        // Colors apply only to a visible drawing pad; image style, or a pad hidden behind a saved
        // preview, gets a snackbar instead.
        if((signatureStyle==2) || (currentPad.getVisibility()== View.GONE))
        {
            SnackbarUtils.show(parentLayout,getString(R.string.error_color_picker), Snackbar.LENGTH_SHORT);
            return;
        }
        // Highlights red and stores index 2 for the active pen; the lines below set the pad paint
        // and repeat the same per-pen bookkeeping.
        selectColorIndex(2);
        if (currentPad != null) {
            currentPad.setPaintColor(2);
            if(currentPad instanceof SignaturePadInk){
                varPenColor=2;
            }else{
                solidPenColor=2;
            }
            // Accept stays enabled if a preview is showing or the pad has strokes; otherwise a
            // color change alone leaves it disabled.
            if(defaultSignatureLayout.getVisibility()==View.VISIBLE || !currentPad.isEmpty()){
                setAcceptEnabled(true);
            }else{
                setAcceptEnabled(false);
            }
        }
    }

    /**
     * Open the system picker to choose an image.
     */
    private void openImagePicker()
    {
        try
        {
            // Asks any app able to return openable image content; the result comes back to
            // onActivityResult under request code 171.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, 171);
        }
        catch (ActivityNotFoundException ex)
        {
            SnackbarUtils.show(parentLayout,"No apps found to do this operation",Snackbar.LENGTH_LONG);
        }
    }
    private void postRetrievedImage(Bitmap bitmap, int rotationInDegrees)
    {
        // Called from the worker thread; showImageOnUi touches views, so it must run on the UI
        // thread, and it is skipped once the activity is gone or finishing.
        if (activity != null && !activity.isFinishing())
        {
            activity.runOnUiThread(() -> showImageOnUi(bitmap, rotationInDegrees));
        }
    }
    private void loadImageFromUri(final Context context, final Uri imageUri)
    {
        // Try-with-resources closes the descriptor after both the sampled decode (which passes 320
        // and 180) and the EXIF rotation read have used it.
        try (ParcelFileDescriptor imageParcelFD = context.getContentResolver().openFileDescriptor(imageUri , "r"))
        {
            postRetrievedImage(BitmapUtils.decodeSampledBitmap(imageParcelFD, 320, 180), BitmapUtils.readExifRotation(imageParcelFD));
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Exception on image retrieval from gallery : "+ e.getLocalizedMessage()));
            postRetrievedImage(null, 0);
        }
    }
    /**
     * Returns a new bitmap rotated by angle degrees; createBitmap sizes the result to the rotated
     * bounds, so 90 or 270 swaps width and height, and filter=true smooths the resampling.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
    /**
     * Drawn-pad save used by finishWithSignature. When the pad has a stroke path, it writes the
     * pad to signatureFileKey's file and crops it; with isInitials it also marks initials sync
     * status 1 and starts a sync. In every case it then records the style with that pen's color,
     * sets and persists scale 80, and logs the style.
     */
    private void saveDrawnSignature(boolean isInitials) {
        if(!currentPad.getPath().isEmpty()){
            saveSignatureToFile();
            cropSavedSignature();
            if(isInitials){
                saveInitialsSyncStatus(1);
                syncInitials();
            }
        }

        // Runs even when the path was empty (the hasDrawn case), so style and color are recorded
        // without a file write.
        if (signatureStyle == 0) {
            ZenviRelUtils.saveSignatureStyle(appContext, signatureStyle,solidPenColor);
        } else if (signatureStyle == 1) {
            ZenviRelUtils.saveSignatureStyle(appContext, signatureStyle,varPenColor);
        }
        signatureScale = 80;
        saveScalePreference();
        trackSignatureStyle();
    }

    /**
     * Same steps as saveDrawnSignature, used by finishWithInitials; on the default choice it marks
     * the signature sync status instead of the initials one.
     */
    private void saveImageSignatureOnly(boolean isInitials) {
        if(!currentPad.getPath().isEmpty()){
            saveSignatureToFile();
            cropSavedSignature();
            if(isInitials){
                saveSignatureSyncStatus(1);
                syncInitials();
            }
        }
        if (signatureStyle == 0) {
            ZenviRelUtils.saveSignatureStyle(appContext, signatureStyle,solidPenColor);
        } else if (signatureStyle == 1) {
            ZenviRelUtils.saveSignatureStyle(appContext, signatureStyle,varPenColor);
        }
        signatureScale = 80;
        saveScalePreference();
        trackSignatureStyle();
    }

    /**
     * Drawn-pad save used by finishSignature: the file is written and cropped only when strokes
     * exist, and the sync bookkeeping depends on signatureMode.
     */
    private void saveAndSyncSignature() {
        if(!currentPad.getPath().isEmpty()){
            saveSignatureToFile();
            cropSavedSignature();
            // Mode 1 marks signature sync status 1 and sends the drawing-completed or updated
            // event; mode 4 marks initials status 1; only these two modes start a sync.
            if(signatureMode == 1){
                saveSignatureSyncStatus(1);
                trackSignatureEvent();
            }
            if(signatureMode == 4){
                saveInitialsSyncStatus(1);
            }
            if(signatureMode == 1 || signatureMode == 4){
                syncInitials();
            }
        }
        if (signatureStyle == 0) {
            ZenviRelUtils.saveSignatureStyle(appContext, signatureStyle,solidPenColor);
        } else if (signatureStyle == 1) {
            ZenviRelUtils.saveSignatureStyle(appContext, signatureStyle,varPenColor);
        }
        signatureScale = 80;
        saveScalePreference();
        trackSignatureStyle();
    }

    /**
     * Save the signature or initial as default and finish
     */
    private void finishWithSignature(boolean isDefault) {
        // The key must be set before anything is saved, because every write below uses
        // signatureFileKey; the default choice writes to the email-plus-"_initials" key.
        setInitialsFileKey(isDefault);
        String action = getActivity().getIntent().getAction();
        if (signatureStyle == 2 && hasImage) {
            finishWithImageSignature(isDefault);
        } else if (currentPad != null && (signatureStyle == 0 || signatureStyle == 1) && (!currentPad.getPath().isEmpty() || currentPad.hasDrawn)) {
            saveDrawnSignature(isDefault);
        } else if (action != null && !action.equals("zenvirel.signature.signdoc")) {
            SnackbarUtils.show(parentLayout,getString(R.string.signature_not_found_message), Snackbar.LENGTH_SHORT);
        }
        Intent intent = new Intent();
        // The caller receives the mode and whether the default was chosen.
        intent.putExtra("extra_signature_mode", signatureMode);
        intent.putExtra("extra_default", isDefault);
        getActivity().setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
    /**
     * Image path for finishWithSignature: the preview bitmap goes to fileStore under the current
     * key, and on the default choice initials sync status 1 is marked and a sync started. The
     * style is stored with color value 1 whatever the pen colors are.
     */
    private void finishWithImageSignature(boolean isDefault) {
        saveCurrentBitmap();
        if(isDefault){
            saveInitialsSyncStatus(1);
            syncInitials();
        }
        ZenviRelUtils.saveSignatureStyle(appContext, signatureStyle,1);
        signatureScale = 80;
        saveScalePreference();
        trackSignatureStyle();
    }
    /**
     * Save the signature or initial as default and finish
     */
    private void finishWithInitials(boolean isDefault) {
        // Uses the signature key: the default choice writes to the email key, otherwise to the
        // fixed edited-signature key, and either call deletes the edited file first.
        setSignatureFileKey(isDefault);
        String action = getActivity().getIntent().getAction();
        if (signatureStyle == 2 && hasImage) {
            finishWithImageInitials(isDefault);
        } else if (currentPad != null && (signatureStyle == 0 || signatureStyle == 1) && (!currentPad.getPath().isEmpty() || currentPad.hasDrawn)) {
            saveImageSignatureOnly(isDefault);
        } else if (action != null && !action.equals("zenvirel.signature.signdoc")) {
            SnackbarUtils.show(parentLayout,getString(R.string.signature_not_found_message), Snackbar.LENGTH_LONG);
        }
        Intent intent = new Intent();
        intent.putExtra("extra_signature_mode", signatureMode);
        intent.putExtra("extra_default", isDefault);
        getActivity().setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
    /**
     * Reads the saved PNG, makes a mutable ARGB_8888 copy and replaces every pixel that is not
     * fully transparent with selectedPosition, used directly as the ARGB color; the result is
     * shown and written back to the same file.
     */
    private void applyColorToSavedBitmap(int selectedPosition){
        Bitmap bitmap;
        FileInputStream bitmapInputStream = null;
        try {
            bitmapInputStream=activity.openFileInput(signatureFileKey+".png");
            bitmap = BitmapFactory.decodeStream(bitmapInputStream).copy(Bitmap.Config.ARGB_8888, true);
            for(int j=0;j<bitmap.getWidth();j++){
                for(int k=0;k<bitmap.getHeight();k++){
                    // Only a pixel exactly equal to TRANSPARENT (0) is kept, so half-transparent
                    // edge pixels become fully the new color.
                    if(bitmap.getPixel(j, k)!=Color.TRANSPARENT){
                        bitmap.setPixel(j, k, selectedPosition);
                    }
                }
            }
            signaturePreview.setImageBitmap(bitmap);
            saveCroppedBitmap(bitmap);
        } catch (FileNotFoundException e) {
            AppLogger.info("ZenviRelLog", "FileNotFoundException:"+e.toString());
            e.printStackTrace();
        } finally {
            ZenviRelUtils.closeInputStream(bitmapInputStream);
        }
    }
    /**
     * Image path for finishWithInitials; it mirrors finishWithImageSignature but marks signature
     * sync status on the default choice.
     */
    private void finishWithImageInitials(boolean isDefault) {
        saveCurrentBitmap();
        if(isDefault){
            saveSignatureSyncStatus(1);
            syncInitials();
        }
        ZenviRelUtils.saveSignatureStyle(appContext, signatureStyle,1);
        signatureScale = 80;
        saveScalePreference();
        trackSignatureStyle();
    }

    /**
     * Returns the stored style (0 when unset) only if an image exists for the given key, and -1
     * otherwise; selectPenMode matches no branch for -1, so nothing changes.
     */
    private int readSavedStyle(String currentUserEmail){
        if(fileStore.imageExists(currentUserEmail)){
            return  prefs.getInt("SELECTED_SIGNATURE_STYLE",0);
        }
        return -1;
    }

    /**
     * Freestyle render to a fixed private file name. Style 0 draws the pad onto a blank ARGB
     * bitmap of the pad's size, and any other style asks the ink pad for its transparent bitmap
     * and draws onto that. finishFreestyle only calls this for styles 0 and 1, so the cast holds.
     */
    private void saveDrawingToFile() {
        FileOutputStream fos = null;
        try {
            fos = activity.openFileOutput("signeasy_freestyle.png", Context.MODE_PRIVATE);
            Bitmap bitmap;
            if (signatureStyle == 0) {
                bitmap = Bitmap.createBitmap(currentPad.getWidth(), currentPad.getHeight(), Bitmap.Config.ARGB_8888);
            } else {
                bitmap = ((SignaturePadInk) currentPad).getTransparentSignatureBitmap();
            }
            Canvas canvas = new Canvas(bitmap);
            currentPad.draw(canvas);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ZenviRelUtils.closeOutputStream(fos);
        }
    }
    /**
     * Overwrites the fixed freestyle file with the given bitmap; PNG is lossless, so the quality
     * value 100 does not change the output.
     */
    private void saveBitmapToFile(Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            fos = activity.openFileOutput("signeasy_freestyle.png", Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ZenviRelUtils.closeOutputStream(fos);
        }
    }

    /**
     * Crops the freestyle file to the pad's stroke bounds (minX..maxX, minY..maxY) widened by half
     * the stroke width and clamped to the bitmap, then writes it back. Example: minX 10, maxX 200,
     * half width 3 gives left 7 and width 196.
     */
    private void cropFreestyleDrawing() {
        FileInputStream bitmapInputStream = null;
        int width=0,height=0;
        try {
            bitmapInputStream = activity.openFileInput("signeasy_freestyle.png");
            Bitmap bitmap = BitmapFactory.decodeStream(bitmapInputStream);
            width=bitmap.getWidth();
            height=bitmap.getHeight();
            Matrix matrix = new Matrix();
            // A scale of 1 makes the createBitmap below a plain crop.
            matrix.postScale(1.0f, 1.0f);
            int halfWidth = Math.round(currentPad.getHalfStrokeWidth()) ;
            int left = currentPad.minX - halfWidth ;
            int top = currentPad.minY - halfWidth ;
            int cropWidth = (currentPad.maxX + halfWidth) - left;
            int cropHeight = (currentPad.maxY + halfWidth) - top;
            if(left < 0)
            {
                left = 0 ;
            }
            if(top < 0 )
            {
                top = 0 ;
            }
            // Trims the crop so its right and bottom edges stay inside the decoded bitmap.
            if((left + cropWidth) > width)
            {
                cropWidth = width - left ;
            }
            if((top + cropHeight) > height)
            {
                cropHeight = height - top ;
            }
            Bitmap drawingBmp = Bitmap.createBitmap(bitmap, left, top,cropWidth ,cropHeight, matrix, true);
            saveBitmapToFile(drawingBmp);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            String widhtHeightInfo = String.format(Locale.ENGLISH,"cropFreestyleDrawing, sig minX : %d, sig maxX : %d, max width %d",
                        currentPad.minX,currentPad.maxX,(width) );
            FirebaseCrashlytics.getInstance().log("IllegalArgumentException : " + widhtHeightInfo + widhtHeightInfo);
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            // Runs whether or not the crop worked, so the pad's saveSignature is always invoked
            // after a freestyle accept.
            currentPad.saveSignature();
            ZenviRelUtils.closeInputStream(bitmapInputStream);
        }
    }
    /**
     * Freestyle image path: it writes the preview's bitmap to the fixed freestyle file. A missing
     * or non-bitmap drawable throws inside the try and is only printed, and flush happens only
     * when the file was opened.
     */
    private void saveImageDrawable(){
        FileOutputStream fos=null;
        try{
            Bitmap bmp = ((BitmapDrawable)signaturePreview.getDrawable()).getBitmap();
            if (bmp != null) {
                fos = activity.openFileOutput("signeasy_freestyle.png", Context.MODE_PRIVATE);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } else {
                AppLogger.debug("ZenviRelLog","==========Bitmap is null=====PNG==========");
            }
            if(fos!=null){
                fos.flush();
            }
       } catch(Exception e){
            e.printStackTrace();
       } finally {
            ZenviRelUtils.closeOutputStream(fos);
       }
    }
    /**
     * Same crop as cropFreestyleDrawing, but on signatureFileKey's PNG, written back through
     * saveCroppedBitmap. Every exception is caught here, including a null decode.
     */
    private void cropSavedSignature() {
        FileInputStream bitmapInputStream = null;
        try {
            bitmapInputStream = activity.openFileInput(signatureFileKey + ".png");
            Bitmap bitmap = BitmapFactory.decodeStream(bitmapInputStream);

            int width=bitmap.getWidth();
            int height=bitmap.getHeight();

            Matrix matrix = new Matrix();
            matrix.postScale(1.0f, 1.0f);
            int halfWidth = Math.round(currentPad.getHalfStrokeWidth()) ;
            int left = currentPad.minX - halfWidth ;
            int top = currentPad.minY - halfWidth ;
            int cropWidth = (currentPad.maxX + halfWidth) - left;
            int cropHeight = (currentPad.maxY + halfWidth) - top;
            if(left < 0)
            {
                left = 0 ;
            }
            if(top < 0 )
            {
                top = 0 ;
            }
            if((left + cropWidth) > width)
            {
                cropWidth = width - left ;
            }
            if((top + cropHeight) > height)
            {
                cropHeight = height - top ;
            }
            Bitmap signatureBmp = Bitmap.createBitmap(bitmap, left, top,cropWidth ,cropHeight, matrix, true);
            saveCroppedBitmap(signatureBmp);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }finally {
            currentPad.saveSignature();
            ZenviRelUtils.closeInputStream(bitmapInputStream);
        }
    }

    /**
     * Renders the active pad into signatureFileKey's PNG in the same way as saveDrawingToFile;
     * cropSavedSignature reads this file next, so it must be written first.
     */
    private void saveSignatureToFile() {
        FileOutputStream fos = null;
        try {
            AppLogger.debug("ZenviRelLog","current user signature : "+signatureFileKey);
            fos = activity.openFileOutput(signatureFileKey + ".png", Context.MODE_PRIVATE);
            Bitmap bitmap;
            if (signatureStyle == 0) {
                bitmap = Bitmap.createBitmap(currentPad.getWidth(), currentPad.getHeight(), Bitmap.Config.ARGB_8888);
            } else {
                bitmap = ((SignaturePadInk) currentPad).getTransparentSignatureBitmap();
            }
            Canvas canvas = new Canvas(bitmap);
            currentPad.draw(canvas);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ZenviRelUtils.closeOutputStream(fos);
        }
    }

    /**
     * Shows the saved PNG and reveals the preview layout only when it decodes; a missing file is
     * printed and leaves the preview hidden.
     */
    private void loadSavedSignature() {
        FileInputStream bitmapInputStream = null;
        try {
            bitmapInputStream = activity.openFileInput(signatureFileKey + ".png");
            Bitmap bitmap = BitmapFactory.decodeStream(bitmapInputStream);
            if (bitmap != null) {
               signaturePreview.setImageBitmap(bitmap);
               defaultSignatureLayout.setVisibility(View.VISIBLE);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            ZenviRelUtils.closeInputStream(bitmapInputStream);
        }
    }
    /**
     * Overwrites signatureFileKey's PNG with the given bitmap; used after cropping and recoloring.
     */
    private void saveCroppedBitmap(Bitmap bitmap){
        FileOutputStream fos = null;
        try {
            fos = activity.openFileOutput(signatureFileKey + ".png", Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ZenviRelUtils.closeOutputStream(fos);
        }
    }

    /**
     * Image path for finishSignature: it saves the preview through fileStore, applies the same
     * mode-1/mode-4 sync marking as saveAndSyncSignature, and records the style with color value
     * 1.
     */
    private void saveImageSignature(){
        saveCurrentBitmap();
        if(signatureMode == 1){
            saveSignatureSyncStatus(1);
        }
        if(signatureMode == 4){
            saveInitialsSyncStatus(1);
        }
        if(signatureMode == 1 || signatureMode == 4){
            syncInitials();
        }
        ZenviRelUtils.saveSignatureStyle(appContext, signatureStyle,1);
        signatureScale = 80;
        saveScalePreference();
        trackSignatureStyle();
    }
    private void showEraseConfirmation()
    {
        String eraseMessage = null;
        // Freestyle (mode 7) gets its own confirmation text.
        if( signatureMode == 7)
            eraseMessage = getString(R.string.erase_freestyle_confirmation);
        else
            eraseMessage = getString(R.string.erase_confirmation);
        alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(eraseMessage)
                .setPositiveButton(getString(R.string.erase), (dialog, which) -> onEraseConfirmed(dialog, which))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> onEraseCancelled(dialog, which))
                .setCancelable(true)
                .create();
        // Button sizes are adjusted after show(), because an AlertDialog's buttons exist only once
        // it is shown.
        alertDialog.show();

        ZenviRelUtils.adjustDialogButtonSizes(alertDialog);

        // The dialog is kept in alertDialog so onConfigurationChanged can dismiss it.
        alertDialog.setCanceledOnTouchOutside(true);
    }
    /**
     * Stores the preview bitmap in fileStore under signatureFileKey; a missing or non-bitmap
     * drawable causes an exception that is only printed.
     */
    private void saveCurrentBitmap(){
        try{
            Bitmap bmp = ((BitmapDrawable) signaturePreview.getDrawable()).getBitmap();
            if(bmp!=null){
                fileStore.saveImage(bmp,signatureFileKey);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void eraseSignature()
    {
        // Marks the session as erased, so trackSignatureEvent later sends the updated event rather
        // than the completed one.
        signatureCleared = true;
        resetPenIcons();
        // Drawn styles clear the active pad and count an attempt; image style drops the picture,
        // resets its rotation and shows the add-image prompt.
        if(signatureStyle != 2){
            currentPad.clearSignature();
            attemptCount++;
        }else{
            hasImage=false;
            signaturePreview.setImageBitmap(null);
            signaturePreview.setRotation(0f);
            addImageContainer.setVisibility(View.VISIBLE);
        }
        // Checks both pads, not only the active one, because strokes left on the other pad still
        // count as content.
        if(inkPad.isEmpty() && drawPad.isEmpty() && !hasImage){
            setAcceptEnabled(false);
        }
        // Returns to editing mode, which hides the preview and shows the pad for the current
        // style.
        showSignatureState(false);
        AppLogger.info("ZenviRelLog","deleted file : " + signatureFileKey + ".png");
        // The saved file for the key is deleted; modes 1 and 4 also get sync status 4, and a sync
        // is started in every mode.
        fileStore.deleteInternalFile(signatureFileKey +".png");
        signatureSaved=false;
        if(signatureMode==1){
            saveSignatureSyncStatus(4);
        }
        if(signatureMode==4){
            saveInitialsSyncStatus(4);
        }
        syncInitials();
    }
    /**
     * Persists the scale under "SignatureScale"; apply() writes asynchronously.
     */
    private void saveScalePreference() {
        prefs.edit().putInt("SignatureScale", signatureScale).apply();
    }

    /**
     * Read arguments passed to this fragment as the parameters for initializing this
     * dialog.
     */
    private void readArguments()
    {
        Bundle arguments = getArguments();
        // With no arguments, signatureMode stays 0 and the check below throws.
        if (arguments != null)
        {
            extraFileName = arguments.getString("extra_file_name");
            signatureMode = arguments.getInt("extra_signature_mode");
            // The option is read only if present, because getInt would otherwise yield 0 and
            // change the default DRAW.
            if (arguments.containsKey("extra_signature_option"))
            {
                int optionIndex = arguments.getInt("extra_signature_option");
                signatureOption = AddSignatureOption.Companion.fromValue(optionIndex);
            }
        }
        if (extraFileName == null)
        {
            extraFileName = "";
        }
        // getInt returns 0 for a missing key, so an absent mode fails here inside onCreateView.
        if (signatureMode == 0)
        {
            throw new IllegalArgumentException("Signature mode can only hold value defined in @Signature.SignatureMode");
        }
    }

    /** Update header text at top based on the signature mode. */
    private void setHeaderText(View view)
    {
        String headerText;
        // The cast needs the header view in the layout to be a RobotoLight.
        TextView headerTextView = (RobotoLight) view.findViewById(R.id.signature_header_text);
        switch (signatureMode)
        {
            // Modes 1–6 and 10–15 pair up as n and n+9 and share a header; every other mode falls
            // to the generic text.
            case 1:
            case 10:
                headerText = getString(R.string.my_signature);
                break;

            case 2:
            case 11:
                headerText = getString(R.string.second_person_signature);
                break;

            case 3:
            case 12:
                headerText = getString(R.string.third_person_signature);
                break;

            case 4:
            case 13:
                headerText = getString(R.string.my_initials);
                break;

            case 5:
            case 14:
                headerText = getString(R.string.second_person_initials);
                break;

            case 6:
            case 15:
                headerText = getString(R.string.third_person_initials);
                break;

            default:
                headerText = getString(R.string.sign_here);
                break;
        }
        headerTextView.setText(headerText);
    }

    /**
     * Sends the attempt count and a name for the ink-pen color index (only 0, 1 and 2 get a name);
     * the event name depends on whether an erase happened this session.
     */
    private void trackSignatureEvent(){
        Map<String, Object> signatureData = new HashMap<>();
        signatureData.put("signature_attempts", attemptCount);
        if(varPenColor==0){
            signatureData.put("pen_color", "blue");
        }else if(varPenColor==1){
            signatureData.put("pen_color",  "black");
        }else if(varPenColor==2){
            signatureData.put("pen_color","red");
        }
        if(!signatureCleared){
            MixpanelTracker.trackEvent(activity, "SIGNATURE_DRAWING_COMPLETED", signatureData);
        }else{
            signatureData.put("path","side_menu");
            MixpanelTracker.trackEvent(activity, "SIGNATURE_UPDATED", signatureData);
        }
    }
    /** Auto open image picker if set as image option */
    private void autoOpenImagePicker()
    {
        // Only for mode 1 with the import option and no saved signature; the click calls
        // onImageClicked, which switches to image style and its add-image prompt without launching
        // the picker.
        if (signatureOption == AddSignatureOption.IMPORT && !signatureSaved)
        {
            if(signatureMode==1){
                imagePickerButton.performClick();
            }
        }
    }

    /**
     * Logs the current style as a name; a value outside 0–2 is sent as an empty string.
     */
    private void trackSignatureStyle() {
        String style="";
        if(signatureStyle==0){
            style="solid_pen";
        }else if(signatureStyle==1){
            style="var_pen";
        }else if(signatureStyle==2){
            style="picture";
        }
        Map<String, Object> signatureData = new HashMap<>();
        signatureData.put("signature_style", style);
        MixpanelTracker.trackEvent(appContext, "FEATURE_SIGNATURE_STYLE", signatureData);
    }

    /**
     * Static constructor for this dialog.
     * @param fileName Name of the document for which the signature is to be added
     * @param signatureMode Signature person or mode - PRIMARY, SECOND, THIRD, INITIALS, etc
     */
    public static SignatureFragment newInstance(String fileName, int signatureMode, int addSignatureOption)
    {
        // The keys written here must match the ones readArguments reads.
        Bundle arguments = new Bundle();
        arguments.putString("extra_file_name", fileName);
        arguments.putInt("extra_signature_mode", signatureMode);
        arguments.putInt("extra_signature_option", addSignatureOption);
        SignatureFragment fragment = new SignatureFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
    /**
     * The default choice targets the email-plus-"_initials" key, replacing the stored default
     * initials; otherwise it uses a fixed edited-initials key whose old file is deleted first.
     */
    private void setInitialsFileKey(boolean isDefault){
        if (isDefault) {
            signatureFileKey = userManager.getUserEmail()+"_initials";
        } else {
            signatureFileKey = "signeasy_edited_initials";
            fileStore.deleteInternalFile(signatureFileKey +".png");
        }
    }
    /**
     * Injected; the code uses it to check whether an image exists for a key and to save images and
     * delete internal files.
     */
    @Inject
    public ImageStorage fileStore;

    /**
     * Injected; holds the pen style and color, the scale and the sync status values.
     */
    @Inject
    public SharedPreferences prefs;
    /**
     * Injected; supplies the user email used as the base of the default file keys.
     */
    @Inject
    public SecurePreferences userManager;

    /**
     * Load the image selected by the user on a background thread.
     */
    private void processImageInBackground(final Uri imageUri)
    {
        // Each pick starts a new plain thread; its result comes back through postRetrievedImage on
        // the UI thread.
        Thread task = new Thread(() -> loadPickedImage(imageUri));

        task.start();
    }
    /**
     * The default choice targets the email key and removes any edited-signature file; otherwise it
     * uses the edited-signature key after deleting its old file.
     */
    private void setSignatureFileKey(boolean isDefault){
        if (isDefault) {
            signatureFileKey = userManager.getUserEmail();
            fileStore.deleteInternalFile("signeasy_edited_signature.png");
        } else {
            signatureFileKey = "signeasy_edited_signature";
            fileStore.deleteInternalFile(signatureFileKey +".png");
        }
    }
    /**
     * Only freestyle mode 7 hides the dots view.
     */
    private void hideDotsIfNeeded(View view)
    {
        // Hide the dots for freestyle signature
        if (signatureMode == 7)
        {
            View dotsView = view.findViewById(R.id.dots);
            dotsView.setVisibility(View.GONE);
        }
    }
    /**
     * Modes 1 and 4 use email-based keys that are not tied to a document. Modes 2, 3, 5 and 6 and
     * their +9 pairs append the document name, so mode 2 with "a.pdf" gives "signature_1a.pdf".
     * Modes 8, 9, 16 and 17 use fixed keys, and any other mode leaves the key unchanged.
     */
    private void setFileKeyFromMode(){
        switch (signatureMode) {
            case 1:
                signatureFileKey=userManager.getUserEmail();
                break;

            case 2:
            case 11:
                signatureFileKey = "signature_1" + extraFileName;
                break;

            case 3:
            case 12:
                signatureFileKey = "signature_2" + extraFileName;
                break;

            case 4:
                signatureFileKey = userManager.getUserEmail()+"_initials";
                break;

            case 5:
            case 14:
                signatureFileKey = "first_initials" + extraFileName;
                break;

            case 6:
            case 15:
                signatureFileKey = "second_initials" + extraFileName;
                break;

            case 8:
            case 16:
                signatureFileKey = "in_person_signature";
                break;

            case 9:
            case 17:
                signatureFileKey = "in_person_initials";
                break;

            default:
                break;
        }
    }
    /**
     * Catches any exception, including a progressDialog that was never created.
     */
    private void dismissProgress()
    {
        try
        {
            progressDialog.dismiss();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Must run before any other view access; it also makes the solid pad the active one and gives
     * both pads a reference to this fragment.
     */
    private void bindViews(View view)
    {
        colorRedButton = (ImageButton) view.findViewById(R.id.signature_color_red);
        parentLayout = (RelativeLayout) view.findViewById(R.id.parent_view);
        colorBlackButton = (ImageButton) view.findViewById(R.id.signature_color_black);
        colorBlueButton = (ImageButton) view.findViewById(R.id.signature_color_blue);
        currentPad = drawPad = (SignatureVIewRevised) view.findViewById(R.id.signature_draw);
        signatureColorBlackButton = (ImageButton) view.findViewById(R.id.signature_pen_ink);
        inkPenSelectedIcon = (ImageView) view.findViewById(R.id.iv_inkpen_selected);
        defaultPenButton = (ImageButton) view.findViewById(R.id.signature_pen_default);
        defaultPenButton.setOnClickListener(v -> this.onDefaultPenClicked(v));
        ballPenSelectedIcon = (ImageView) view.findViewById(R.id.iv_ballpen_selected);
        imagePickerButton =  (ImageButton) view.findViewById(R.id.signature_image_picker);
        imageSelectedIcon = (ImageView) view.findViewById(R.id.iv_image_selected);
        ImageButton eraserButton = (ImageButton) view.findViewById(R.id.signature_eraser);
        eraserButton.setOnClickListener(v -> this.onEraserClicked(v));
        signaturePreview = (ImageView) view.findViewById(R.id.signature_show_default);
        // Turns on the view's drawing cache for the preview.
        signaturePreview.setDrawingCacheEnabled(true);
        defaultSignatureLayout=view.findViewById(R.id.ll_signature_show_default);
        addImageContainer = (FrameLayout)view.findViewById(R.id.add_image_container);
        RobotoRegular promptLabel = (RobotoRegular) view.findViewById(R.id.button_add_image_prompt);
        promptLabel.setOnClickListener(v -> this.onImagePickerClicked(v));
        acceptButton = (ImageButton) view.findViewById(R.id.signature_accept);
        inkPad = (SignaturePadInk) view.findViewById(R.id.signature_draw_ink);
        inkPad.setParentFragment(this);
        drawPad.setParentFragment(this);
        signatureColorBlackButton.setOnClickListener(v -> this.onInkPenClicked(v));
        imagePickerButton.setOnClickListener(v -> this.onImageClicked(v));
        colorBlueButton.setOnClickListener(v -> this.onBlueClicked(v));
        colorRedButton.setOnClickListener(v -> this.onRedClicked(v));
        colorBlackButton.setOnClickListener(v -> this.onBlackClicked(v));
        acceptButton.setOnClickListener(v -> this.onAcceptClicked(v));
        ImageButton closeButton = (ImageButton) view.findViewById(R.id.signature_close);
        closeButton.setOnClickListener(v -> this.onCloseClicked(v));
    }
    public Drawable tintDisabled(Drawable drawable)
    {
        // A null drawable passes through as null.
        if (drawable == null) {
            return null;
        }
        // mutate() gives this drawable its own state, so the gray filter does not tint other users
        // of the same resource; SRC_IN keeps the shape's alpha and replaces its color with gray.
        Drawable mutatedDrawable = drawable.mutate();
        mutatedDrawable.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);

        return mutatedDrawable;
    }
    /**
     * Swaps the icon and the enabled flag together, so the look always matches whether a tap
     * works.
     */
    public void setAcceptEnabled(boolean enabled)
    {
        if (enabled)
        {
            acceptButton.setImageDrawable(ContextCompat.getDrawable(acceptButton.getContext(), R.drawable.ic_accept));
            acceptButton.setEnabled(true);
        }
        else
        {
            acceptButton.setImageDrawable(ContextCompat.getDrawable(acceptButton.getContext(), R.drawable.ic_accept_disabled));
            acceptButton.setEnabled(false);
        }
    }

    private void loadInitialState()
    {
        // Freestyle always starts in editing mode with the image option hidden.
        if(signatureMode==7)
        {
            showSignatureState(false);
            imagePickerButton.setVisibility(View.GONE);
        }
        else if (signatureMode != 10
                && signatureMode != 11
                && signatureMode != 12
                && signatureMode != 13
                && signatureMode != 14
                && signatureMode != 15
                && signatureMode != 16
                && signatureMode != 17)
        {
            // Modes other than 7 and 10–17 look for a saved image under signatureFileKey and, if
            // one exists, open in preview mode.
            FirebaseCrashlytics.getInstance().log(String.format(Locale.ENGLISH,"filename : %s file dest : %s signature person type : %d", extraFileName,signatureFileKey,signatureMode));
            if (fileStore.imageExists(signatureFileKey))
            {
                // Only the user's own signature (1) and initials (4) count as saved, which blocks
                // the automatic image option.
                if (signatureMode == 1 || signatureMode == 4)
                {
                    signatureSaved = true;
                }
                showSignatureState(true);
            }
            else {
                showSignatureState(false);
            }
        }
        else
        {
            showSignatureState(false);
        }
    }
    /**
     * A missing or zero stored scale becomes 80.
     */
    private void loadScalePreference() {
        signatureScale = prefs.getInt("SignatureScale", 0);
        if (signatureScale == 0) {
            signatureScale = 80;
        }
    }
    private void close() {
        // When shown as a dialog, only the dialog is dismissed; when embedded, the host activity
        // is finished without a result being set here.
        if(getShowsDialog()) {
            Dialog dialog = getDialog();
            if(dialog != null)
            {
                dialog.dismiss();
            }
            return;
        }
        final Activity activity = getActivity();
        if(activity != null) {
            activity.finish();
        }
    }
    private static void onEraseCancelled(final DialogInterface dialog, final int which)
    {
        // This method intentionally does nothing.
    }

    /**
     * Delegates to onEraseResult(true), which erases.
     */
    private void onEraseConfirmed(final DialogInterface dialog, final int which)
    {
        onEraseResult(true);
    }
    /**
     * Mode 13 asks whether to make the drawing the default; both answers are logged and finish
     * through finishWithSignature with true or false.
     */
    private void showDefaultInitialsDialog()
    {
        String title = getString(R.string.title_default_initials);
        String message = getString(R.string.message_default_initials);


        alertDialog = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> onDefaultInitialsYes(dialog, which))
                .setNegativeButton(getString(R.string.no), (dialog, which) -> onDefaultInitialsNo(dialog, which)).setCancelable(true).create();

        alertDialog.show();

        ZenviRelUtils.adjustDialogButtonSizes(alertDialog);


        alertDialog.setCanceledOnTouchOutside(true);
    }
    /**
     * Show an option to the user to set the signature as default.
     */
    private void showDefaultSignatureDialog()
    {
        String title = getString(R.string.title_default_signature);
        String message = getString(R.string.message_default_signature);

        // Mode 10 routes both answers through finishWithInitials.
        alertDialog = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> onDefaultSignatureYes(dialog, which))
                .setNegativeButton(getString(R.string.no), (dialog, which) -> onDefaultSignatureNo(dialog, which)).setCancelable(true).create();

        alertDialog.show();
        ZenviRelUtils.adjustDialogButtonSizes(alertDialog);


        alertDialog.setCanceledOnTouchOutside(true);
    }
    /**
     * Load the image selected by the user and show it in the preview.
     * This runs on a background thread.
     *
     * @param imageUri Uri of the selected image.
     */
    private void loadPickedImage(Uri imageUri)
    {
        loadImageFromUri(appContext, imageUri);
    }
    private void showProgress()
    {
        try
        {
            // The dialog cannot be dismissed by touching outside; any failure is only printed.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getString(R.string.process_image));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    private void onDefaultPenClicked(View view) {
        selectPenMode(0);
    }

    /**
     * This function is designed to show/hide other tabs based on the show flag. It
     * also loads saved signature and styles for signature.
     * @param drawToPreview Show if true and hide if false
     */
    private void showSignatureState(boolean drawToPreview){
        if(drawToPreview){
            AppLogger.info("ZenviRelLog","---showSignatureOperation------flag:"+drawToPreview);
            // Gives -1 when no image exists for the key, which selectPenMode ignores.
            int style = readSavedStyle(signatureFileKey);
            int penColor = prefs.getInt("SELECTED_SIGNATURE_COLOUR", -1);
            // No stored color (-1): each pad loads its own settings; otherwise the stored index
            // goes to the pen matching the stored style.
            if(penColor ==-1){
                drawPad.getSettingsAndSetColor();
                inkPad.getSettingsAndSetColor();
            }else{
                if(style == 0){
                    solidPenColor=penColor;
                }else if(style == 1){
                    varPenColor=penColor;
                }
            }
            // selectPenMode hides the preview layout for styles 0 and 1, so loadSavedSignature
            // must come after it to show the preview again.
            selectPenMode(style);
            loadSavedSignature();
            disablePenButtons();
            // Hiding the pad makes the color handlers refuse changes while the saved preview is
            // shown.
            currentPad.setVisibility(View.GONE);
            addImageContainer.setVisibility(View.GONE);
        }else {
            drawPad.getSettingsAndSetColor();
            inkPad.getSettingsAndSetColor();
            AppLogger.info("ZenviRelLog","---showSignatureOperation------flag:"+drawToPreview);
            defaultSignatureLayout.setVisibility(View.GONE);
            // Image style keeps the pad hidden; selectPenMode(2) then shows the prompt or the
            // preview depending on hasImage.
            if (signatureStyle != 2) {
                currentPad.setVisibility(View.VISIBLE);
                addImageContainer.setVisibility(View.GONE);
            }
            if (signatureStyle == 0) {
                selectPenMode(0);
            } else if (signatureStyle == 1) {
                selectPenMode(1);
            } else if(signatureStyle == 2){
                selectPenMode(2);
            }
        }
    }

    private void onEraserClicked(View view) {
        showEraseConfirmation();
    }

    /**
     * The parameter shadows the field. Styles 0 and 1 swap currentPad, show that pad and restore
     * its own color highlight; style 2 hides both pads. Other values change nothing.
     */
    private void selectPenMode(int signatureStyle){
        if (signatureStyle == 0) {
            currentPad=drawPad;
            this.signatureStyle = 0;
            inkPad.setVisibility(View.GONE);
            drawPad.setVisibility(View.VISIBLE);
            // Restores the saved index for this pen, so switching pens does not carry over the
            // other pen's color.
            selectColorIndex(solidPenColor);
            defaultSignatureLayout.setVisibility(View.GONE);
            addImageContainer.setVisibility(View.GONE);
            ballPenSelectedIcon.setVisibility(View.VISIBLE);
            imageSelectedIcon.setVisibility(View.INVISIBLE);
            inkPenSelectedIcon.setVisibility(View.INVISIBLE);
        } else if (signatureStyle == 1) {
            currentPad=inkPad;
            this.signatureStyle = 1;
            drawPad.setVisibility(View.GONE);
            selectColorIndex(varPenColor);
            inkPad.setVisibility(View.VISIBLE);
            defaultSignatureLayout.setVisibility(View.GONE);
            addImageContainer.setVisibility(View.GONE);
            ballPenSelectedIcon.setVisibility(View.INVISIBLE);
            imageSelectedIcon.setVisibility(View.INVISIBLE);
            inkPenSelectedIcon.setVisibility(View.VISIBLE);
        } else if(signatureStyle == 2){
            this.signatureStyle = 2;
            drawPad.setVisibility(View.GONE);
            inkPad.setVisibility(View.GONE);
            ballPenSelectedIcon.setVisibility(View.INVISIBLE);
            imageSelectedIcon.setVisibility(View.VISIBLE);
            inkPenSelectedIcon.setVisibility(View.INVISIBLE);
            // After a picked image, switching back to image style shows it again instead of the
            // prompt.
            if(!hasImage){
                addImageContainer.setVisibility(View.VISIBLE);
            }else{
                defaultSignatureLayout.setVisibility(View.VISIBLE);
                addImageContainer.setVisibility(View.GONE);
            }
        }
    }

    private void onImagePickerClicked(View view) {
        openImagePicker();
    }

    private void onInkPenClicked(View view) {
        selectPenMode(1);
    }

    private void onImageClicked(View view) {
        selectPenMode(2);
    }

    private void onBlueClicked(View view) {
        selectBlueColor();
    }

    private void onRedClicked(View view) {
        selectRedColor();
    }

    private void onBlackClicked(View view) {
        selectBlackColor();
    }

    private void onAcceptClicked(View view) {
        acceptSignature();
    }

    private void onCloseClicked(View view) {
        close();
    }

    private void acceptSignature(){
        if(currentPad!=null){
            // A drawn style with an empty pad and no hasDrawn flag is refused; image style passes
            // even with no image, and the finish methods check hasImage later.
            if(currentPad.isEmpty() && signatureStyle != 2 && !currentPad.hasDrawn){
                SnackbarUtils.show(parentLayout,getString(R.string.signature_not_found_message), Snackbar.LENGTH_SHORT);
                return;
            }
        }

        // Mode 7 finishes as freestyle, mode 10 and mode 13 ask about the default first, and every
        // other mode, including the listed 2, 3, 5 and 6, calls finishSignature.
        if(signatureMode == 7)
        {
            finishFreestyle();
        }
        else if(signatureMode==5){
            finishSignature();
        }
        else if (signatureMode==2){
            finishSignature();
        }else if(signatureMode==3){
            finishSignature();
        }else if(signatureMode==6){
            finishSignature();
        }else if(signatureMode==10){
            showDefaultSignatureDialog();
        }else if(signatureMode==13){
            showDefaultInitialsDialog();
        }else{
            finishSignature();
        }
    }
    private void syncInitials(){
        try {
            // Starts the sync service with the normal action via the application context;
            // startService can throw IllegalStateException when the app may not start services,
            // and that is only printed.
            Intent intent = new Intent(appContext,SignatureSyncService.class);
            intent.setAction("ACTION_SYNC_SIGNATURE_NORMAL");
            appContext.startService(intent);
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    /**
     * Used while a saved preview is shown: the three pen buttons are disabled and tinted gray; it
     * does nothing when the fragment is detached.
     */
    private void disablePenButtons() {
        Context context = getContext();
        if (context == null) return;

        defaultPenButton.setEnabled(false);
        signatureColorBlackButton.setEnabled(false);
        imagePickerButton.setEnabled(false);

        defaultPenButton.setImageDrawable(tintDisabled(ContextCompat.getDrawable(context, R.drawable.ic_signature_pen_default)));
        signatureColorBlackButton.setImageDrawable(tintDisabled(ContextCompat.getDrawable(context, R.drawable.ic_signature_pen_ink)));
        imagePickerButton.setImageDrawable(tintDisabled(ContextCompat.getDrawable(context, R.drawable.ic_signature_image)));
    }

    /**
     * Undoes disablePenButtons with enabled buttons and the original icons; eraseSignature calls
     * it.
     */
    private void resetPenIcons() {
        Context context = getContext();
        if (context == null) return;

        defaultPenButton.setEnabled(true);
        signatureColorBlackButton.setEnabled(true);
        imagePickerButton.setEnabled(true);

        defaultPenButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_signature_pen_default));
        signatureColorBlackButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_signature_pen_ink));
        imagePickerButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_signature_image));
    }

    /**
     * Stores the change time in seconds under a key suffixed with signatureFileKey (for key "abc":
     * "initials_local_modified_timeabc") and one status shared by all keys: 1 after a save, 4
     * after an erase.
     */
    private void saveInitialsSyncStatus(int status){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("initials_local_modified_time"+signatureFileKey,System.currentTimeMillis()/1000);
        editor.putInt("initials_sync_status",status);
        editor.apply();
    }

    /**
     * Signature counterpart of saveInitialsSyncStatus, using its own time prefix and status key.
     */
    private void saveSignatureSyncStatus(int status){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("signature_local_modified_time"+signatureFileKey,System.currentTimeMillis()/1000);
        editor.putInt("signature_sync_status",status);
        editor.apply();
    }
    private void showImageOnUi(Bitmap myBitmap, int rotation){
        // A failed decode arrives as null: the progress dialog closes and an error snackbar is
        // shown.
        if (myBitmap == null)
        {
            dismissProgress();
            SnackbarUtils.show(parentLayout,getString( R.string.error_retrieving_image), Snackbar.LENGTH_LONG);
            return;
        }
        int rotationDegrees = 0;
        // Each EXIF angle maps to an equivalent counter-clockwise angle: 180 to -180, 270 to -90
        // (same as 270) and 90 to -270 (same as 90); any other value means no rotation.
        if (rotation == 180)
        {
            rotationDegrees = -rotation;
        }
        else if (rotation == 270)
        {
            rotationDegrees = -90;
        }
        else if (rotation == 90)
        {
            rotationDegrees = -270;
        }
        Bitmap resizedBitmap = rotateBitmap(myBitmap, rotationDegrees );
        int width = (int) ZenviRelUtils.dpToPx(300.0f,appContext);
        // Keeps the aspect ratio at a width of 300dp; for example, 320x180 rotated by 90 becomes
        // 180x320, and at a width of 900 px the height is 900*320/180 = 1600.
        int height = (int) (width * (((double)(resizedBitmap.getHeight())/(double)(resizedBitmap.getWidth()))));
        resizedBitmap = Bitmap.createScaledBitmap(resizedBitmap,width,height,false);
        // Switches to image style directly without calling selectPenMode, so the pen-selection
        // icons are left as they were.
        signatureStyle=2;
        signaturePreview.setImageBitmap(resizedBitmap);
        defaultSignatureLayout.setVisibility(View.VISIBLE);
        signaturePreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addImageContainer.setVisibility(View.GONE);
        hasImage=true;
        currentPad.setVisibility(View.GONE);
        setAcceptEnabled(true);
        dismissProgress();
    }
    private void onDefaultInitialsYes(DialogInterface dialog, int which){
        AnalyticsTracker.instance.trackDefaultSignatureSet(appContext, "Yes");
        finishWithSignature(true);
    }

    private void onDefaultInitialsNo(DialogInterface dialog, int which){
        AnalyticsTracker.instance.trackDefaultSignatureSet(appContext, "No");
        finishWithSignature(false);
    }
    private void onDefaultSignatureYes(DialogInterface dialog, int which){
        AnalyticsTracker.instance.trackDefaultSignatureSet(appContext, "Yes");
        finishWithInitials(true);
    }

    private void onDefaultSignatureNo(DialogInterface dialog, int which){
        finishWithInitials(false);
        AnalyticsTracker.instance.trackDefaultSignatureSet(appContext, "No");
    }

    /**
     * Blue (index 0) counterpart of selectRedColor, with the same checks and accept rule.
     */
    private void selectBlueColor(){
        if((signatureStyle==2) || (currentPad.getVisibility()== View.GONE))
        {
            SnackbarUtils.show(parentLayout,getString(R.string.error_color_picker), Snackbar.LENGTH_LONG);
            return;
        }
        selectColorIndex(0);
        if (currentPad != null) {
            currentPad.setPaintColor(0);
            if(currentPad instanceof SignaturePadInk){
                varPenColor=0;
            }else{
                solidPenColor=0;
            }
            if(defaultSignatureLayout.getVisibility()==View.VISIBLE || !currentPad.isEmpty()){
                setAcceptEnabled(true);
            }else{
                setAcceptEnabled(false);
            }
        }
    }

    /**
     * Black (index 1) counterpart of selectRedColor, with the same checks and accept rule.
     */
    private void selectBlackColor(){
        if((signatureStyle==2) || (currentPad.getVisibility()== View.GONE))
        {
            SnackbarUtils.show(parentLayout,getString(R.string.error_color_picker), Snackbar.LENGTH_SHORT);
            return;
        }
        selectColorIndex(1);
        if (currentPad != null) {
            currentPad.setPaintColor(1);
            if(currentPad instanceof SignaturePadInk){
                varPenColor=1;
            }else{
                solidPenColor=1;
            }
            if(defaultSignatureLayout.getVisibility()==View.VISIBLE || !currentPad.isEmpty()){
                setAcceptEnabled(true);
            }else{
                setAcceptEnabled(false);
            }
        }
    }
    private void finishFreestyle(){
        String action = getActivity().getIntent().getAction();

        // Unlike the other finish methods, freestyle needs a non-empty stroke path; hasDrawn alone
        // is not enough.
        if (currentPad != null && !currentPad.getPath().isEmpty() && (signatureStyle == 0 || signatureStyle == 1)) {
            AppLogger.debug("signatureDone", "Signature type is freestyle, finishing activity.");
            saveDrawingToFile();
            cropFreestyleDrawing();
            signatureScale = 80;
            MixpanelTracker.trackEvent(appContext, "FEATURE_FREESTYLE", null);
            trackSignatureStyle();
        } else if (signatureStyle == 2 && hasImage) {
            AppLogger.debug("signatureDone", "Signature type is freestyle, finishing activity. Image selected.");
            saveImageDrawable();
            signatureScale = 80;
            saveScalePreference();
            MixpanelTracker.trackEvent(appContext, "FEATURE_FREESTYLE", null);
            trackSignatureStyle();
        } else if (action != null && action.equals("zenvirel.signature.signdoc")) {
            SnackbarUtils.show(parentLayout,getString(R.string.freestyle_nothing_drawn), Snackbar.LENGTH_LONG);
        }
        // The freestyle result carries only the mode, with no default flag.
        Intent intent = new Intent();
        intent.putExtra("extra_signature_mode", signatureMode);
        getActivity().setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Finish for most modes: it saves an image or drawn signature under signatureFileKey, or shows
     * a message, then finishes with the mode as the result.
     */
    private void finishSignature(){
        String action = getActivity().getIntent().getAction();
        if (signatureStyle == 2 && hasImage) {
            saveImageSignature();
        } else if (currentPad != null && (signatureStyle == 0 || signatureStyle == 1) && (!currentPad.getPath().isEmpty() || currentPad.hasDrawn)) {
            saveAndSyncSignature();
        } else if (action != null && !action.equals("zenvirel.signature.signdoc")) {
            SnackbarUtils.show(parentLayout,getString(R.string.signature_not_found_message), Snackbar.LENGTH_LONG);
        }
        Intent intent = new Intent();
        intent.putExtra("extra_signature_mode", signatureMode);
        getActivity().setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
    /**
     * Highlights one of the three color buttons and stores the index for the active pen. Any index
     * other than 0–2 is treated as black (1), and nothing happens while the fragment is detached.
     */
    public void selectColorIndex(final int presetIndex)
    {
        Context context = getContext();
        if(context == null)
        {
            // Return state can be null when the fragment isn't attached to the activity.
            return;
        }

        switch (presetIndex)
        {
            case 0:
                // Blue
                colorBlueButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_color_blue_selected));
                colorBlackButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_color_black));
                colorRedButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_color_red));
                if(currentPad instanceof SignaturePadInk){
                    varPenColor=0;
                }else{
                    solidPenColor=0;
                }
                break;

            case 1:
                // Black
                colorBlueButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_color_blue));
                colorBlackButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_color_black_selected));
                colorRedButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_color_red));
                if(currentPad instanceof SignaturePadInk){
                    varPenColor=1;
                }else{
                    solidPenColor=1;
                }
                break;

            case 2:
                // Red
                colorBlueButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_color_blue));
                colorBlackButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_color_black));
                colorRedButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_color_red_selected));
                if(currentPad instanceof SignaturePadInk){
                    varPenColor=2;
                }else{
                    solidPenColor=2;
                }
                break;

            default:
                // Black
                colorBlueButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_color_blue));
                colorBlackButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_color_black_selected));
                colorRedButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_color_red));
                if(currentPad instanceof SignaturePadInk){
                    varPenColor=1;
                }else{
                    solidPenColor=1;
                }
                break;
        }
    }

    /**
     * Public entry point that recolors the saved signature file with the given value.
     */
    public void onPositionSelected(final int position)
    {
        AppLogger.info("ZenviRelLog","Selected Position:"+position);
        applyColorToSavedBitmap(position);
    }

    /**
     * Reads only the first flag; an empty argument list throws ArrayIndexOutOfBoundsException. It
     * erases on true and returns the flag.
     */
    public boolean onEraseResult(final boolean... params)
    {
        final boolean didConfirm = params[0];
        if(didConfirm)
        {
            eraseSignature();
        }
        return didConfirm;
    }

    /**
     * Receive the result of the image picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent)
    {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // Other request codes and cancelled picks are ignored.
        if (requestCode == 171 && resultCode == Activity.RESULT_OK)
        {
            if (returnedIntent != null)
            {
                // The progress dialog opens before the worker starts and is closed in
                // showImageOnUi.
                showProgress();
                Uri imageUri = returnedIntent.getData();
                processImageInBackground(imageUri);
            }
            else
            {
               SnackbarUtils.show(parentLayout,getString( R.string.error_retrieving_image), Snackbar.LENGTH_LONG);
            }
        }
    }
    @Override
    public void onConfigurationChanged(final Configuration config)
    {
        super.onConfigurationChanged(config);

        // Only a visible pad is cleared, so a configuration change discards unsaved strokes and
        // closes any open confirmation dialog.
        if( (currentPad != null) && (currentPad.getVisibility() == View.VISIBLE) )
        {
            currentPad.clearSignature();
            if(alertDialog!=null){
                alertDialog.dismiss();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the dialog's content is set, which is why
        // it happens here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The fragment instance is retained across configuration changes, so fields such as
        // hasImage survive.
        setRetainInstance(true);
        return dialog;
    }

    /**
     * Create the appropriate view layout for this dialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity and context are captured first, because later steps read files, preferences
        // and resources through them.
        activity= getActivity();
        if(activity !=null){
            appContext=getActivity().getApplicationContext();
        }
        View rootView = inflater.inflate(R.layout.signature3, container, false);
        bindViews(rootView);
        // Arguments must be read before the file key, header and initial state, which all depend
        // on signatureMode and extraFileName.
        readArguments();
        ZenviRelUtils.setPrimaryStatusBar(getActivity());
        setFileKeyFromMode();
        setHeaderText(rootView);
        hideDotsIfNeeded(rootView);
        loadScalePreference();
        // Runs after setFileKeyFromMode, because it checks whether an image exists under
        // signatureFileKey.
        loadInitialState();
        // Accept always starts disabled, even when a saved preview is shown.
        setAcceptEnabled(false);
        // Runs last, because it depends on the signatureSaved value that loadInitialState sets.
        autoOpenImagePicker();
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Clear the dismiss message so the retained dialog is not dismissed with the view.
        if(getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * Receive permissions selected by the user and either open
     * the image picker or show a message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults)
    {
        if (requestCode == 100)
        {
            // An empty result array, as from an interrupted request, is treated the same as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                openImagePicker();
            }
            else
            {
                SnackbarUtils.show(parentLayout,getString(R.string.permission_denied), Snackbar.LENGTH_SHORT);
            }
        }
    }
}
