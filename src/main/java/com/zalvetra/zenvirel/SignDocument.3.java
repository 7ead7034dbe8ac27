package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.crashlytics.android.Crashlytics;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import soldebex.Common.PDFNetException;
import soldebex.PDF.Annot;
import soldebex.PDF.PDFDoc;
import soldebex.PDF.PDFViewCtrl;
import soldebex.PDF.Page;
import soldebex.PDF.Rect;

/**
 * Fragment that shows a PDF in a PDFViewCtrl for signing, places text, date, image and checkbox
 * annotations, and saves drafts. Several fields are static, so their values are shared by every
 * instance and outlive this one.
 */
public class SignDocument extends Fragment implements View.OnClickListener,
        ToolManager.PreToolManagerListener, PDFViewCtrl.PageChangeListener,
        PDFViewCtrl.ThumbAsyncListener {

    private String fileName;

    private String fileType;

    private int mPageNum;


    private String totalPageCount;

    private String annotTypeForQuickMenu;


    private String userText;
    private int textColor;
    private String textStyle;
    private long fileSize;
    public static int dateFormatIndex = -1;
    private boolean isChangeDate;
    private PointF mTargetPoint;

    public static Annot mAnnot;
    public static MotionEvent savedMotionEvent;
    private boolean isSecondPane;

    private boolean shouldShowFinalizeOption;
    private boolean originalState;
    public static boolean isDraftModified = false;
    private Toolbar mToolbar;


    private RelativeLayout checkboxSelectLayout;
    private String currentUser;
    public static boolean isEditMode = false;
    private boolean usedSecondFactorAuthPasscode;
    private PDFViewCtrl mPdfViewCtrl;


    private String selectedImagePath;
    private Signature signatureFragment;

    private PDFDoc mPDFDoc;
    private Page page;
    private FloatingActionButton launchActionScrollButton;

    private MainActivity mParentActivity;
    private boolean isOpenFromDashboard;
    private boolean isImportFromDashboard;


    public void setIsSecondPane(boolean isSecondPane) {
        this.isSecondPane = isSecondPane;
    }

    /**
     * This method is used for showing back button
     *
     * @param enableBackButton
     */
    public void showBackButtonEnabled(boolean enableBackButton) {
        if (mToolbar != null) {
            if (enableBackButton) {
                mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } else {
                mToolbar.setNavigationIcon(null);
            }
        }
    }


    /**
     * Method is used to update options menu & its onclick listener
     */
    public void invalidateOptionsMenu() {

        // This recomputes shouldShowFinalizeOption on every call, so setting it beforehand has no
        // lasting effect. Callers change the outcome through isEditMode and originalState instead.
        if (isEditMode) {
            shouldShowFinalizeOption = true;
        } else {
            shouldShowFinalizeOption = false;
        }

        // With a null fileType the menu is left as it was. Otherwise mToolbar must already be set.
        if (fileType != null) {
            // For type "0", annotation count alone decides, overriding edit mode.
            if (fileType.equals("0")) {
                if (checkAnnotCountInDoc() == 0) {
                    shouldShowFinalizeOption = false;
                    originalState = true;
                } else {
                    shouldShowFinalizeOption = true;
                    originalState = false;
                }
            }
            MenuItem menuFinalize = null;
            if (shouldShowFinalizeOption) {
                menuFinalize = mToolbar.getMenu().findItem(R.id.action_finalize_pdf);
                if (menuFinalize != null) {
                    menuFinalize.setVisible(true);
                    menuFinalize.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            beforeFinishSigning();
                            // Returning false leaves the click unconsumed, so normal menu handling
                            // still runs after beforeFinishSigning.
                            return false;
                        }
                    });
                }
            } else {
                menuFinalize = mToolbar.getMenu().findItem(R.id.action_finalize_pdf);
                if (menuFinalize != null) {
                    menuFinalize.setVisible(false);
                    menuFinalize.setOnMenuItemClickListener(null);
                }
            }
            // originalState hides the item even after it was shown above. The click listener stays
            // attached.
            if (originalState) {
                menuFinalize = mToolbar.getMenu().findItem(R.id.action_finalize_pdf);
                if (menuFinalize != null) {
                    menuFinalize.setVisible(false);
                }
            }
        }
        getFromPrefAsLong("KEY_ACCESS_CODE_DATE");

    }

    /**
     * this method is used for unselecting all the annotations
     */
    private void unselectAllAnnotations() {
        // Maps the screen point (-10, -10), just outside the view's top-left corner, to page space
        // and back, so the synthetic tap is meant to land on no annotation and the tool manager
        // drops its selection.
        double[] pagePointCoordinates = mPdfViewCtrl.convScreenPtToPagePt(-10, -10, mPageNum);
        mTargetPoint = new PointF();
        mTargetPoint.x = (float) pagePointCoordinates[0];
        mTargetPoint.y = (float) pagePointCoordinates[1];
        double[] screenPointValues = mPdfViewCtrl.convPagePtToScreenPt(mTargetPoint.x, mTargetPoint.y, mPageNum);
        float pointX = (float) screenPointValues[0];
        float pointY = (float) screenPointValues[1];

        MotionEvent motionEvent = MotionEvent.obtain(0, 0,
                MotionEvent.ACTION_UP, pointX, pointY, 0);

        ToolManager toolManager = (ToolManager) mPdfViewCtrl.getToolManager();
        toolManager.onSingleTapConfirmed(motionEvent);
    }

    private void exitFragmentGracefully(boolean upadteSyncStatus, Bundle bundle, int position) {
        mParentActivity.setLockNavigationDrawer(false);
        if (isSecondPane) {
            showBackButtonEnabled(false);
            if (upadteSyncStatus) {
                mParentActivity.showMasterPane(true, bundle);
            } else {
                mParentActivity.showMasterPane(false, null);
            }
            if (checkboxSelectLayout != null) {
                checkboxSelectLayout.setVisibility(View.GONE);
            }
            hideActionScrollView();
            if(launchActionScrollButton != null){
                launchActionScrollButton.setVisibility(View.VISIBLE);
            }


            // -1 is MATCH_PARENT for both width and height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.height = -1;
            mPdfViewCtrl.setLayoutParams(params);
            // Cleared before invalidateOptionsMenu so the finalize item follows the annotation
            // count rather than edit mode.
            isEditMode = false;
            invalidateOptionsMenu();
            // -1 means stay on the current tab.
            if (position != -1) {
                mParentActivity.goToDocumentsTab(position);
            }
        } else if (isOpenFromDashboard || isImportFromDashboard) {
            mParentActivity.finish();
        } else {
            mParentActivity.showOrHideUserDocsFragment(true);
            mParentActivity.clearAllSelectionFromDocumentList();
            if (position != -1) {
                mParentActivity.goToDocumentsTab(position);
            }
        }
    }


    /**
     * this method is used to checking annotation is added or not
     */
    private boolean isAnnotationAdded() {
        if (mPDFDoc != null) {
            try {
                // Pages are scanned only when the document reports changes. Page numbers run from
                // 1 to the count inclusive, and the first page with any annotation ends the scan.
                if (mPDFDoc.isModified()) {
                    int pageSize = mPDFDoc.getPageCount();

                    for (int i = 1; i <= pageSize; i++) {
                        int numAnnot;
                        numAnnot = mPDFDoc.getPage(i).getNumAnnots();
                        if (numAnnot > 0) {
                            return true;
                        }
                    }
                }
            } catch (PDFNetException e) {
                e.printStackTrace();
            }
        } else {
            // With no document this exits the fragment as a side effect and then reports false.
            exitFragmentGracefully(false, null, -1);
        }
        return false;
    }

    /**
     * This method is used for update the document upload/sync status
     */
    private void updateFileUploadSyncStatus() {

        // Stays -1 unless an existing draft row is updated below. Only a positive result makes the
        // exit pass true to showMasterPane.
        int updateSyncStatus = -1;
        Log.d("updateFileUploadSyncStatus", fileName + " " + currentUser + " ");

        File draftCopyFilePath = makeDraftCopy(new File(getTempDraftPathWithFile(fileName)));
        // The database and sync steps run only when a draft copy was made. The temp file is
        // deleted only once the copy exists on disk.
        if (draftCopyFilePath != null) {
            Log.v("", ":::draftCopy:" + draftCopyFilePath.exists() + draftCopyFilePath.getAbsolutePath());
            if (draftCopyFilePath.exists()) {
                File temp = new File(getTempDraftPathWithFile(fileName));
                temp.delete();
            }

            ContentValues updateSyncStatusValues = new ContentValues();

            long timeStamp = System.currentTimeMillis() / 1000;
            updateSyncStatusValues.put("draft_status", "1");
            // The first update doubles as an existence check. If no row matches, a new row is
            // inserted with draft_status "1"; if a row exists, the second update overwrites it
            // with "3".
            int rowAffected = mParentActivity.getContentResolver().update(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, updateSyncStatusValues,
                "doc_owner=? and doc_type=? and doc_file_name=?",
                new String[]{currentUser, "2", fileName});
            Log.i("ZenviRelLog", "affected rows: on back: " + rowAffected);
            String filePath = getAbsolutePathOfFile("2");
            File targetFile = new File(filePath, fileName);

            long fileSize = targetFile.length();
            // Integer division by 1024 runs first and truncates to whole KB, then float division
            // gives MB. For example, 1,572,864 bytes gives 1536, then "1.50"; anything under 1024
            // bytes gives "0.00", which is raised to "0.01" below. This local hides the fileSize
            // field, which is left unchanged.
            String file_size = String.format("%.2f", fileSize / 1024L / 1024.0F);
            if (file_size.equals("0.00")) {
                file_size = "0.01";
            }
            if (rowAffected == 0) {
                ContentValues uploadDocProcessValue = new ContentValues();
                uploadDocProcessValue.put("doc_file_name", fileName);
                uploadDocProcessValue.put("doc_upload_status", 0);
                uploadDocProcessValue.put("file_modified_time", timeStamp);
                uploadDocProcessValue.put("file_created_time", timeStamp);
                uploadDocProcessValue.put("doc_page_count", totalPageCount);
                uploadDocProcessValue.put("doc_file_size", file_size);
                uploadDocProcessValue.put("doc_owner", currentUser);
                uploadDocProcessValue.put("draft_status", "1");
                uploadDocProcessValue.put("doc_type", "2");
                uploadDocProcessValue.put("doc_source_file_id", checkFileNameExistAndGetFileId(fileName, "0"));

                mParentActivity.getContentResolver().insert(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, uploadDocProcessValue);
                Log.v("", ":::Record insert successfully:");

            } else if (rowAffected >= 1) {
                ContentValues updateSignSyncStatusValues = new ContentValues();
                updateSignSyncStatusValues.put("draft_status", "3");
                updateSignSyncStatusValues.put("file_modified_time", timeStamp);
                updateSignSyncStatusValues.put("doc_file_size", file_size);

                updateSyncStatus = mParentActivity.getContentResolver().update(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, updateSignSyncStatusValues,
                    "doc_owner=? and doc_type=? and doc_file_name=?",
                    new String[]{currentUser, "2", fileName});
            }

            deleteThirdPartySignature(fileName);
            UserDocuments.isSynchExecute = true;
            Intent intent = new Intent();
            intent.setAction("START_DRAFT_SYNC");
            ZenviRelUtil.sendLocalBroadcast(getActivity(), intent);
        }
        // Deselection and annotation removal run whether or not the copy succeeded. Position 1
        // then switches the documents tab on exit.
        unselectAllAnnotations();
        deleteAllAnnotations();
        if (updateSyncStatus > 0) {
            exitFragmentGracefully(true, null, 1);
        } else {
            exitFragmentGracefully(false, null, 1);
        }

    }

    /**
     * This method will work for placing checkbox
     *
     * @param checkboxPath
     */
    public void placeCheckbox(String checkboxPath) {
        Bitmap image_annotation1;
        int resourceID = getResources().getIdentifier(checkboxPath, "drawable", "com.zalvetra.zenvirel");
        shouldShowFinalizeOption = true;
        // Clearing originalState is what lets invalidateOptionsMenu show the finalize item for
        // non-"0" file types.
        originalState = false;
        image_annotation1 = BitmapFactory.decodeResource(getResources(), resourceID);
        String imagePath = "";
        try {
            // The PNG goes to app-private storage under the checkbox name, replacing any earlier
            // file. If it cannot be opened, imagePath stays empty and initImage still runs.
            FileOutputStream out = mParentActivity.openFileOutput(checkboxPath + ".png", Context.MODE_PRIVATE);
            image_annotation1.compress(Bitmap.CompressFormat.PNG, 100, out);
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            imagePath = mParentActivity.getFileStreamPath(checkboxPath + ".png").getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        initImage(imagePath, false);
        if (fileType.equals("2")) {
            isDraftModified = true;
        }
        invalidateOptionsMenu();

    }

    /**
     * This method will work for placing image
     *
     * @param imagePath
     */
    public void placeImage(String imagePath) {
        shouldShowFinalizeOption = true;
        originalState = false;
        initImage(imagePath, true);
        invalidateOptionsMenu();
        if (fileType.equals("2")) {
            isDraftModified = true;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Step 1: get text value
            Bundle bundle = data.getExtras();
            userText = bundle.getString("TextInitialsValue", "not available");
            textStyle = bundle.getString("TEXT_STYLE");
            // A missing colour extra falls back to palette index 2.
            textColor = ZenviRelConstant.COLORS_VALUE1[bundle.getInt("TextColor", 2)];
            isChangeDate = bundle.getBoolean("IS_CHANGE_DATE_REQUEST", false);
            dateFormatIndex = bundle.getInt("SEL_DATE_FORMAT", 0);
            float x = 0, y = 0;
            x = bundle.getFloat("PositionX");
            y = bundle.getFloat("PositionY");

            // Editing a date replaces the selected annotation. New text is placed at the screen
            // point from the old rect's x1 and y2, which is its upper-left corner when the rect is
            // normalised.
            if (isChangeDate) {
                if (mAnnot != null) {
                    Page page = null;
                    annotTypeForQuickMenu = "Date";
                    try {
                        page = mPdfViewCtrl.getDoc().getPage(mPageNum);
                        Rect rect_to_del_annot = mAnnot.getRect();
                        double rectX1 = rect_to_del_annot.getX1();
                        double rectY1 = rect_to_del_annot.getY1();
                        double rectX2 = rect_to_del_annot.getX2();
                        double rectY2 = rect_to_del_annot.getY2();
                        double coord1[] = mPdfViewCtrl.convPagePtToScreenPt(rectX1, rectY1, mPageNum);
                        double coord2[] = mPdfViewCtrl.convPagePtToScreenPt(rectX2, rectY2, mPageNum);
                        x = (float) coord1[0];
                        y = (float) coord2[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);

                    }
                    // Removal runs even if the coordinate lookup threw, in which case page may
                    // still be null.
                    removeAnnot(mAnnot, mPdfViewCtrl, page, mPageNum);
                }
            }
            // By now an edited date has already been removed, so empty text leaves nothing in its
            // place.
            if (userText != null && !userText.equals("")) {
                if (isChangeDate) {
                    // If either coordinate is 0, the previously saved static event is reused as
                    // the insertion point.
                    if (x != 0 && y != 0) {
                        savedMotionEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
                    }
                    insertText(userText, savedMotionEvent);
                    appendMetaDataToAnnotation(mAnnot, "DATE_FORMAT", dateFormatIndex + "");
                } else {
                    insertText(userText, null);
                }
                invalidateOptionsMenu();
                if (fileType.equals("2")) {
                    isDraftModified = true;
                }
            }

        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            displaySignature();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            displayFreestyleText();
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            new UploadFileTask().execute(new String[0]);
        }
        else if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                getSignEasyFolderIdForDropbox(fileName);
            }
        }
        else if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                Log.i("options", "open options menu");
                invalidateOptionsMenu();
            }
        }
        else if (requestCode == 106) {
            if (resultCode == Activity.RESULT_OK) {
                // Set before finishSigning so that call sees the passcode was used.
                usedSecondFactorAuthPasscode = true;
                finishSigning();
            }
        }
        else if (requestCode == 6) {
            if (resultCode == Activity.RESULT_OK) {
                getSignEasyFolderIdForDrive(fileName);
            }
        }
        else if (requestCode == 110) {
            // Request 110 is handled the same way as request 6.
            if (resultCode == Activity.RESULT_OK) {
                getSignEasyFolderIdForDrive(fileName);
            }
        }
        else if (requestCode == 5050 && resultCode == Activity.RESULT_OK) {
            Log.i("ZenviRelLog", "--------onactivityresult:-----requestCode == IMAGE_ACTIVITY");
            selectedImagePath = data.getExtras().getString("image_path");
            Log.i("ZenviRelLog", "---------ImagePath:" + selectedImagePath);
            if (selectedImagePath != null) {
                placeImage(selectedImagePath);
            }
        }
        else if (requestCode == 171 && signatureFragment != null) {
            signatureFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
