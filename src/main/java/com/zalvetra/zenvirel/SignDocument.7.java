package com.zalvetra.zenvirel;
import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import com.customfonts.RobotoRegular;
import com.zalvetra.zenvirel.dialogs.RenameDocDialog;
import com.zalvetra.zenvirel.dialogs.RenameDraftDialog;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.FileUtils;
import com.zalvetra.zenvirel.util.XmlUtil;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import soldebex.Common.PDFNetException;
import soldebex.PDF.Annot;
import soldebex.PDF.PDFDoc;
import soldebex.PDF.PDFDraw;
import soldebex.PDF.PDFViewCtrl;
import soldebex.PDF.Page;
import soldebex.PDF.PageIterator;
import soldebex.SDF.Obj;

/**
 * Editing screen for one document, shown as a support Fragment. It handles the action buttons,
 * keeps the page thumbnail strip in step with the PDF view, and renames or saves the file under
 * the current user's folders.
 */
public class SignDocument extends Fragment implements View.OnClickListener, ToolManager.PreToolManagerListener,PDFViewCtrl.PageChangeListener, PDFViewCtrl.ThumbAsyncListener {


    public static Annot mAnnot;
    private PDFViewCtrl mPdfViewCtrl;
    private PDFDoc mPDFDoc;

    public static int dateFormatIndex = -1;
    public static MotionEvent savedMotionEvent;
    public static boolean isThumbnailListVisible = true;



    private String userText;
    private int textColor;
    public static boolean isDraftModified = false;

    private String currentUser;
    private String userPassword;

    private String fileName;
    private String fileType;


    private boolean HAS_SIGNATURE_TYPE_SELF;
    private boolean HAS_SIGNATURE_TYPE_SECOND_PERSON;
    private boolean HAS_SIGNATURE_TYPE_THIRD_PERSON;
    private boolean HAS_FREESTYLE;

    private String FILE_FREESTYLE;
    private String annotTypeForQuickMenu;

    private HashMap<String, Integer> freeTextTypeCount;


    private LinearLayout containerLayout;
    private LinearLayout toastRotateAndClear;


    private MainActivity mParentActivity;

    private File mCurrentFile;
    private static Activity context = null;

    private ToolManager mToolManager;
    private Toolbar mToolbar;

    public SyncDocument syncDocument;

    private boolean shouldShowFinalizeOption;
    private boolean originalState;


    public static boolean isEditMode = false;
    private int mPageNum;
    private int previousPageNumber;

    private ScrollView scrollView;

    private RelativeLayout mCoachViewStep2;


