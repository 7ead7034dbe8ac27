package com.zalvetra.zenvirel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import com.facebook.AppEventsLogger;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.dialogs.PDFSignatureDialog;
import com.zalvetra.zenvirel.dialogs.RenameDraftDialog;
import com.zalvetra.zenvirel.dialogs.SignatureAddMenuDialog;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.FileUtils;
import com.zalvetra.zenvirel.util.SignEasyAppRater;
import java.io.File;

import soldebex.Common.PDFNetException;
import soldebex.PDF.Annot;
import soldebex.PDF.PDFDoc;
import soldebex.PDF.PDFViewCtrl;
import soldebex.PDF.Page;
import soldebex.PDF.PageIterator;

/**
 * Fragment used for viewing and signing PDF documents.
 */
public class SignDocument extends Fragment implements View.OnClickListener,
        ToolManager.PreToolManagerListener, PDFViewCtrl.PageChangeListener,
        PDFViewCtrl.ThumbAsyncListener {

    public static int dateAnnotationSize = 0;
    public static int dateFormatIndex = -1;
    public static boolean isThumbnailListVisible = true;
    public static boolean isDraftModified = false;
    private String fileName;
    private String fileType;
    private boolean isFileUploaded;
    private boolean isMergeRedirect;

    private static Activity context = null;
    private File mCurrentFile;
    private Signature signatureFragment;
    private PDFDoc mPDFDoc;
    private PDFViewCtrl mPdfViewCtrl;
    private int mPageCount;
    private Menu menu;
    private String currentUser;
    private Dialog signLayerMenu;
    private boolean shouldShowFinalizeOption;
    private boolean originalState;
    private String fileId;
    private String totalPageCount;
    private ScrollView scrollView;
    private ImageView thumbnailButton;
    private RelativeLayout actionScrollView;
    private LinearLayout signatureButton, initialsButton, checkboxButton, imageButton, dateButton,
            textButton, freeStyleButton;
    private RelativeLayout progressPage, mCoachViewStep1, mCoachViewStep2;

    private RelativeLayout checkboxSelectLayout;
    private ImageView checkButton, bulletButton, crossButton, closeCheckboxOption;
    private boolean isSecondPane, isFirstTime;
    private MainActivity mParentActivity;
    private FloatingActionButton launchActionScrollButton;

    private void animateThumbnail() {
        Log.d("animate Thumbnail", "yeah trying");
        // Both views move left by the scroll view's width, so the button stays attached to the
        // list's edge; with a width of 200 px both end at -200.
        ObjectAnimator animation = ObjectAnimator.ofFloat(scrollView, View.TRANSLATION_X, -scrollView.getWidth());
        animation.setDuration(500);
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(thumbnailButton, View.TRANSLATION_X, -scrollView.getWidth());
        animation1.setDuration(500);
        // isThumbnailListVisible is static, so this choice depends on the last toggle made by any
        // instance, not only this one.
        if (!isThumbnailListVisible) {
            animation = ObjectAnimator.ofFloat(scrollView, View.TRANSLATION_X, 0);
            animation1 = ObjectAnimator.ofFloat(thumbnailButton, View.TRANSLATION_X, 0);
            animation1.setDuration(500);
            animation.setDuration(500);
            animation1.start();
            animation.start();
            isThumbnailListVisible = true;
        } else {        // slide the thumbnail scroller out
            animation1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Both views stay VISIBLE after sliding out; they are hidden only by their
                    // translation, so sliding back to 0 shows them again.
                    thumbnailButton.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // On the first hide the duration is set to 0, so the strip is off-screen at once with
            // no visible slide; the flag is then cleared so later hides animate over 500 ms.
            if (isFirstTime) {
                animation1.setDuration(0);
                animation.setDuration(0);
                isFirstTime = false;
            }
            animation1.start();
            animation.start();
            animation1.start();
            animation.start();
            isThumbnailListVisible = false;
        }
    }

    private void initActionScrollViewButtons(View rootview) {
        signatureButton = (LinearLayout) rootview.findViewById(R.id.sign_action_signature);
        initialsButton = (LinearLayout) rootview.findViewById(R.id.sign_action_initials);
        checkboxButton = (LinearLayout) rootview.findViewById(R.id.sign_action_checkbox);
        imageButton = (LinearLayout) rootview.findViewById(R.id.sign_action_image);
        dateButton = (LinearLayout) rootview.findViewById(R.id.sign_action_date);
        textButton = (LinearLayout) rootview.findViewById(R.id.sign_action_text);
        freeStyleButton = (LinearLayout) rootview.findViewById(R.id.sign_action_freestyle);

        signatureButton.setOnClickListener(this);
        initialsButton.setOnClickListener(this);
        checkboxButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        freeStyleButton.setOnClickListener(this);

        initCheckboxLayout(rootview);
    }

    private void initCheckboxLayout(View rootview) {
        checkboxSelectLayout = (RelativeLayout) rootview.findViewById(R.id.checkbox_selection);
        checkButton = (ImageView) rootview.findViewById(R.id.check);
        bulletButton = (ImageView) rootview.findViewById(R.id.bullet);
        crossButton = (ImageView) rootview.findViewById(R.id.cross);
        closeCheckboxOption = (ImageView) rootview.findViewById(R.id.close_checkbox_option);

        checkButton.setOnClickListener(this);
        bulletButton.setOnClickListener(this);
        crossButton.setOnClickListener(this);
        closeCheckboxOption.setOnClickListener(this);
    }

    private void launchCheckBoxLayout() {
        // A translation of 0 means the panel is resting in place. It is first moved down by its
        // own height (300 px high starts at 300) so the animation to 0 slides it up from below.
        if (checkboxSelectLayout.getTranslationY() == 0) {
            checkboxSelectLayout.setTranslationY(checkboxSelectLayout.getHeight());
            checkboxSelectLayout.setVisibility(View.GONE);
        }
        checkboxSelectLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animation = ObjectAnimator.ofFloat(checkboxSelectLayout, View.TRANSLATION_Y, 0);
        animation.setDuration(400);
        animation.start();
        hideActionScrollView();
    }

    /**
     * Slides the checkbox panel down by its height and brings the action bar back, so the two
     * panels take turns.
     */
    private void hideCheckbox() {
        ObjectAnimator animation = ObjectAnimator.ofFloat(checkboxSelectLayout, View.TRANSLATION_Y, checkboxSelectLayout.getHeight());
        animation.setDuration(400);
        animation.start();
        launchActionScrollView();
    }

    private void hideActionScrollView() {
        if (actionScrollView != null) {
            Log.d("scrollView Height", "   " + actionScrollView.getHeight());
            // Moving down by its own height places the bar fully below its resting position.
            ObjectAnimator animation = ObjectAnimator.ofFloat(actionScrollView, View.TRANSLATION_Y, actionScrollView.getHeight());
            animation.setDuration(400);
            animation.start();
        }
    }

    private void launchActionScrollView() {
        if (mCoachViewStep1 != null) {
            mCoachViewStep1.setVisibility(View.GONE);
        }
        // In the second pane the master pane is hidden and up navigation is enabled while the
        // action bar is open.
        if (isSecondPane) {
            android.support.v7.app.ActionBar actionBar = mParentActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            mParentActivity.hideMasterPane();
            showBackButtonEnabled(true);
        }

        // Same rule as the checkbox panel: a resting bar is first pushed below the screen so it
        // visibly slides up.
        if (actionScrollView.getTranslationY() == 0) {
            actionScrollView.setTranslationY(actionScrollView.getHeight());
            actionScrollView.setVisibility(View.GONE);
        }
        Log.d("scrollView Height", "   " + actionScrollView.getHeight());
        actionScrollView.setVisibility(View.VISIBLE);
        ObjectAnimator animation = ObjectAnimator.ofFloat(actionScrollView, View.TRANSLATION_Y, 0);
        animation.setDuration(400);
        animation.start();
        // The floating button is hidden while the action bar is shown.
        launchActionScrollButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // The PDF view is laid out above the action bar, so the bar does not cover the lower part
        // of the page.
        p.addRule(RelativeLayout.ABOVE, R.id.action_scrollview);
        mPdfViewCtrl.setLayoutParams(p);
        // The second tutorial runs only while this preference flag is unset.
        boolean isTutorialShown = PreferenceManager.getDefaultSharedPreferences(mParentActivity).getBoolean("SIGN_DOC_SECOND_TUTORIAL_SHOWN_4_0_0", false);
        if (!isTutorialShown) {
            showTutorialActionsLayout();
        }
    }

    /**
     * Function to load the PDF document
     */
    private void loadDocument() {
        String directoryName = getAbsolutePathOfFile(fileType);
        File file = new File(directoryName, fileName);

        mCurrentFile = file;
        // A zero-length file is deleted from disk before any attempt to open it.
        if (mCurrentFile.length() == 0) {
            mCurrentFile.delete();
        }
        if (mCurrentFile == null) {
            // error, current file is missing.
            Toast.makeText(mParentActivity,
                    "error_opening_doc_message", Toast.LENGTH_SHORT).show();
        } else {
            try {
                mPDFDoc = new PDFDoc(mCurrentFile.getAbsolutePath());
                // The page count is kept as a string because updatePageCountForDoc takes it in
                // that form.
                totalPageCount = "" + mPDFDoc.getPageCount();
                updatePageCountForDoc(fileType, totalPageCount);
                ZenviRelUtil.sendLocalBroadcast(mParentActivity, new Intent().setAction("localBroadcast"));
                // Only documents of type "0" are flattened when opened.
                if (fileType.equals("0")) {
                    flattenDocument(mPDFDoc);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mPDFDoc = null;
                Toast.makeText(mParentActivity,
                        "error_corrupt_file_message", Toast.LENGTH_SHORT).show();
                return;
            }
            // Errors while attaching the document to the viewer also clear mPDFDoc, but the method
            // does not return early as above.
            try {

                mPdfViewCtrl.setDoc(mPDFDoc);
                mPageCount = mPDFDoc.getPageCount();
                updateViewMode();
                loadThumbnailView();
                mPdfViewCtrl.setVisibility(View.VISIBLE);
                if (launchActionScrollButton != null) {
                    launchActionScrollButton.setVisibility(View.VISIBLE);
                    boolean isTutorialShown = PreferenceManager.getDefaultSharedPreferences(mParentActivity).getBoolean("SIGN_DOC_FIRST_TUTORIAL_SHOWN_4_0_0", false);
                    if (!isTutorialShown) {
                        showTutorialSignLayout();
                    }
                }
                if (isMergeRedirect) {
                    android.support.v7.app.ActionBar actionBar = mParentActivity.getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                    }
                    showBackButtonEnabled(true);
                    boolean showExtraCreditScreen = false;
                    // Exactly one documentSigned call runs: the two-argument form when the user is
                    // not pro and has -1 or fewer credits, the plain form otherwise.
                    if (!CreditsManager.isProUser(mParentActivity) && CreditsManager.getCredits(mParentActivity) <= -1) {
                        SignEasyAppRater.documentSigned(mParentActivity, true);
                        showExtraCreditScreen = true;
                    }
                    if (!showExtraCreditScreen) {
                        SignEasyAppRater.documentSigned(mParentActivity);
                    }
                }
            } catch (Exception e) {
                mPDFDoc = null;
                Toast.makeText(mParentActivity,
                        "error_corrupt_file_message", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only these five values survive recreation; the document and viewer state are rebuilt
        // from them.
        outState.putString("fileId", fileId);
        outState.putString("fileName", fileName);
        outState.putString("fileType", fileType);
        outState.putBoolean("isFileUploaded", isFileUploaded);
        outState.putBoolean("isMergeRedirect", isMergeRedirect);
        super.onSaveInstanceState(outState);
    }

    private void showDraftFileSaveOption(final File draftFile) {
        // With -1 or fewer credits the draft is deleted without asking and the fragment exits.
        if (CreditsManager.getCredits(mParentActivity) <= -1) {
            draftFile.delete();
            exitFragmentGracefully(false, null, -1);
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setCancelable(true);
            builder1.setMessage(getString(R.string.draft_confirmation));
            builder1.setTitle(getString(R.string.are_you_sure_confirmation));
            builder1.setNegativeButton(R.string.discard,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            boolean isFileDeleted = draftFile.delete();
                            Log.v("", ":::isFileDeleted:" + isFileDeleted);
                            deleteThirdPartySignature(fileName);
                            // Discard deletes the draft and this document's extra signature
                            // images, then exits with the original arguments.
                            exitFragmentGracefully(true, getArguments(), -1);
                        }
                    });

            builder1.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // Type "2" files are saved directly; other types are saved only when
                            // no draft with the same name exists, otherwise the rename dialog
                            // opens with this fragment as its callback.
                            if (fileType.equals("2")) {
                                saveDocument();
                                updateFileUploadSyncStatus();
                            } else if (!checkDraftFileNameExist(fileName)) {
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
                    });
            builder1.show();
        }
    }

    private void showClearAnnotationAlert() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        // Not cancelable, so the dialog closes only through the yes or no button.
        builder1.setCancelable(false);
        builder1.setMessage(getResources().getString(R.string.reset_page));
        builder1.setTitle(getString(R.string.are_you_sure_confirmation));
        builder1.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder1.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Removes annotations from every page of the document, not only the
                        // visible one.
                        deleteAllAnnotations();
                        dialog.cancel();
                    }
                });
        builder1.show();

    }

    private void deleteAllAnnotations() {
        try {
            mPDFDoc.initSecurityHandler();
            // The viewer's document lock is held while annotations are removed, so the viewer does
            // not read pages mid-change.
            mPdfViewCtrl.docLock(true);
            PageIterator itr = mPDFDoc.getPageIterator();
            while (itr.hasNext()) {
                Page page = (Page) itr.next();
                // Iterates from the last index down to 0 because removing an annotation shifts the
                // indices of the ones after it; counting upward would skip every other annotation.
                for (int j = page.getNumAnnots() - 1; j >= 0; --j) {
                    Annot annot = page.getAnnot(j);
                    page.annotRemove(annot);
                }
            }
        } catch (PDFNetException e) {
            e.printStackTrace();
        } finally {
            mPdfViewCtrl.updatePageLayout();
            mPdfViewCtrl.docUnlock();
        }
        invalidateOptionsMenu();
        // Runs after the lock is released and blocks until the viewer has redrawn the pages
        // without annotations.
        mPdfViewCtrl.waitForRendering();
    }

    /**
     * Removes the four per-document images. Each name is a prefix joined directly to the result of
     * removeFileExtension, followed by ".png".
     */
    private void deleteThirdPartySignature(String deleteFileName) {
        FileUtils.deletePrivateFile(context, "signature_1"
                + ZenviRelUtil.removeFileExtension(deleteFileName)
                + ".png");
        FileUtils.deletePrivateFile(context, "signature_2"
                + ZenviRelUtil.removeFileExtension(deleteFileName)
                + ".png");
        FileUtils.deletePrivateFile(context, "first_initials"
                + ZenviRelUtil.removeFileExtension(deleteFileName)
                + ".png");
        FileUtils.deletePrivateFile(context, "second_initials"
                + ZenviRelUtil.removeFileExtension(deleteFileName)
                + ".png");
    }

    private void updateViewMode() {
        mPdfViewCtrl.setPageViewMode(0);
        mPdfViewCtrl.setPagePresentationMode(1);
    }

    private void loadDownloadedFile() {
        String directoryName = getAbsolutePathOfFile(fileType);
        updatePageCountForDoc(fileType, totalPageCount);
        File file = new File(directoryName, fileName);
        if (fileType.equals("1")) {
            if (isMergeRedirect) {
            }
        } else if (!fileType.equals("0")) {
            shouldShowFinalizeOption = true;
            originalState = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(mParentActivity);
        // The viewer may not exist yet, so resume is called only when it does.
        if (mPdfViewCtrl != null) {
            mPdfViewCtrl.resume();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    private void sendMixpanelEventForExport() {

        MixpanelEventLog.logEvent(mParentActivity, "FEATURE_SEND_SIGNED_DOCUMENT", null);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mPdfViewCtrl != null) {
            // Frees the viewer's cached memory when the system runs low.
            mPdfViewCtrl.purgeMemory();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        getFromPrefAsLong("KEY_ACCESS_CODE_DATE");

        PDFSignatureDialog pdfSignatureDialog = new PDFSignatureDialog();
        pdfSignatureDialog.setContext(mParentActivity.getApplicationContext(), this);


        switch (id) {
            case R.id.action_finalize_pdf:
                beforeFinishSigning();
                break;

            case R.id.action_share_pdf:
                FragmentManager fm = mParentActivity.getFragmentManager();
                SignatureAddMenuDialog addMenuDialog = new SignatureAddMenuDialog();
                addMenuDialog.setContext(mParentActivity.getApplicationContext(), this);
                addMenuDialog.show(fm, "export_menu_dialog");
                sendMixpanelEventForExport();

                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * type selects the image checked: 1 user signature, 2 "signature_1", 3 "signature_2", 4 user
     * initials, 5 "first_initials", 6 "second_initials"; 2, 3, 5 and 6 are tied to this file's
     * name.
     */
    public void signatureOrInitials(int type) {
        // Set before the check because the condition below reads the static value, not the
        // parameter.
        Signature.signaturePersonType = type;
        String noExtFileName = ZenviRelUtil.removeFileExtension(fileName);
        //If a user signature found then Show the signature overlay else display the signature activity
        if ((ZenviRelUtil.checkUserSignature(context, currentUser) && Signature.signaturePersonType == 1) ||
                (ZenviRelUtil.checkUserSignature(context, "signature_1" + noExtFileName) && Signature.signaturePersonType == 2) ||
                (ZenviRelUtil.checkUserSignature(context, "signature_2" + noExtFileName) && Signature.signaturePersonType == 3) ||
                (ZenviRelUtil.checkUserSignature(context, currentUser + "_initials") && Signature.signaturePersonType == 4) ||
                (ZenviRelUtil.checkUserSignature(context, "first_initials" + noExtFileName) && Signature.signaturePersonType == 5) ||
                (ZenviRelUtil.checkUserSignature(context, "second_initials" + noExtFileName) && Signature.signaturePersonType == 6)) {

            Log.i("ZenviRelLog", "==========SignDocument===signatureOrInitials===true");
            // A saved image for the chosen type exists, so it is placed directly; otherwise a
            // capture screen opens.
            displaySignature();
        } else {
            Log.i("ZenviRelLog", "==========SignDocument===signatureOrInitials===false");
            android.support.v4.app.FragmentManager fmm;
            // Both paths use request code 3. On phones the host activity starts the activity, so
            // the result goes to the activity rather than to this fragment.
            if (mParentActivity.isTablet()) {
                fmm = mParentActivity.getSupportFragmentManager();
                signatureFragment = new Signature();
                Bundle bundle = new Bundle();
                bundle.putString("fileName", ZenviRelUtil.removeFileExtension(fileName));
                signatureFragment.setArguments(bundle);
                signatureFragment.setTargetFragment(SignDocument.this, 3);
                signatureFragment.show(fmm, "");

            } else {
                Intent intent = new Intent(mParentActivity, SignatureActivity.class);
                intent.putExtra("fileName", ZenviRelUtil.removeFileExtension(fileName));
                getActivity().startActivityForResult(intent, 3);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause as well as on destroy, so a modification flag never carries across a
        // pause.
        isDraftModified = false;
        if (signLayerMenu != null) {
            signLayerMenu.dismiss();
        }
        if (mPdfViewCtrl != null) {
            mPdfViewCtrl.pause();

        }
    }

    @Override
    public void onDestroy() {
        MixpanelEventLog.flushLogEvent(mParentActivity);
        // These statics outlive the fragment; resetting them to 0, -1 and 0 makes the next
        // document start with defaults.
        isDraftModified = false;
        dateAnnotationSize = 0;
        dateFormatIndex = -1;
        AnnotEdit.textColor = 0;
        super.onDestroy();
        // The sign layer menu is dismissed so no dialog is left attached to a destroyed fragment.
        if (signLayerMenu != null) {
            signLayerMenu.dismiss();
        }
        if (mPdfViewCtrl != null) {
            // The viewer is destroyed after super.onDestroy and only if it was created.
            mPdfViewCtrl.destroy();
        }
    }

    public void onBackPressed() {
        // Back is ignored while the progress page is visible.
        if (!isDownloadInProgress()) {
            if (mCoachViewStep1 != null && mCoachViewStep1.getVisibility() == View.VISIBLE) {
                mCoachViewStep1.setVisibility(View.GONE);
            }
            if (mCoachViewStep2 != null && mCoachViewStep2.getVisibility() == View.VISIBLE) {
                dismissCoachMark2(null);
            }
            File tempFile = new File(getTempDraftPathWithFile(fileName));
            // The save-or-discard prompt appears only when annotations were added; otherwise the
            // extra signature images are deleted and the fragment exits at once.
            if (isAnnotationAdded()) {
                showDraftFileSaveOption(tempFile);
            } else {
                deleteThirdPartySignature(fileName);
                exitFragmentGracefully(false, null, -1);
            }
        }
    }

    public boolean isDownloadInProgress() {
        if (progressPage.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

}
