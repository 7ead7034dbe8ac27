package com.zalvetra.zenvirel;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import com.evernote.client.android.EvernoteSession;
import com.evernote.client.android.OnClientCallback;
import com.evernote.edam.type.Notebook;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.dialogs.FingerprintAuthenticationDialogFragment;
import com.zalvetra.zenvirel.dialogs.RenameDraftDialog;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.EvernoteHelper;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soldebex.Common.PDFNetException;
import soldebex.PDF.Image;
import soldebex.PDF.PDFDoc;
import soldebex.PDF.PDFViewCtrl;

/**
 *
 * This Class will bind the given document, and has the sign tool and allows user to sign the document. And
 * the user can export the document with the signature to some Synced clouds such as Google Drive, Dropbox, Evernote
 * and Box.
 */
public class SignDocument extends Fragment implements View.OnClickListener, ToolManager.PreToolManagerListener,
        PDFViewCtrl.PageChangeListener, PDFViewCtrl.ThumbAsyncListener {
    private static Activity context = null;
    public static boolean isDraftModified = false;

    public Handler handler;
    private PDFDoc mPDFDoc;
    private MainActivity mParentActivity;

    private boolean showZeroCreditDialog;

    private String fileName;
    private String fileType;
    private String currentUser;
    private String userPassword;

    private String FILE_FREESTYLE;

    private boolean usedSecondFactorAuthImprint;

    /**
     * Create a Bitmap out of the given Image path, also check for the Bitmap size and if found more than 800px, downsample it,
     * otherwise an out of memory error may occur while the doc loads.
     */
    private Image embedImage(String imagePath, int factor) {
        Image image = null;
        if (null != imagePath) {
            String path = "";
            BitmapFactory.Options o = new BitmapFactory.Options();
            // First pass reads only the dimensions, so the full image is never allocated just to
            // measure its width.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, o);
            // A width under 800 px gives 0 before the factor is added, so the factor is the only
            // added downsampling for small images. For example, 2400 px wide with factor 1 gives 3
            // + 1 = 4, so the image decodes at a quarter of its width and height.
            int scale = o.outWidth / 800 + factor;
            BitmapFactory.Options o1 = new BitmapFactory.Options();
            o1.inJustDecodeBounds = false;
            o1.inSampleSize = scale;
            Bitmap bmp1 = BitmapFactory.decodeFile(imagePath, o1);
            // Checkbox images skip the sampled decode and are rescaled to exactly 400 px wide,
            // keeping the aspect ratio. For example, 200x100 becomes 400x200.
            if (imagePath.contains("checkbox")) {
                bmp1 = BitmapFactory.decodeFile(imagePath);
                bmp1 = Bitmap.createScaledBitmap(bmp1, 400, bmp1.getHeight()*400/bmp1.getWidth(), false);
            }

            //to create a file temporarily
            Uri uri = Uri.parse(imagePath);
            String fileName = uri.getLastPathSegment();

            FileOutputStream fileOutputStream = null;
            try {
                // The PNG copy goes to app-private storage as "thumbnail_" plus the source's last
                // path segment. Two sources with the same last segment overwrite each other's
                // copy.
                fileOutputStream = mParentActivity.openFileOutput("thumbnail_" + fileName, Context.MODE_PRIVATE);
                bmp1.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                // If the output cannot be opened, path stays empty and the image is still created
                // from it below.
                path = context.getFileStreamPath("thumbnail_" + fileName).getAbsolutePath();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            try {
                // The image is created inside mPDFDoc's SDF document, so the document must already
                // be loaded. A PDFNetException makes this method return null.
                image = Image.create(mPDFDoc.getSDFDoc(), path);
            } catch (PDFNetException e) {
                image = null;
                e.printStackTrace();
            }
        }

        return image;
    }

    /**
     * Used to check the signature type, if this is annotation initially, just mark the type values from that.If not go to check, how
     * User has used it, previously.
     */
    private String checkSignatureType(String imagePath, boolean isImageAnnotation) {
        String signatureType = null;
        if (isImageAnnotation) {
            signatureType = "image";
        } else {
            if (null != imagePath) {
                // The user's own initials also contain currentUser, so the "_initials" exclusion
                // keeps them out of "self" and lets them reach "self_initials" further down.
                if (imagePath.contains(currentUser) && !imagePath.contains("_initials")) {
                    signatureType = "self";
                } else if (imagePath.contains("signature_1")) {
                    signatureType = "signature_1";
                } else if (imagePath.contains("signature_2")) {
                    signatureType = "signature_2";
                } else if (imagePath.contains(FILE_FREESTYLE)) {	//this has to be freestyle sign
                    signatureType = FILE_FREESTYLE;
                } else if (imagePath.contains(currentUser + "_initials")) {
                    signatureType = "self_initials";
                } else if (imagePath.contains("first_initials")) {
                    signatureType = "first_initials";
                } else if (imagePath.contains("second_initials")) {
                    signatureType = "second_initials";
                } else if(imagePath.contains("checkbox")) {
                    signatureType = "checkbox";
                } else if (imagePath.contains("textinput")) {
                    signatureType = "text";
                }
            }
        }
        return signatureType;
    }

    /**
     * Fingerprint confirmation is offered only on Marshmallow and above, and only to pro users.
     * Every other path goes straight to the password check.
     */
    @TargetApi(23)
    public void beforeFinishSigning(){

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());

        if(ZenviRelUtil.isDeviceMarshmallowAndAbove()) {
            boolean isFingerprintEnabled = settings.getBoolean("is_fingerprint_enabled", false);
            // A non-pro user's fingerprint setting is switched off and stored with commit, so it
            // stays off until set again.
            if(!CreditsManager.isProUser(getActivity())){
                settings.edit().putBoolean("is_fingerprint_enabled", false).commit();
                isFingerprintEnabled = false;
            }
            if(isFingerprintEnabled){
                FingerprintAuthenticationDialogFragment oFragment = new FingerprintAuthenticationDialogFragment();
                oFragment.setParentFragment(this);
                oFragment.show(getFragmentManager(), "");
            } else {
                checkIfPasswordExistsAndFinish();
            }
        } else {
            checkIfPasswordExistsAndFinish();
        }
    }

    /**
     * Only a successful verification continues to finishing. On failure nothing further happens
     * here.
     */
    public void onVerificationComplete(boolean isValidated){
        if(isValidated){
            // Records that the fingerprint was used in place of the usual second step.
            usedSecondFactorAuthImprint = true;
            finishSigning();
        }
    }

    /**
     * Pro users skip the credit checks entirely and go straight to the confirmation dialog.
     */
    private void finishSigning(){
        if(!CreditsManager.isProUser(mParentActivity)){
            int credits = CreditsManager.getCredits(mParentActivity);
            // A negative balance blocks finishing and offers only Buy or Cancel. Returning here
            // means no confirmation dialog follows.
            if (credits <= -1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(getString(R.string.no_credits_left_upgrade_message));

                final String ALERT_ZERO_CREDITS = "alert_zero_credits";
                builder.setPositiveButton(getString(R.string.Buy),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                // Tablets show the upgrade screen as a dialog fragment, and phones
                                // start it as an activity. Both are tagged with the same upgrade
                                // source.
                                if (ZenviRelUtil
                                        .isDeviceTablet(mParentActivity)) {
                                    android.support.v4.app.FragmentManager fm = mParentActivity
                                            .getSupportFragmentManager();
                                    IABUpgradeActivity iabUpgradeFragment = new IABUpgradeActivity();
                                    Bundle args = new Bundle();
                                    args.putString("upgrade_source",
                                            ALERT_ZERO_CREDITS);
                                    iabUpgradeFragment.setArguments(args);
                                    iabUpgradeFragment.show(fm, "");
                                } else {
                                    Intent intent = new Intent(
                                            mParentActivity,
                                            IAPActivity.class);
                                    intent.putExtra("upgrade_source",
                                            ALERT_ZERO_CREDITS);
                                    startActivity(intent);
                                }
                            }
                        });

                builder.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                builder.show();
                return;
            } else if (credits == 0 && showZeroCreditDialog) {
                // last chance
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        context);
                builder.setMessage(getString(R.string.no_credits_left_courtesy_message));
                builder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                showFinalizeDialog(true);
                            }
                        });
                builder.show();
                return;
            }
        }
        showFinalizeDialog(false);
    }

    private void showFinalizeDialog(boolean isEmergencyCredit){
        AlertDialog.Builder builder = new AlertDialog.Builder(context).
                setMessage(getString(R.string.finish_confirmation))
                .setTitle(getString(R.string.are_you_sure_confirmation))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Clearing this after a confirmed finish means the zero-credit courtesy
                        // dialog will not appear again in this fragment.
                        showZeroCreditDialog = false;
                        // Finalizing needs a connection. Offline, the user is offered to save a
                        // draft instead.
                        if (ZenviRelUtil.isConnectingToInternet(context)) {
                            // Flattening must come before saving so the saved file holds the
                            // annotations as fixed page content.
                            flattenDocument(mPDFDoc);
                            saveDocument();
                            MergeDocument document = new MergeDocument(true);
                            // MergeDocument receives its arguments by position: user, password,
                            // the user's image name, the document's XML name, the "g_"-prefixed
                            // XML name and the app version.
                            document.execute(new String[]{ currentUser, userPassword, currentUser + ".jpg",
                                    ZenviRelUtil.removeFileExtension(fileName) + ".xml", "g_" + ZenviRelUtil.removeFileExtension(fileName) + ".xml",
                                    ZenviRelUtil.getCurrentApplicationVersion(context)});
                            FlurryEventLog.logFlurryEvent("USER_SIGNING_REQUEST");
                        } else {
                            showNoInternetDialog();
                        }
                    }
                }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setNeutralButton(getString(R.string.save_as_draft), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Type "2" saves in place, and every other type first checks for a draft
                        // with the same name. A name clash opens the rename dialog, which calls
                        // back into this fragment instead of saving.
                        if (fileType.equals("2")) {
                            saveDocument();
                            updateFileUploadSyncStatus();
                        } else {
                            if (!checkDraftFileNameExist(fileName)) {
                                saveDocument();
                                new File(getTempDraftPathWithFile(fileName));
                                updateFileUploadSyncStatus();
                            } else {
                                FragmentManager fm = mParentActivity.getFragmentManager();
                                RenameDraftDialog draftRenameDialog = new RenameDraftDialog();
                                draftRenameDialog.show(fm, "There is another draft with this name, use different one.");
                                draftRenameDialog.setFileName(fileName);
                                draftRenameDialog.setSignDocumentCallback(SignDocument.this);
                            }

                        }
                    }
                }).setCancelable(true);

        // An empty label with no listener hides the neutral "save as draft" button. This happens
        // for an unmodified type "2" file and when finishing on the courtesy credit.
        if ((fileType.equalsIgnoreCase("2") && !isDraftModified) || isEmergencyCredit) {
            builder.setNeutralButton("", null);
        }

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mParentActivity);
        String cancel = getResources().getString(R.string.cancel);
        String saveDraft = getResources().getString(R.string.save_as_draft);
        String title = getResources().getString(R.string.no_internet_connection);
        String message = getResources().getString(R.string.no_internet_finalize_later);
        builder.setMessage(message)
                .setTitle(title)
                .setPositiveButton(saveDraft, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // This follows the same save-or-rename rule as the confirmation dialog's
                        // draft button.
                        if (fileType.equals("2")) {
                            saveDocument();
                            updateFileUploadSyncStatus();
                        } else {
                            if (!checkDraftFileNameExist(fileName)) {
                                saveDocument();
                                updateFileUploadSyncStatus();
                            } else {
                                FragmentManager fm = mParentActivity.getFragmentManager();
                                RenameDraftDialog draftRenameDialog = new RenameDraftDialog();
                                draftRenameDialog.show(fm, "There is another draft with this name, use different one.");
                                draftRenameDialog.setFileName(fileName);
                                draftRenameDialog.setSignDocumentCallback(SignDocument.this);
                            }
                        }
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void setPageInformation() {
    }

    /**
     * This will essentially export the document by email, to other apps or onto various clouds.
     */
    public void exportDoc(int id) {
        // send or share the document
        File fileToSend = copyFileToSDCard(fileName);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mParentActivity);
        // The footer is stored as HTML and sent as formatted text in the message body.
        String response = preferences.getString(getString(R.string.advanced_settings_email_footer_key),"");

        String bodyOfEmail="";
        if(response!=null) {
            bodyOfEmail = response;
        }

        switch (id) {
            case R.id.emailAdd:

                if (fileToSend != null) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("message/rfc822");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,Html.fromHtml(bodyOfEmail));
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileToSend));
                    startActivity(Intent.createChooser(sendIntent, "Email:"));
                }else {
                    ZenviRelUtil.showErrorMessage(context,getString(R.string.send_doc_mail_error));
                }

                break;
            case R.id.boxAdd:
                // Box, Dropbox, Drive and Evernote exports are pro only, and non-pro users get the
                // upgrade prompt.
                if(CreditsManager.isProUser(mParentActivity)) {

                    String filePath = context.getFilesDir().getAbsolutePath()+"/"+ currentUser + "/Signed_documents/" + fileName;
                    Intent intent = new Intent(mParentActivity, Authentication.class);
                    intent.putExtra("filePath", filePath);
                    intent.putExtra("isFileDownload", false);
                    // The activity starts this request, so request codes 111, 5 and 6 come back to
                    // the activity's result handling, not to this fragment.
                    getActivity().startActivityForResult(intent, 111);
                } else {
                    ZenviRelUtil.showUpdateDialog(mParentActivity, "Pro");
                }
                break;
            case R.id.dropboxAdd:
                if(CreditsManager.isProUser(mParentActivity)) {

                    String authKeys = PreferenceManager.getDefaultSharedPreferences(context)
                            .getString("ACCESS_KEY", null);

                    // A stored Dropbox access key means the account is already linked. Without
                    // one, authentication runs first and the upload does not start from here.
                    if (authKeys != null) {
                        getSignEasyFolderIdForDropbox(fileName);
                    }else {
                        Intent bookIntent = new Intent(mParentActivity, DropboxAuthentication.class);
                        getActivity().startActivityForResult(bookIntent, 5);
                    }
                } else {
                    ZenviRelUtil.showUpdateDialog(mParentActivity, "Pro");
                }
                break;
            case R.id.driveAdd:
                if(CreditsManager.isProUser(mParentActivity)) {

                    String accountName = PreferenceManager.getDefaultSharedPreferences(context)
                            .getString("DRIVE_ACCOUNT_NAME", null);

                    // A stored Drive account name counts as being signed in.
                    if (accountName != null) {
                        getSignEasyFolderIdForDrive(fileName);
                    }else {

                        Intent intent = new Intent(mParentActivity, DriveAuthentication.class);
                        getActivity().startActivityForResult(intent, 6);
                    }
                } else {
                    ZenviRelUtil.showUpdateDialog(mParentActivity, "Pro");
                }
                break;
            case R.id.evernoteAdd:
                if(CreditsManager.isProUser(mParentActivity)) {
                    EvernoteSession mEvernoteSession = EvernoteHelper.getEvernoteSession(mParentActivity);

                    // When not logged in, only authentication starts here, and the upload is not
                    // retried by this method.
                    if(mEvernoteSession.isLoggedIn()){
                        uploadToEvernote(fileName);
                    } else {
                        mEvernoteSession.authenticate(mParentActivity);
                    }
                } else {
                    ZenviRelUtil.showUpdateDialog(mParentActivity, "Pro");
                }

                break;
            case R.id.otherApps:
                if (fileToSend != null) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/html");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    sendIntent.putExtra(Intent.EXTRA_TEXT,Html.fromHtml(bodyOfEmail));
                    sendIntent.putExtra(Intent.EXTRA_STREAM,
                            Uri.fromFile(fileToSend));
                    startActivity(Intent.createChooser(sendIntent, "Export:"));
                }else {
                    ZenviRelUtil.showErrorMessage(context,getString(R.string.send_doc_mail_error));
                }
                break;
        }
    }

    /**
     * The network calls run off the main thread, and the result or exception is posted back to the
     * main looper. The callback may be null.
     */
    public void createBackup(final OnClientCallback<Notebook> callback){

        ExecutorService sThreadExecutor = Executors.newSingleThreadExecutor();
        try {
            final Handler handler = new Handler(Looper.getMainLooper());

            sThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        EvernoteSession evernoteSession = EvernoteHelper.getEvernoteSession(mParentActivity);

                        List<Notebook> ListNotebooks =
                                evernoteSession.getClientFactory().createNoteStoreClient()
                                        .getClient().listNotebooks(evernoteSession.getAuthToken());

                        Notebook nb = null;
                        // The notebook is matched by exact name. nb is reset on every mismatch, so
                        // after the loop null means no backup notebook exists.
                        for (int i = 0; i < ListNotebooks.size(); i++) {
                            nb = ListNotebooks.get(i);
                            if(nb.getName().equals("SignEasy-Backup")){
                                break;
                            } else {
                                nb = null;
                            }
                        }
                        // A missing backup notebook is created as a non-default notebook and
                        // returned like a found one.
                        if(nb == null) {
                            nb = new Notebook();
                            nb.setName("SignEasy-Backup");
                            nb.setDefaultNotebook(false);
                            nb = evernoteSession.getClientFactory().createNoteStoreClient()
                                    .getClient().createNotebook(evernoteSession.getAuthToken(), nb);
                        }

                        final Notebook bkuNb = nb;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(callback != null) {
                                    callback.onSuccess(bkuNb);
                                }
                            }
                        });
                    } catch(final Exception ex) {
                        Log.e("ZenviRelLog", "Failed to communicate with evernote", ex);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(callback != null) {
                                    callback.onException(ex);
                                }
                            }
                        });
                    }
                }
            });
        } catch(Exception e) {
            Log.e("ZenviRelLog", "Failed to communicate with evernote", e);
        }
    }

}