    /**
     * Renames the file in the originals temp folder, then copies it to Original_documents under
     * the new name and starts a SyncDocument. If the name is already taken, it shows
     * RenameDocDialog so the user can pick another.
     */
    public void renameDoc(String newFileName) {
        Log.v("", ":::Called signdocument new filename:" + newFileName);
        // The duplicate check always uses the ".pdf" form, for example "Contract.docx" is checked
        // as "Contract.pdf". The file on disk still takes newFileName exactly as given.
        String withoutExtensionFileName = ZenviRelUtil.removeFileExtension(newFileName);
        String withPdfExtensionFileName = withoutExtensionFileName + ".pdf";
        Log.v("", ":::withPdfExtensionFileName :" + withPdfExtensionFileName);
        if (!checkFileNameExist(withPdfExtensionFileName)) {
            Log.v("", ":::renameDraftDoc suc:" + newFileName);
            boolean isFileRenamed = ZenviRelUtil.renameFile(getTempFilePath(fileName), getTempFilePath(newFileName));
            Log.v("", ":::isFileRenamed boolean value: " + isFileRenamed);
            Log.v("", ":::original filename: " + getTempFilePath(fileName));
            Log.v("", ":::new filename: " + getTempFilePath(newFileName));
            if (isFileRenamed) {
                Log.v("", "entererd is fileNema ");
                // fileName changes only after the rename succeeds. Until then, paths are built
                // from the old name.
                fileName = newFileName;
                File userDir = new File(mParentActivity.getFilesDir(), currentUser);
                if (!userDir.exists()) {
                    userDir.mkdirs();
                }
                File userDocDir = new File(userDir, "Original_documents");
                if (!userDocDir.exists()) {
                    userDocDir.mkdir();
                }
                String outputFilePath = userDocDir.getAbsolutePath() + "/" + fileName;
                File destinationFile = new File(outputFilePath);
                // After the rename this is the temp copy under the new name. It is deleted once
                // the copy to Original_documents has run.
                File sourceFile = new File(getTempFilePath(fileName));
                try {
                    FileUtils.copyFile(sourceFile, destinationFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Boolean deleteTemp = sourceFile.delete();
                Log.v("", ":::isFileRenamed success:");
                Log.v("ZenviRelLog", "temp file delete status: " + deleteTemp);
                if (mToolbar != null) {
                    mToolbar.setTitle(fileName);
                }
                SyncDocument syncDocument = new SyncDocument();
                syncDocument.execute(new String[]{currentUser, userPassword, fileName,
                        ZenviRelUtil.getCurrentApplicationVersion(context)});
            }
        } else {
            FragmentManager fm = mParentActivity.getFragmentManager();
            RenameDocDialog docRenameDialog = new RenameDocDialog();
            docRenameDialog.setCancelable(false);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(docRenameDialog, "rename_draft_file");
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state. The dialog is then not restored if the activity is recreated.
            ft.commitAllowingStateLoss();
            docRenameDialog.setFileName(fileName);
            docRenameDialog.setSignDocumentCallback(this);
        }
    }

    /**
     * Looks for a non-draft (doc_type "0") row owned by currentUser under three spellings: the
     * name as given, without its extension, and with ".pdf". A spelling counts as taken only when
     * exactly one row matches.
     */
    private boolean checkFileNameExist(String fileName) {
        boolean isFileExists = false;
        Log.v("", ":::checkDraftFileNameExist:" + fileName);
        Cursor cursor = mParentActivity.getContentResolver().query(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null,
                "doc_owner=? and doc_type=? and doc_file_name=?", new String[]{currentUser, "0", fileName}, null);
        Cursor cursorWithoutExtension = mParentActivity.getContentResolver().query(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null,
                "doc_owner=? and doc_type=? and doc_file_name=?",
                new String[]{currentUser, "0", ZenviRelUtil.removeFileExtension(fileName)}, null);
        Cursor cursorWithPdfExtension = mParentActivity.getContentResolver().query(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null,
                "doc_owner=? and doc_type=? and doc_file_name=?",
                new String[]{currentUser, "0", ZenviRelUtil.removeFileExtension(fileName) + ".pdf"}, null);
        if (cursor.getCount() == 1 || cursorWithoutExtension.getCount() == 1 || cursorWithPdfExtension.getCount() == 1) {
            isFileExists = true;
        }
        return isFileExists;
    }

    /**
     * Returns "" when no row matches or the id column is null, so callers never get null.
     */
    private String checkFileNameExistAndGetFileId(String FileName, String docType) {
        Log.v("", ":::checkDraftFileNameExist:" + FileName);
        String fileId = "";
        Cursor cursor = mParentActivity.getContentResolver().query(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null,
                "doc_owner=? and doc_type=? and doc_file_name=?", new String[]{currentUser, docType, FileName}, null);
        cursor.getColumnNames();
        if (cursor.moveToFirst()) {
            // drafts keep their id in the source file column
            String columnName;
            if (docType.equals("2")) {
                columnName = "doc_source_file_id";
            } else {
                columnName = "doc_file_id";
            }
            fileId = cursor.getString(cursor.getColumnIndex(columnName));
            if (fileId == null) {
                fileId = "";
            }
            Log.d("fileId", fileId);
        }
        return fileId;
    }

    /**
     * Builds files/<user>/Draft_documents/temp/<fileName> and creates the folders as a side
     * effect. Both saveDocument and renameDraftDoc rely on the folder existing.
     */
    private String getTempDraftPathWithFile(String fileName) {
        String fileDirectoryAbsolutePath = context.getFilesDir().getAbsolutePath();
        String draftPath = fileDirectoryAbsolutePath + "/" + currentUser + "/Draft_documents";
        File draftDirectory = new File(draftPath);
        if (!draftDirectory.exists()) {
            draftDirectory.mkdirs();
        }
        String tempDirPath = draftPath + "/temp";
        File tempDirectory = new File(tempDirPath);
        if (!tempDirectory.exists()) {
            tempDirectory.mkdirs();
        }
        return tempDirPath + "/" + fileName;
    }

    /**
     * Besides the lookup, every call also runs deleteThirdPartySignature with the same name. Only
     * a count of exactly one counts as taken.
     */
    private boolean checkDraftFileNameExist(String draftFileName) {
        Log.v("", ":::checkDraftFileNameExist:" + draftFileName);
        Cursor cursor = mParentActivity.getContentResolver().query(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null,
                "doc_owner=? and doc_type=? and doc_file_name=?", new String[]{currentUser, "2", draftFileName}, null);
        deleteThirdPartySignature(draftFileName);
        Log.v("", ":::checkDraftFileNameExist:" + cursor.getCount());
        return cursor.getCount() == 1;
    }

    /**
     * Builds files/<user>/Original_documents/temp/<filename>. The folders are created parent first
     * because mkdir() creates only the last level.
     */
    public String getTempFilePath(String filename) {
        File userDir = new File(mParentActivity.getFilesDir(), currentUser);
        if (!userDir.exists()) {
            userDir.mkdirs();
        }
        File userDocDir = new File(userDir, "Original_documents");
        if (!userDocDir.exists()) {
            userDocDir.mkdir();
        }
        File tempDir = new File(userDocDir, "temp");
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        String outputFilePath = tempDir.getAbsolutePath() + "/" + filename;
        return outputFilePath;
    }

    /**
     * saveDocument runs first so the current edits are in the temp draft file before that file is
     * renamed.
     */
    public void renameDraftDoc(String newDraftFileName) {
        Log.v("", ":::Called signdocument new filename:" + newDraftFileName);
        if (!checkDraftFileNameExist(newDraftFileName)) {
            saveDocument();
            Log.v("", ":::renameDraftDoc suc:" + newDraftFileName);
            boolean isFileRenamed = ZenviRelUtil.renameFile(getTempDraftPathWithFile(fileName),
                    getTempDraftPathWithFile(newDraftFileName));
            if (isFileRenamed) {
                new File(getTempDraftPathWithFile(newDraftFileName));
                fileName = newDraftFileName;
                Log.v("", ":::isFileRenamed success:");
                updateFileUploadSyncStatus();
            }
        } else {
            FragmentManager fm = mParentActivity.getFragmentManager();
            RenameDraftDialog draftRenameDialog = new RenameDraftDialog();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(draftRenameDialog, "rename_draft_file");
            ft.commitAllowingStateLoss();
            draftRenameDialog.setFileName(fileName);
            draftRenameDialog.setSignDocumentCallback(this);
        }
    }

    @Override
    public void onClick(View v) {
        Log.d("onClick", "Click" + System.currentTimeMillis());

        switch (v.getId()) {
            case R.id.rotate:
                handleRotation();
                break;
            case R.id.cancel:
                try {
                    // The clear alert is shown only when the current page has annotations.
                    // mPageNum comes from onPageChange.
                    if (mPDFDoc.getPage(mPageNum).getNumAnnots() > 0) {
                        showClearAnnotationAlert();
                    }
                } catch (PDFNetException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.sign_action_signature:
                AnnotEdit.stampType = "Others";
                launchSignatureAction();
                dismissCoachMark2(v);
                break;
            case R.id.sign_action_initials:
                launchInitialsAction();
                dismissCoachMark2(v);
                break;


            case R.id.sign_action_date:
                Date now = new Date();
                annotTypeForQuickMenu = "Date";
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                String response = sharedPreferences.getString("settings", "");


                // A textColor of 0 means no colour has been chosen yet, so the colour from
                // settings is used. getFontColorFromSettings returns an index into COLORS_VALUE1.
                if (textColor == 0) {
                    textColor = ZenviRelConstant.COLORS_VALUE1[getFontColorFromSettings(response)];
                }


                String dateFormatText;
                // dateFormatIndex -1 means the user has not picked a format here, so the stored
                // settings decide. An empty or missing setting falls back to the first display
                // format.
                if (dateFormatIndex == -1) {
                    dateFormatText = XmlUtil.parseConfiguration(response, "date_format", "default_settings");
                } else {
                    dateFormatText = ZenviRelConstant.FORMAT_DISPLAY_TEXTS[dateFormatIndex];

                }
                if (dateFormatText == null || dateFormatText.isEmpty()) {
                    dateFormatText = ZenviRelConstant.FORMAT_DISPLAY_TEXTS[0];
                }

                String format = DateFormat.findSuitablePattern(dateFormatText);
                SimpleDateFormat f = new SimpleDateFormat(format);
                String formattedDate = f.format(now);
                userText = formattedDate;

                insertText(userText, null);

                // The stored index can be -1 when the format came from settings.
                appendMetaDataToAnnotation(mAnnot, "DATE_FORMAT", "" + dateFormatIndex);

                // Counts placed annotations per quick-menu type, for example a second date makes
                // the "Date" entry 2.
                if (freeTextTypeCount.containsKey(annotTypeForQuickMenu)) {
                    freeTextTypeCount.put(annotTypeForQuickMenu, freeTextTypeCount.get(annotTypeForQuickMenu) + 1);
                } else {
                    freeTextTypeCount.put(annotTypeForQuickMenu, 1);
                }

                shouldShowFinalizeOption = true;
                originalState = false;
                invalidateOptionsMenu();
                isDraftModified = true;
                dismissCoachMark2(v);


                break;
            case R.id.sign_action_text:
                launchTextAction();

                dismissCoachMark2(v);
                break;
            case R.id.sign_action_freestyle:
                launchFreestyleAction();
                dismissCoachMark2(v);
                break;
            case R.id.sign_action_checkbox:
                launchCheckBoxLayout();
                dismissCoachMark2(v);
                break;
            case R.id.sign_action_image:
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 100. The coach mark is dismissed whether or not permission is
                    // already granted.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                } else {
                    launchImageAction();
                }
                dismissCoachMark2(v);
                break;
            case R.id.close_checkbox_option:
                hideCheckbox();
                break;
            case R.id.check:
                placeCheckbox("checkbox3");
                break;
            case R.id.bullet:
                placeCheckbox("checkbox2");
                break;
            case R.id.cross:
                placeCheckbox("checkbox1");
                break;
            case R.id.sign_action_launch:
                launchActionScrollView();
                mParentActivity.setLockNavigationDrawer(true);
                isEditMode = true;
                if (isThumbnailListVisible) {
                    animateThumbnail();

                }
                invalidateOptionsMenu();

                break;
            default:
                break;
        }

    }

    /**
     * The tutorial flag is written only when the coach view exists. commit() writes synchronously.
     */
    private void dismissCoachMark2(View v) {
        if (mCoachViewStep2 != null) {
            mCoachViewStep2.setVisibility(View.GONE);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            preferences.edit().putBoolean("SIGN_DOC_SECOND_TUTORIAL_SHOWN_4_0_0", true).commit();
        }

    }


    @Override
    public void onPageChange(int old_page, int cur_page, int state) {
        // Pages are numbered from one, while the thumbnail children are indexed from zero, hence
        // cur_page - 1 below.
        mPageNum = cur_page;
        // Centres the thumbnail in the strip. For example, scrollX 0 and width 600 give a centre
        // of 300. A child with left 500 and width 200 then scrolls by 100 + 500 - 300 = 300.
        if (cur_page > 2) {
            View v = containerLayout.getChildAt(cur_page - 1);
            if (v != null) {
                int center = scrollView.getScrollX() + scrollView.getWidth() / 2;
                int viewLeft = v.getLeft();
                int viewWidth = v.getWidth();
                scrollView.scrollBy((viewWidth / 2) + viewLeft - center, 0);
            }
        }
        // Resets the old thumbnail to its unselected style and marks the new one as selected.
        if (containerLayout.getChildAt(previousPageNumber) != null) {
            View previousPageView = containerLayout.getChildAt(previousPageNumber);
            previousPageView.findViewById(R.id.thumbnailPage).setBackgroundDrawable(getResources().getDrawable(R.color.white));

            ((RobotoRegular) previousPageView.findViewById(R.id.pageNumber)).setTextColor(getResources().getColor(R.color.app_background_color));

            previousPageView.findViewById(R.id.pageNumber).setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_blue_outline));

            View currentPageView = containerLayout.getChildAt(cur_page - 1);
            currentPageView.findViewById(R.id.thumbnailPage).setBackgroundDrawable(getResources().getDrawable(R.color.document_thumbnail_blue));

            ((RobotoRegular) currentPageView.findViewById(R.id.pageNumber)).setTextColor(getResources().getColor(R.color.white));

            currentPageView.findViewById(R.id.pageNumber).setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_white_outline));

        }
        // Stored zero-based to match containerLayout child indexes.
        previousPageNumber = old_page - 1;


    }

    @Override
    public void onThumbReceived(int pageNum, int[] thumbBuffer, int width, int height) {

    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        // Adding 0.5 rounds non-negative coordinates to the nearest pixel, for example 10.6
        // becomes 11.
        int x = (int) (e.getX() + 0.5);
        int y = (int) (e.getY() + 0.5);

        // Set before the tool check so the stamp type is current whichever tool handles the tap.
        AnnotEdit.stampType = annotTypeForQuickMenu;
        savedMotionEvent = e;

        if (mToolManager == null || mToolManager.getTool() == null)
            return false;

        if (mToolManager.getTool() instanceof Pan) {
            boolean hasAnnotation = false;
            try {
                // The read lock is always released in the finally block, even when the lookup
                // throws.
                mPdfViewCtrl.docLockRead();

                Annot annot = mPdfViewCtrl.getAnnotationAt(x, y);

                // The rotate/clear toast is shown only when the file type is not "1" and the tap
                // hit an annotation that is not valid.
                if (fileType != null && !fileType.equals("1") && annot != null && !annot.isValid()) {
                    fadeinFadeoutRotateToast(toastRotateAndClear.getVisibility());
                } else {
                    toastRotateAndClear.setVisibility(View.GONE);
                }
                mAnnot = annot;

                PDFViewCtrl.LinkInfo linkInfo = mPdfViewCtrl.getLinkAt(x, y);

                if ((annot != null && annot.isValid()) || (linkInfo != null)) {
                    hasAnnotation = true;

                    android.util.Log.v("", ":::mPDFDoc.pageCreate():" + annot.getType());
                    Page tempPage = mPDFDoc.pageCreate();
                    tempPage.annotPushBack(annot);
                    tempPage.setMediaBox(annot.getRect());
                    PDFDraw pdfDraw = new PDFDraw();
                    pdfDraw.getBitmap(tempPage);
                }


            } catch (Exception ex) {

            } finally {
                mPdfViewCtrl.docUnlockRead();
            }

            // A tap on empty space under Pan is consumed here and shows the action strip. Any
            // other tap returns false so the tool manager handles it.
            if (!hasAnnotation) {
                toggleToolbarsVisibility();
                return true;
            }

        }

        return false;

    }

    @Override
    public boolean onMove(MotionEvent e1, MotionEvent e2, float x_dist, float y_dist) {
        return false;
    }

    @Override
    public boolean onUp(MotionEvent e, int prior_event_type) {
        return false;
    }

    @Override
    public boolean onScaleBegin(float x, float y) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        return false;
    }

    private void toggleToolbarsVisibility() {
        scrollView.setVisibility(View.VISIBLE);
    }



    /**
     * Matches the configured colour name case-insensitively against colors_array_new. It falls
     * back to index 2 when there is no match. The index is used with COLORS_VALUE1, so the two
     * arrays must stay in the same order.
     */
    private int getFontColorFromSettings(String response) {
        String colorText = XmlUtil.parseConfiguration(response, "font_color", "default_settings");
        String[] stringArray = getResources().getStringArray(R.array.colors_array_new);
        for (int i = 0; i < stringArray.length; i++) {
            if (stringArray[i].equalsIgnoreCase(colorText)) {
                return i;
            }
        }
        return 2;
    }

    /**
     * Always writes to the temp draft path: in place when the open file is already that path,
     * otherwise as a copy there.
     */
    private void saveDocument() {
        if (mCurrentFile.getAbsolutePath().equalsIgnoreCase(getTempDraftPathWithFile(fileName))) {
            try {
                mPDFDoc.save(mCurrentFile.getAbsolutePath(), 1L, null);
            } catch (PDFNetException e) {
                e.printStackTrace();
            }
        } else {
            try {
                mPDFDoc.save(getTempDraftPathWithFile(fileName), 1L, null);
            } catch (PDFNetException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Flattens every annotation into its page content. Before each stamp is flattened, its NM name
     * records which kinds of signature the document holds.
     */
    private void flattenDocument(PDFDoc mPDFDoc) {

        try {
            // Must run before the page tree is read so that encrypted documents can be accessed.
            mPDFDoc.initSecurityHandler();

            PageIterator pitr = mPDFDoc.getPageIterator();
            while (pitr.hasNext()) {
                Page page = (Page) pitr.next();
                // Goes backwards because flattening removes the annotation from the page and
                // shifts the indexes after it.
                for (int j = page.getNumAnnots() - 1; j >= 0; j--) {
                    Annot annot = page.getAnnot(j);
                    if (annot != null) {
                        Obj obj = annot.getSDFObj();
                        if (annot.getType() == 12) {// Stamp

                            Log.d("Mixpanel check", "Stamp flattening");

                            Obj nameObj = obj.findObj("NM");
                            if (nameObj != null) {
                                String uniqueId = nameObj.getAsPDFText();
                                // The order matters: a name containing both "self" and
                                // "signature_1" counts only as self. The flags are set here and
                                // never cleared.
                                if (uniqueId.contains("self")) {
                                    Log.d("Mixpanel check", "found self");
                                    this.HAS_SIGNATURE_TYPE_SELF = true;
                                } else if (uniqueId.contains("signature_1")) {
                                    this.HAS_SIGNATURE_TYPE_SECOND_PERSON = true;
                                } else if (uniqueId.contains("signature_2")) {
                                    Log.d("Mixpanel check", "found other person");
                                    this.HAS_SIGNATURE_TYPE_THIRD_PERSON = true;
                                } else if (uniqueId.contains(FILE_FREESTYLE)) {
                                    this.HAS_FREESTYLE = true;
                                }
                            }
                        }
                    }
                    annot.flatten(page);

                }
            }
        } catch (PDFNetException e) {
            Log.d("Flatten error", e.getMessage() + "");
            e.printStackTrace();
        }
    }

}
