package com.zalvetra.zenvirel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import com.customfonts.RobotoRegular;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.dialogs.PDFSignatureDialog;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.util.HashMap;
import java.util.StringTokenizer;

import soldebex.Common.PDFNetException;
import soldebex.PDF.Annot;
import soldebex.PDF.Annots.FreeText;
import soldebex.PDF.PDFDoc;
import soldebex.PDF.PDFViewCtrl;
import soldebex.PDF.Page;
import soldebex.PDF.PageIterator;
import soldebex.SDF.Obj;

public class SignDocument extends Fragment implements
        View.OnClickListener, ToolManager.PreToolManagerListener, PDFViewCtrl.PageChangeListener,
        PDFViewCtrl.ThumbAsyncListener {
    private static Activity context = null;
    /**
     * Static, so captured sizes per signature type outlive this fragment and are shared by all
     * instances.
     */
    public static HashMap<String, Float[]> dimensionsCaptured = new HashMap<String, Float[]>();
    /**
     * Static annotation shared across instances. removeAnnot clears it.
     */
    public static Annot mAnnot = null;

    private int previousPageNumber;
    public Handler handler;

    private PDFViewCtrl mPdfViewCtrl;
    private LinearLayout containerLayout;
    View convertView;
    private LayoutInflater li;
    private PDFDoc mPDFDoc;

    private MainActivity mParentActivity;

    /**
     * Holds the views of one thumbnail, so the click handler can restyle them.
     */
    public class ViewHolder {
        RobotoRegular pageNo;
        FrameLayout thumbnailLayout;
        ImageView thumbnailBlueSelection;
    }

    public void loadThumbnailView() {

        li = LayoutInflater.from(mParentActivity);

        int count = mPdfViewCtrl.getPageCount();
        for (int i = 0; i < count; i++) {
            convertView = li.inflate(R.layout.thumbnail_layout, null);

            final ViewHolder holder = new ViewHolder();
            holder.pageNo = (RobotoRegular) convertView
                    .findViewById(R.id.pageNumber);
            holder.thumbnailLayout = (FrameLayout) convertView
                    .findViewById(R.id.thumbnailFrame);
            holder.thumbnailBlueSelection = (ImageView) convertView
                    .findViewById(R.id.thumbnailPage);
            holder.pageNo.setText("" + (i + 1));
            // Tags hold the 1-based page number, matching setCurrentPage in the click handler.
            holder.thumbnailLayout.setTag(i + 1);
            convertView.setTag(i + 1);
            final ViewHolder finalHolder = holder;
            // Captured per iteration, so each thumbnail opens its own page.
            final int finalI = i + 1;
            holder.thumbnailLayout.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {
                    mPdfViewCtrl.setCurrentPage(finalI);

                    finalHolder.thumbnailBlueSelection
                            .setBackgroundDrawable(getResources()
                                    .getDrawable(R.color.document_thumbnail_blue));

                    finalHolder.pageNo
                            .setTextColor(getResources().getColor(R.color.white));
                    finalHolder.pageNo.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.circle_white_outline));
                }
            });
            // Adding at index i keeps the thumbnails in page order.
            containerLayout.addView(convertView, i);

            // The first page starts highlighted.
            if (i == 0) {
                holder.thumbnailBlueSelection
                        .setBackgroundDrawable(getResources()
                                .getDrawable(R.color.document_thumbnail_blue));

                finalHolder.pageNo
                        .setTextColor(getResources().getColor(R.color.white));
                finalHolder.pageNo.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.circle_white_outline));
            }

        }

        View view = containerLayout.getChildAt(previousPageNumber);
        if (previousPageNumber == 0 && view != null) {

        }

    }

    /**
     * Launches the {@link PDFSignatureDialog} for a signature.
     */
    private void launchSignatureAction() {
        PDFSignatureDialog pdfSignatureDialog = new PDFSignatureDialog();
        pdfSignatureDialog.setContext(mParentActivity.getApplicationContext(),
                this);

        // The value 1 here and 2 in launchInitialsAction is what separates a signature request
        // from an initials request.
        pdfSignatureDialog.setSignatureOrInitials(1);

        pdfSignatureDialog.show(mParentActivity.getFragmentManager(),
                "signature");

    }

    /**
     * Launches the {@link PDFSignatureDialog} for initials.
     */
    private void launchInitialsAction() {
        PDFSignatureDialog pdfSignatureDialog = new PDFSignatureDialog();
        pdfSignatureDialog.setContext(mParentActivity.getApplicationContext(),
                this);

        pdfSignatureDialog.setSignatureOrInitials(2);

        pdfSignatureDialog.show(mParentActivity.getFragmentManager(),
                "initials");

    }

    private void launchTextAction() {
        new TextInitials();
        annotTypeForQuickMenu = "Others";
        Intent intent = new Intent("zenvirel.insert.text");


        // Increment before the annotation is created, so its NM id carries this new count. The
        // first use of a type stores 1.
        if (freeTextTypeCount.containsKey(annotTypeForQuickMenu)) {
            Integer count = freeTextTypeCount.get(annotTypeForQuickMenu);
            count++;
            freeTextTypeCount.put(annotTypeForQuickMenu, count);
        } else {
            freeTextTypeCount.put(annotTypeForQuickMenu, 1);
        }

        // On tablets the dialog reports back to this fragment through the target with request code
        // 1. On phones the request goes through the activity, so the result arrives at the
        // activity's onActivityResult.
        if(SignDocument.isTablet(SignDocument.context)) {
                android.support.v4.app.FragmentManager fm = mParentActivity.getSupportFragmentManager();
                TextAnnotationFragment textInitials = new TextAnnotationFragment();
                textInitials.setTargetFragment(this, 1);
                textInitials.show(fm, "");
            } else {
                getActivity().startActivityForResult(intent, 1);
            }

    }

    public void launchDateFormat(Bundle bundle) {


        if (isTablet(getActivityContext())){
            android.support.v4.app.FragmentManager fm = mParentActivity.getSupportFragmentManager();
            DateAnnotationFragment dateFormatDialog = new DateAnnotationFragment();
            dateFormatDialog.setArguments(bundle);
            dateFormatDialog.setTargetFragment(this, 1);
            dateFormatDialog.show(fm, "");
        }else {
            Intent intent = new Intent("zenvirel.insert.text");
            // Only the phone path marks the shared text screen as a date entry. This writes into
            // the caller's bundle.
            bundle.putBoolean("isDate", true);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, 1);
        }

    }

    private void launchFreestyleAction() {

        // Freestyle is limited to business and enterprise users. Others get the upgrade dialog
        // instead.
        if (CreditsManager.isBusinessUser(mParentActivity)
                || CreditsManager.isEnterpriseUser(mParentActivity)) {

            selectedFreestyle();

        } else {
            ZenviRelUtil.showUpdateDialog(mParentActivity, "feature_freestyle",
                    "Business");
        }

    }

    private Signature signatureFragment;

    private void selectedFreestyle() {

        // Clear any previous freestyle drawing before starting a new one.
        disposeFreestyleDrawing();

        Log.i("ZenviRelLog", "SignDocument#selectedFreestyle() hit.");

        // Set before the signature screen is shown, so that screen sees this type when it starts.
        Signature.signaturePersonType = 7;

        if (mParentActivity.isTablet()) {

            android.support.v4.app.FragmentManager fm = mParentActivity.getSupportFragmentManager();
            signatureFragment = new Signature();
            signatureFragment.setTargetFragment(this, 2);
            signatureFragment.show(fm, "");

        } else {
            Intent intent = new Intent(mParentActivity,
                    SignatureActivity.class);
            getActivity().startActivityForResult(intent, 2);
        }
    }
    
    /**
     * Allows users to insert a photo from the library onto the document
     */
    private void launchImageAction() {
        
        Intent intent = new Intent(mParentActivity, ImageGridActivity.class);
        // Request code 5050 identifies the image pick in the activity result.
        getActivity().startActivityForResult(intent, 5050);
    }

    private void fadeinFadeoutRotateToast(int flag) {

        ObjectAnimator fadein = ObjectAnimator.ofFloat(toastRotateAndClear,
                View.ALPHA, 1);
        ObjectAnimator fadeout = ObjectAnimator.ofFloat(toastRotateAndClear,
                View.ALPHA, 0);
        fadein.setDuration(400);
        fadeout.setDuration(400);

        fadeout.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                toastRotateAndClear.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        fadein.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                toastRotateAndClear.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        // Flag 0 fades out and sets GONE at the end, so the hidden view gives up its layout space.
        // Any other flag fades in and sets VISIBLE at the start, so the fade can be seen.
        if (flag == 0) {
            fadeout.start();
        } else {
            fadein.start();
        }
    }

    private void handleRotation() {
        int current_page_number = mPdfViewCtrl.getCurrentPage();
        if (mPDFDoc != null) {
            // Hold the document lock while reading and changing the page. The finally block
            // releases it even when PDFNet throws.
            mPdfViewCtrl.docLock(true);
            try {
                mPDFDoc.initSecurityHandler();
                // Page numbers are 1-based here, as in the thumbnails built by loadThumbnailView.
                Page current_page = mPDFDoc.getPage(current_page_number);
                int num_annot = current_page.getNumAnnots();
                // Only pages without annotations are rotated. Otherwise the user gets a toast and
                // the page is left unchanged.
                if (num_annot == 0) {
                    int original_rotation = current_page.getRotation();
                    int rotation = 0;

                    // Rotation values 0..3 are quarter turns; step back one quarter turn.
                    switch (original_rotation) {
                    case 0:
                        rotation = 3;
                        break;
                    case 1:
                        rotation = 0;
                        break;
                    case 2:
                        rotation = 1;
                        break;
                    case 3:
                        rotation = 2;
                        break;
                    }
                    current_page.setRotation(rotation);
                    mPdfViewCtrl.updatePageLayout();
                } else {
                    Toast toast = new Toast(mParentActivity);
                    toast.makeText(mParentActivity.getApplicationContext(),
                            R.string.annotated_doc_no_rotation,
                            toast.LENGTH_LONG).show();

                }

            } catch (PDFNetException ex) {
                ex.printStackTrace();
            } finally {
                mPdfViewCtrl.docUnlock();
            }
        }

    }

    private int checkAnnotCountInDoc() {
        int numannots = 0;
        try {
            if (mPdfViewCtrl != null) {
                if (mPdfViewCtrl.getDoc() != null) {
                    PageIterator pitr = mPdfViewCtrl.getDoc()
                            .getPageIterator();

                    while (pitr.hasNext()) {
                        Page page1 = (Page) pitr.next();
                        numannots = numannots + page1.getNumAnnots();

                    }
                }
            }
        } catch (Exception e) {
            // Any failure while counting reports 0 rather than a partial sum. A missing view or
            // document also gives 0.
            numannots = 0;
            e.printStackTrace();
        }

        return numannots;
    }

    /**
     * This method removes the annotation from the page.
     */
    private void removeAnnot(Annot annot, PDFViewCtrl pdfViewCtrl, Page page,
            int mPageNum) {
        try {

            // Acts on the static mAnnot. The view is refreshed before mAnnot is cleared, because
            // update still needs the annotation.
            page.annotRemove(mAnnot);
            pdfViewCtrl.update(mAnnot, mPageNum);
            mAnnot = null;
        } catch (PDFNetException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * This method appends the unique id with annotation type.
     *
     * @param stamp
     *
     */
    private void assignUniqueIdToStampAnnotations(Annot stamp) {
        try {
            Obj obj = stamp.getSDFObj();
            if (signatureType != null) {

                // The id is "type:count", for example "Others:1" for the first free text of that
                // type. The count must already be incremented for this annotation. A type missing
                // from the map gives "type:null".
                obj.putString("NM", signatureType + ":"
                        + String.valueOf(signatureTypeCount.get(signatureType)));
                Log.d("unique id",
                        "   " + obj.findObj("NM").getAsPDFText());

            }

        } catch (Exception ex) {

        }
    }

    private void assignUniqueIdToStampAnnotations(FreeText freeText, String annotType) {
        try {
            Obj obj = freeText.getSDFObj();
            if (annotType != null) {



                obj.putString("NM", annotType + ":"
                        + String.valueOf(freeTextTypeCount.get(annotType)));
                Log.d("unique id",
                        "   " + obj.findObj("NM").getAsPDFText());

            }

        } catch (Exception ex) {

        }
    }

    /**
     * This method saves the value for the corresponding key for the annotation
     *
     * @param Annot
     */

    private void appendMetaDataToAnnotation(Annot Annot, String selectedKey,
            String value) {
        if (selectedKey != null && value != null) {
            try {

                String updatedNMText;

                Obj obj = Annot.getSDFObj();

                String valueIfExists = fetchMetaDataFromAnnotationWithKey(
                        Annot, selectedKey);

                // For an existing key, the old value text is substituted within NM. Otherwise a
                // ",key:value" pair is appended.
                if (valueIfExists != null) // If annot contains the key. We
                                           // overwrite it.
                {
                    if (obj != null) {

                        String currentNMText = obj.findObj("NM").getAsPDFText();
                        Log.d("currentNMText",
                                "   " + currentNMText);

                        updatedNMText = currentNMText.replace(valueIfExists,
                                value);

                        obj.putString("NM", updatedNMText);

                    }
                } else {
                    if (obj != null) {

                        String currentNMText = obj.findObj("NM").getAsPDFText();
                        Log.d("currentNMText",
                                "   " + currentNMText);

                        updatedNMText = currentNMText + "," + selectedKey + ":"
                                + value;

                        obj.putString("NM", updatedNMText);

                        Log.d("updatedNMText",
                                "   " + obj.findObj("NM").getAsPDFText());

                    }

                }

            } catch (Exception ex) {

            }
        }
    }

    /**
     * Reads the value stored for the key in the annotation's NM entry, which
     * holds comma-separated key:value pairs.
     */
    private String fetchMetaDataFromAnnotationWithKey(Annot annot,
            String selectedKey) {

        String requiredValue = null;

        if (selectedKey == null) {
            return null;
        }

        try {
            Obj obj = annot.getSDFObj();
            if (obj != null) {
                // NM holds comma-separated key:value pairs, starting with the type:count id
                // written by assignUniqueIdToStampAnnotations.
                String currentNMText = obj.findObj("NM").getAsPDFText();
                Log.d("currentNMText", "   " + currentNMText);

                StringTokenizer pairTokenizer = new StringTokenizer(
                        currentNMText, ",");
                while (pairTokenizer.hasMoreTokens()) {
                    String pair = pairTokenizer.nextToken();

                    StringTokenizer keyValTokenizer = new StringTokenizer(pair,
                            ":");
                    while (keyValTokenizer.hasMoreTokens()) {
                        String key = keyValTokenizer.nextToken();
                        if (key.equals(selectedKey)) {
                            // If the key appears more than once, the value of the last match wins.
                            // A key with no value after it throws, and the exception is caught, so
                            // the value found so far is returned.
                            requiredValue = keyValTokenizer.nextToken();
                        }
                    }

                }

            }

        } catch (Exception ex) {

        }
        return requiredValue;
    }

    /**
     * This function finds the dimensions of the current stamp, if it was
     * already set, for this particular signature type.
     *
     * @param signatureType
     * @return the height and width of the annotation.
     *
     */

    private Float[] calculateDimensionsForNewStamp(String signatureType) {
        // The stored array itself is returned, so writing to it changes the cached size for that
        // type. Unknown types get a new {0, 0}.
        if (dimensionsCaptured.containsKey(signatureType)) {
            return dimensionsCaptured.get(signatureType);
        }

        return new Float[] { (float) 0.0, (float) 0.0 };

    }

    private boolean saveFileWithUnzipped(Context context, String userID,
            String docType, InputStream fis, String fileName) {

        boolean ret = false;
        FileOutputStream fos = null;

        // fos is always null here, so this only closes the caller's stream before failing.
        if (userID == null) {

            try {
                if (fos != null)
                    fos.close();
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        try {

            // Files go under an app-private folder per user, then into a subfolder chosen by
            // docType.
            File userDir = new File(context.getFilesDir(), userID);
            Boolean isDirSuccess = userDir.exists();
            if (!isDirSuccess)
                isDirSuccess = userDir.mkdirs();

            if (isDirSuccess) {

                String type = "";
                if (docType.equals("0")) {
                    type = "Original_documents";
                } else if (docType.equals("1")) {
                    type = "Signed_documents";
                } else if (docType.equals("2")) {
                    type = "Draft_documents";
                }

                File userDocDir = new File(userDir, type);
                isDirSuccess = userDocDir.exists();
                if (!isDirSuccess)
                    isDirSuccess = userDocDir.mkdir();

                if (isDirSuccess) {

                    String outputFilePath = userDocDir.getAbsolutePath() + "/"
                            + fileName;
                    String docDirPath = userDocDir.getCanonicalPath()
                            + File.separator;
                    // Compare against the canonical directory path plus a separator, so a fileName
                    // such as "../x" that resolves outside this folder is refused, and a sibling
                    // folder whose name only starts with the same text does not match.
                    if (!new File(outputFilePath).getCanonicalPath()
                            .startsWith(docDirPath)) {
                        return false;
                    }
                    Log.v("",
                            "::::downloadedFile outputFilePath : "
                                    + outputFilePath);

                    fos = new FileOutputStream(outputFilePath);
                    byte[] buffer = new byte[1024];
                    int count = 0, totalBytes = 0;

                    while ((count = fis.read(buffer)) > 0) {
                        totalBytes = totalBytes + count;
                        // Each file adds up to 50 points on top of totalProgress. The 50L forces
                        // long arithmetic, so totalBytes * 50 cannot overflow an int. For example,
                        // totalProgress 50, fileSize 2000 and 1000 bytes read gives 75. A fileSize
                        // of 0 throws ArithmeticException, which the generic catch turns into
                        // false.
                        progress = totalProgress + (((totalBytes * 50L) / fileSize));
                        fos.write(buffer, 0, count);
                        // The runnable reads the progress field when it runs, not when it is
                        // posted, so it may show a later value than this loop step.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress((int) progress);
                            }
                        });
                    }
                    ret = true;
                }

            }

        } catch (SocketException se) {
            se.printStackTrace();
            return false;
        }

        catch (FileNotFoundException fne) {
            fne.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    private long fileSize;
    private long progress;
    private long totalProgress;
    private LinearLayout toastRotateAndClear;
    private ProgressBar progressBar;

    private HashMap<String, Integer> signatureTypeCount;
    private HashMap<String, Integer> freeTextTypeCount;
    private String signatureType;

    private String annotTypeForQuickMenu;
}
