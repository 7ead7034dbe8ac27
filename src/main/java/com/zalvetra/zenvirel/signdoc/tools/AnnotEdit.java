package com.zalvetra.zenvirel.signdoc.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalvetra.zenvirel.ZenviRelConstant;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.MenuEntry;
import com.zalvetra.zenvirel.signdoc.DocumentEditFragment;
import com.zalvetra.zenvirel.signdoc.DocumentViewFragment;
import com.zalvetra.zenvirel.signdoc.RectPosition;
import com.zalvetra.zenvirel.signdoc.tools.freetext.FreeTextFont;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Annot;
import com.pdftron.pdf.ColorPt;
import com.pdftron.pdf.PDFDraw;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Page;
import com.pdftron.pdf.Rect;
import com.pdftron.pdf.annots.FreeText;
import com.pdftron.sdf.Obj;

import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Class to handle Annotation Selections
 */

public class AnnotEdit extends Tool {
    private Bitmap icon, icon_wrap;
    private float iconPadding;
    private float textSize = 36;
    public int textColor = 0;
    private boolean isFromUp = false;
    private float positionX, positionY;
    private int stamp_height, stamp_width;

    private final int e_ll = 0;
    // Annotation Rect control points layout:
    //
    //   ul---um---ur
    //   |          |
    //   ml   c     mr
    //   |          |
    //   ll---lm---lr

    private final int e_lm = 1; // annot corner and side control point ids
    private final int e_lr = 2;
    private final int e_mr = 3;
    private final int e_ur = 4;
    private final int e_um = 5;
    private final int e_ul = 6;
    private final int e_ml = 7;
    private int mEffCtrlPtId;
    private boolean skipOverlay = true;

    private final float mCtrlRadius;
    private PointF[] mCtrlPts;
    private PointF[] mCtrlPts_save;
    private Paint mPaint;
    private RectF mBBox;
    private RectF mTempRect;
    private boolean mModifiedAnnot;
    private boolean mCtrlPtsSet;
    private RectF mPageCropOnClientF;
    private boolean mAnnotIsSticky;
    private boolean mAnnotIsTextMarkup;
    private boolean mAnnotIsFreeText;
    private boolean mScaled;
    private boolean mUpFromStickyCreate;
    private boolean mUpFromStickyCreateDlgShown;

    // input parameters to menu
    public static FreeTextFont.Font font = FreeTextFont.Font.NORMAL;

    public static String stampType = "Others";
    private boolean isAnnotRemoved;

    private Typeface typeFace;
    private int type;
    private Bitmap sign;
    private float screenDensity;

    AnnotEdit(PDFViewCtrl ctrl) {
        super(ctrl);
        mCtrlRadius = convDp2Pix(10.5f);
        mCtrlPts = new PointF[8]; // Always 8 control points
        mCtrlPts_save = new PointF[8]; // Always 8 control points
        for (int i = 0; i < 8; ++i) {
            mCtrlPts[i] = new PointF();
            mCtrlPts_save[i] = new PointF();
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mBBox = new RectF();

        mTempRect = new RectF();
        mModifiedAnnot = false;
        mCtrlPtsSet = false;
        mAnnotIsSticky = false;
        mAnnotIsTextMarkup = false;
        mAnnotIsFreeText = false;
        mAnnotIsFreeText = false;
        mScaled = false;
        mUpFromStickyCreate = false;
        mUpFromStickyCreateDlgShown = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMenuTitles = new LinkedList<MenuEntry>();
        icon = BitmapFactory.decodeResource(
                mPDFView.getContext().getResources(),
                R.drawable.ic_circle_xml);
        icon_wrap = BitmapFactory.decodeResource(
                mPDFView.getContext().getResources(),
                R.drawable.ic_circle_wrap_xml);
        iconPadding = icon.getWidth() / 2;
        if (mAnnot != null) {
            try {
                mPDFView.docLockRead();
                type = (int) mAnnot.getType();
                screenDensity = mPDFView.getContext().getResources().getDisplayMetrics().density;
                textSize = mPDFView.getContext()
                        .getSharedPreferences(
                                "com_pdftron_pdfnet_pdfviewctrl_prefs_file", 0)
                        .getInt("annotation_freetext_font_size", 16);

                mAnnotIsSticky = type == Annot.e_Text;
                mAnnotIsFreeText = (type == Annot.e_FreeText);
                mAnnotIsTextMarkup = (type == Annot.e_Highlight
                        || type == Annot.e_Squiggly
                        || type == Annot.e_Underline
                        || type == Annot.e_StrikeOut);
                if (((mAnnot.isMarkup() && type != Annot.e_FreeText)
                        || type == Annot.e_Text) && type == Annot.e_Stamp) {
                    Page page = mPDFView.getDoc().pageCreate();
                    page.annotPushBack(mAnnot);
                    page.setMediaBox(mAnnot.getRect());
                    PDFDraw draw1 = new PDFDraw();
                    draw1.setPageTransparent(true);
                    sign = draw1.getBitmap(page); // for sign

                }

                if (mAnnotIsFreeText) {
                    FreeText freeText = new FreeText(mAnnot);
                    ColorPt colorPt = freeText.getTextColor();
                    textColor = Color.rgb((int) (colorPt.get(0) * 255), (int) (colorPt.get(1) * 255), (int) (colorPt.get(2) * 255));
                    textSize = (float) freeText.getFontSize();
                    //set typeface for freetext
                    setTypeFace();
                    mMenuTitles.add(new MenuEntry("font_decrease", "A-"));
                    mMenuTitles.add(new MenuEntry("font_increase", "A+"));
                    if (checkAnnotTypeAndUpdateMenu().equals("Date")) {
                        mMenuTitles.add(new MenuEntry("change_date", "Change Date"));
                    } else {
                        mMenuTitles.add(new MenuEntry("change_text", "Change Text"));
                    }

                }
                mMenuTitles.add(new MenuEntry("delete", getStringFromResId(R.string.qm_delete)));
                mPageCropOnClientF = buildPageBoundBoxOnClient(mAnnotPageNum);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mPDFView.docUnlockRead();
            }
        }
    }

    private void setTypeFace() {
        switch (font) {
            case NORMAL:
                typeFace = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
                break;
            case ITALIC:
                typeFace = Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC);
                break;
            case BOLD:
                typeFace = Typeface.createFromAsset(mPDFView.getContext().getAssets(), "fonts/qhb.ttf");
                break;
            default:
                typeFace = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
                break;
        }
    }

    void setUpFromStickyCreate() {
        mUpFromStickyCreate = true;
    }

    // Set the screen coordinates of the (4+4) control points.
    private void setCtrlPts() {
        mCtrlPtsSet = true;
        float ft, fb, fl, fr; // annot rect edges in page space
        float annotx1, annoty1, annotx2, annoty2, annotx3, annoty3, annotx4, annoty4,
                annotx5, annoty5, annotx6, annoty6, annotx7, annoty7, annotx8, annoty8;
        float fxorg = mPDFView.getScrollX();
        float fyorg = mPDFView.getScrollY();

        fl = (float) mAnnotBBox.left;
        fb = (float) mAnnotBBox.bottom;
        fr = (float) mAnnotBBox.right;
        ft = (float) mAnnotBBox.top;

        double screenPoints[];
        screenPoints = mPDFView.convPagePtToScreenPt(fl, ft, mAnnotPageNum);
        annotx1 = (float) (screenPoints[0] + fxorg);
        annoty1 = (float) (screenPoints[1] + fyorg);

        screenPoints = mPDFView.convPagePtToScreenPt((fl + fr) / 2f, ft, mAnnotPageNum);
        annotx2 = (float) (screenPoints[0] + fxorg);
        annoty2 = (float) (screenPoints[1] + fyorg);

        annotx3 = Math.min(annotx2, annotx1);
        annotx4 = Math.max(annotx2, annotx1);
        annoty3 = Math.min(annoty2, annoty1);
        annoty4 = Math.max(annoty2, annoty1);

        screenPoints = mPDFView.convPagePtToScreenPt(fr, ft, mAnnotPageNum);
        annotx1 = (float) (screenPoints[0] + fxorg);
        annoty1 = (float) (screenPoints[1] + fyorg);

        annotx2 = Math.min(annotx1, annotx3);
        annotx3 = Math.max(annotx1, annotx4);
        annoty2 = Math.min(annoty1, annoty3);
        annoty3 = Math.max(annoty1, annoty4);

        screenPoints = mPDFView.convPagePtToScreenPt(fr, (ft + fb) / 2f, mAnnotPageNum);
        annotx5 = (float) (screenPoints[0] + fxorg);
        annoty5 = (float) (screenPoints[1] + fyorg);

        annotx6 = Math.min(annotx5, annotx2);
        annotx7 = Math.max(annotx5, annotx3);
        annoty6 = Math.min(annoty5, annoty2);
        annoty7 = Math.max(annoty5, annoty3);

        screenPoints = mPDFView.convPagePtToScreenPt(fr, fb, mAnnotPageNum);
        annotx1 = (float) (screenPoints[0] + fxorg);
        annoty1 = (float) (screenPoints[1] + fyorg);

        annotx2 = Math.min(annotx1, annotx6);
        annotx3 = Math.max(annotx1, annotx7);
        annoty2 = Math.min(annoty1, annoty6);
        annoty3 = Math.max(annoty1, annoty7);

        screenPoints = mPDFView.convPagePtToScreenPt((fl + fr) / 2f, fb, mAnnotPageNum);
        annotx8 = (float) (screenPoints[0] + fxorg);
        annoty8 = (float) (screenPoints[1] + fyorg);

        annotx4 = Math.min(annotx8, annotx2);
        annotx5 = Math.max(annotx8, annotx3);
        annoty4 = Math.min(annoty8, annoty2);
        annoty5 = Math.max(annoty8, annoty3);

        screenPoints = mPDFView.convPagePtToScreenPt(fl, fb, mAnnotPageNum);
        annotx1 = (float) (screenPoints[0] + fxorg);
        annoty1 = (float) (screenPoints[1] + fyorg);

        annotx2 = Math.min(annotx1, annotx4);
        annotx3 = Math.max(annotx1, annotx5);
        annoty2 = Math.min(annoty1, annoty4);
        annoty3 = Math.max(annoty1, annoty5);

        screenPoints = mPDFView.convPagePtToScreenPt(fl, (ft + fb) / 2f, mAnnotPageNum);
        annotx6 = (float) (screenPoints[0] + fxorg);
        annoty6 = (float) (screenPoints[1] + fyorg);

        annotx7 = Math.min(annotx6, annotx2);
        annotx8 = Math.max(annotx6, annotx3);
        annoty7 = Math.min(annoty6, annoty2);
        annoty8 = Math.max(annoty6, annoty3);

        mCtrlPts[e_ll].x = annotx7;
        mCtrlPts[e_ll].y = annoty8;
        mCtrlPts[e_lm].x = (annotx7 + annotx8) / 2f;
        mCtrlPts[e_lm].y = annoty8;
        mCtrlPts[e_lr].x = annotx8;
        mCtrlPts[e_lr].y = annoty8;
        mCtrlPts[e_mr].x = annotx8;
        mCtrlPts[e_mr].y = (annoty8 + annoty7) / 2f;
        mCtrlPts[e_ur].x = annotx8;
        mCtrlPts[e_ur].y = annoty7;
        mCtrlPts[e_um].x = mCtrlPts[e_lm].x;
        mCtrlPts[e_um].y = annoty7;
        mCtrlPts[e_ul].x = annotx7;
        mCtrlPts[e_ul].y = annoty7;
        mCtrlPts[e_ml].x = annotx7;
        mCtrlPts[e_ml].y = (annoty8 + annoty7) / 2f;

        // bbox covers the control point circles
        mBBox.left = mCtrlPts[e_ul].x - mCtrlRadius;
        mBBox.top = mCtrlPts[e_ul].y - mCtrlRadius;
        mBBox.right = mCtrlPts[e_lr].x + mCtrlRadius;
        mBBox.bottom = mCtrlPts[e_lr].y + mCtrlRadius;

        // save calculated positions for reference during move
        for (int i = 0; i < 8; ++i) {
            mCtrlPts_save[i].set(mCtrlPts[i]);
        }
    }


    @Override
    public void onDraw(Canvas canvas, Matrix tfm) {
        try {
            float rectLeft = mCtrlPts[e_ul].x;
            float rectTop = mCtrlPts[e_ul].y;
            float rectRight = mCtrlPts[e_lr].x;
            float rectBottom = mCtrlPts[e_lr].y;

            float rectWidth = rectRight - rectLeft;
            float rectHeight = rectBottom - rectTop;

            // Draw annot rectangle
            if (mAnnot != null && rectWidth > 0 && rectHeight > 0) {
                drawAnnotBox(
                        rectLeft,
                        rectTop,
                        rectRight,
                        rectBottom,
                        canvas);

                if (type == Annot.e_FreeText) {
                    try {
                        if (!skipOverlay) {
                            canvas = drawTextOnCanvas(canvas,
                                    mAnnot.getContents(), textSize,
                                    rectLeft, rectTop, rectRight, rectBottom, (float) mPDFView.getZoom());
                        }
                    } catch (PDFNetException e) {
                        e.printStackTrace();
                    }
                }
                if (type == Annot.e_Stamp && !skipOverlay) {
                    // draw stamp annotation
                    Paint paint = new Paint();
                    paint.setAntiAlias(false);
                    paint.setFilterBitmap(false);
                    int pageRotation = mPDFView.getDoc().getPage(mAnnotPageNum).getRotation();
                    Matrix matrix = new Matrix();
                    switch (pageRotation) {
                        case 1:
                            matrix.postRotate(90);
                            break;
                        case 2:
                            matrix.postRotate(180);
                            break;
                        case 3:
                            matrix.postRotate(270);
                            break;
                        default:
                            matrix.postRotate(0);
                            break;
                    }
                    Bitmap rotated = Bitmap.createBitmap(sign, 0, 0, sign.getWidth(), sign.getHeight(), matrix, true);
                    rotated = resizeImage(rotated, (int) rectWidth, (int) rectHeight);
                    canvas.drawBitmap(rotated,
                            rectLeft, rectTop, paint);
                }

                if (!mAnnotIsSticky && !mAnnotIsTextMarkup) {
                    Log.v("Motion 1", "::::draw corner");
                    mPaint = new Paint();
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(mPDFView.getResources().getColor(R.color.control_point_fill));
                    if (type == Annot.e_FreeText || type == Annot.e_Text) {
                        canvas.drawBitmap(icon_wrap, rectRight - iconPadding, rectBottom - iconPadding, mPaint);

                    } else {
                        canvas.drawBitmap(icon, rectRight - iconPadding, rectBottom - iconPadding, mPaint);

                    }
                    mPDFView.invalidate();
                    mPaint.setColor(mPDFView.getResources().getColor(R.color.control_point_stroke));
                    mPaint.setStyle(Paint.Style.STROKE);
                }

            }

            super.onDraw(canvas, tfm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawAnnotBox(float left, float top, float right, float bottom, Canvas canvas) {
        float shift = 0;

        if (type == Annot.e_FreeText) { // extra margin around free text annotations
            shift = mPDFView.getResources().getDimension(R.dimen.cp_margin_free_text_annot_view) / screenDensity;
        }

        left -= shift;
        top -= shift;

        mPaint.setColor(mPDFView.getResources().getColor(R.color.annot_bg_fill));
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(mPDFView.getResources().getColor(R.color.annot_bg_stroke));
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left, top, right, bottom, mPaint);
    }

    private Canvas drawTextOnCanvas(Canvas original, String text, float size, float rectLeft, float rectTop, float rectRight, float rectBottom, float zoom) throws PDFNetException {
        AppCompatTextView tv = new AppCompatTextView(mPDFView.getContext());
        tv.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        if (textColor != 0) {
            tv.setTextColor(textColor);
        }
        tv.setText(text);
        tv.setTypeface(typeFace == null ? Typeface.SANS_SERIF : typeFace);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * zoom);
        tv.setDrawingCacheEnabled(true);

        int textBoxWidth = (int) (rectRight - rectLeft);
        int textBoxHeight = (int) (rectBottom - rectTop);

        try {
            tv.measure(View.MeasureSpec.makeMeasureSpec(textBoxWidth,
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                    textBoxHeight, View.MeasureSpec.EXACTLY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

        float height = Math.abs(tv.getPaint().getFontMetrics().top - tv.getPaint().getFontMetrics().ascent);
        float more = tv.getTextSize() * 0.1f;
        original.drawBitmap(tv.getDrawingCache(), rectLeft, rectTop - height - more, null);
        tv.setDrawingCacheEnabled(false);

        return original;
    }

    private Bitmap resizeImage(Bitmap real, int pdfImageWidth, int imageHeight) {
        Bitmap bm = null;
        try {
            Log.v("Motion 1", "::imageHeight:" + imageHeight);
            int pdfImageArea = (pdfImageWidth * imageHeight);
            int proportionalImageWidth = pdfImageArea / imageHeight;
            int proportionalImageHeight = imageHeight;

            // if proportionalImageWidth area issues prevent this from working.
            if (proportionalImageWidth > pdfImageWidth) {
                proportionalImageHeight = pdfImageArea / pdfImageWidth;
                proportionalImageWidth = pdfImageWidth;
            }

            // if proportionalImageWidth is too large, fit to
            // pdfImageWidth
            if (proportionalImageWidth > pdfImageWidth) {
                proportionalImageWidth = pdfImageWidth;
            }

            // if proportionalImageHeight > Height is too large, fit to
            // imageHeight
            if (proportionalImageHeight > imageHeight) {
                proportionalImageHeight = imageHeight;
            }
            pdfImageWidth = proportionalImageWidth;
            imageHeight = proportionalImageHeight;
            bm = Bitmap.createScaledBitmap(real, pdfImageWidth, imageHeight,
                    false);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        super.onSingleTapConfirmed(e);
        int x = (int) (e.getX() + 0.5);
        int y = (int) (e.getY() + 0.5);

        if (mAnnot != null) {
            Annot neighborAnnot = mPDFView.getAnnotationAt(x, y);

            DocumentEditFragment.Companion.setMAnnot(neighborAnnot);
            if (!mAnnot.equals(neighborAnnot) && !mUpFromStickyCreate) {
                mAnnot = null;
                mNextToolMode = mCurrentDefaultToolMode;
                setCtrlPts();
                mPDFView.invalidate(
                        (int) Math.floor(mBBox.left),
                        (int) Math.floor(mBBox.top),
                        (int) Math.ceil(mBBox.right),
                        (int) Math.ceil(mBBox.bottom));
                return true;
            } else {
                mNextToolMode = 2;
                setCtrlPts();
                mPDFView.invalidate(
                        (int) Math.floor(mBBox.left),
                        (int) Math.floor(mBBox.top),
                        (int) Math.ceil(mBBox.right),
                        (int) Math.ceil(mBBox.bottom));
                if (!mUpFromStickyCreate) {
                    if ((type == Annot.e_Stamp || type == Annot.e_FreeText) && mMenuTitles.size() == 0) {
                        mMenuTitles.add(new MenuEntry("delete", getStringFromResId(R.string.qm_delete)));
                        if (checkAnnotTypeAndUpdateMenu().equals("Date")) {
                            mMenuTitles.add(new MenuEntry("change_date", "Change Date"));
                        } else if (checkAnnotTypeAndUpdateMenu().equals("Others")) {
                            mMenuTitles.add(new MenuEntry("font_decrease", "A-"));
                            mMenuTitles.add(new MenuEntry("font_increase", "A+"));
                        }
                    }

                    showMenu(mMenuTitles, getAnnotRect(), false);
                }
            }
        } else {
            // Didn't tap on an annotation.
            mNextToolMode = 1;
        }
        return false;
    }

    @Override
    public void onPageTurning(int old_page, int cur_page) {
        super.onPageTurning(old_page, cur_page);
        //reset do not edit same annotation, when go to another page
        mNextToolMode = 1;
    }

    // handles QuickMenu events
    @Override
    protected void onQuickMenuClicked(int option, String id) {
        super.onQuickMenuClicked(option, id);
        if (mAnnot != null) {
            try {
                mPDFView.docLock(true);
                switch (id.toLowerCase()) {
                    case "font_decrease":
                        if (textSize - 5 < 10) {
                            return;
                        } else {
                            textSize = textSize - 5;
                        }
                        FreeText freeText1 = new FreeText(mAnnot);
                        freeText1.setFontSize(textSize);
                        DocumentEditFragment.Companion.setDateAnnotationSize((int) textSize);
                        freeText1.refreshAppearance();
                        buildAnnotBBox();
                        mPDFView.update(mAnnot, mAnnotPageNum);
                        showMenu(mMenuTitles, getAnnotRect(), false);
                        break;
                    case "font_increase":
                        textSize = textSize + 5;
                        FreeText freeText2 = new FreeText(mAnnot);
                        freeText2.setFontSize(textSize);
                        DocumentEditFragment.Companion.setDateAnnotationSize((int) textSize);
                        freeText2.refreshAppearance();
                        buildAnnotBBox();
                        mPDFView.update(mAnnot, mAnnotPageNum);
                        showMenu(mMenuTitles, getAnnotRect(), false);
                        break;
                    case "change_date":
                        int format = -1;
                        try {
                            String dateFormatString = fetchMetaDateFromAnnotationWithKey(mAnnot);
                            if (dateFormatString != null) {
                                format = Integer.parseInt(dateFormatString);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("IS_CHANGE_DATE_REQUEST", true);
                        bundle.putFloat("text_size", textSize);
                        bundle.putInt("TextColor", textColor);
                        bundle.putInt("SEL_DATE_FORMAT", format);
                        bundle.putString("SEL_DATE", mAnnot.getContents());
                        bundle.putParcelable("ANNOT_POSITION", new RectPosition(mAnnot.getRect()));
                        DocumentEditFragment.Companion.getInstance().setPageNumber(mAnnotPageNum);
                        DocumentEditFragment.Companion.getInstance().launchDateFormat(bundle);
                        break;
                    case "change_text":
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("IS_CHANGE_TEXT_REQUEST", true);
                        bundle1.putInt("TextColor", textColor);
                        bundle1.putString("TextHistory", mAnnot.getContents());
                        bundle1.putParcelable("ANNOT_POSITION", new RectPosition(mAnnot.getRect()));
                        DocumentEditFragment.Companion.getInstance().setPageNumber(mAnnotPageNum);
                        DocumentEditFragment.Companion.getInstance().onTextClick(bundle1);
                        break;
                    case "delete":
                        mNextToolMode = mCurrentDefaultToolMode;
                        mPDFView.getDoc().getPage(mAnnotPageNum).annotRemove(mAnnot);
                        DocumentEditFragment.Companion.setDraftModified(true);
                        DocumentViewFragment.Companion.getActivityContext().invalidateOptionsMenu();
                        if (DocumentEditFragment.Companion.getInstance() != null)
                            DocumentEditFragment.Companion.getInstance().invalidateOptionsMenu();
                        mPDFView.update(mAnnot, mAnnotPageNum);
                        mAnnot = null;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mPDFView.docUnlock();
            }
        } else {
            // Didn't tap on an annotation.
            mNextToolMode = 1;
        }
    }

    // Commit the moved or resized annotation
    @Override
    public boolean onUp(MotionEvent e, PDFViewCtrl.PriorEventMode priorEventMode) {
        super.onUp(e, priorEventMode);
        long currentTime = System.currentTimeMillis();
        Log.v("Motion 1", "Motion Up");
        DocumentEditFragment.Companion.setSavedMotionEvent(e);
        positionX = e.getX();
        positionY = e.getY();
        Log.v("toolbar", "on up : " + positionX);
        isFromUp = true;

        if (mUpFromStickyCreateDlgShown) {
            return false;
        }
        skipOverlay = true;
        mPDFView.postInvalidate();
        mNextToolMode = 2;
        mScaled = false;

        if (mAnnot == null || (
                !mModifiedAnnot && mCtrlPtsSet &&
                        priorEventMode != PDFViewCtrl.PriorEventMode.SCROLLING &&
                        priorEventMode != PDFViewCtrl.PriorEventMode.PINCH &&
                        priorEventMode != PDFViewCtrl.PriorEventMode.DOUBLE_TAP)) {
            Log.d(" Time", " onUp" + (System.currentTimeMillis() - currentTime));
            return false;
        }

        if (!mCtrlPtsSet) {
            setCtrlPts();
        }

        try {
            mPDFView.docLock(true);
            if (mModifiedAnnot) {
                try {
                    isAnnotRemoved = false;
                    Log.v("Motion 1", "::::: before : ");
                    mPDFView.getDoc().getPage(mAnnotPageNum).annotInsert(0, mAnnot);
                    mPDFView.update(mAnnot, mAnnotPageNum);
                    Log.v("Motion 1", ":::::end ::" + mAnnot.getAppearance().getType());
                } catch (PDFNetException er) {
                    er.printStackTrace();
                }
                mModifiedAnnot = false;
                Log.v("Motion 1", "::::mModifiedAnnot true");
                Log.v("Motion 1", "::::mModifiedAnnot true");

                double fx1 = mCtrlPts[e_ul].x - mPDFView.getScrollX();
                double fy1 = mCtrlPts[e_ul].y - mPDFView.getScrollY();

                double fx2 = mCtrlPts[e_lr].x - mPDFView.getScrollX();
                double fy2 = mCtrlPts[e_lr].y - mPDFView.getScrollY();


                Log.v("Motion 1", "mCtrlPts[e_ul].x " + mCtrlPts[e_ul].x);
                Log.v("Motion 1", "mCtrlPts[e_ul].y " + mCtrlPts[e_ul].y);
                Log.v("Motion 1", "mCtrlPts[e_lr].x " + mCtrlPts[e_lr].x);
                Log.v("Motion 1", "mCtrlPts[e_lr].y " + mCtrlPts[e_lr].y);
                Log.v("Motion 1", "getScrollX() " + mPDFView.getScrollX());
                Log.v("Motion 1", "mCtrlPts[e_lr].y " + mPDFView.getScrollY());


                double pts1[] = mPDFView.convScreenPtToPagePt(fx1, fy1, mAnnotPageNum);
                double pts2[] = mPDFView.convScreenPtToPagePt(fx2, fy2, mAnnotPageNum);

                Log.v("Motion 1", ":::::::::pts1[0]," + pts1[0] + " pts1[1]," + pts1[1] + " pts2[0]," + pts2[0] + " pts2[1]," + pts2[1]);
                com.pdftron.pdf.Rect r = new com.pdftron.pdf.Rect(pts1[0], pts1[1], pts2[0], pts2[1]);
                r.normalize();

                com.pdftron.pdf.Rect r_save = mAnnot.getRect();
                double pts1_save[] = mPDFView.convPagePtToScreenPt(r_save.getX1(), r_save.getY1(), mAnnotPageNum);
                double pts2_save[] = mPDFView.convPagePtToScreenPt(r_save.getX2(), r_save.getY2(), mAnnotPageNum);

                com.pdftron.pdf.Rect r_real = new com.pdftron.pdf.Rect(pts1_save[0], pts1_save[1], pts2_save[0], pts2_save[1]);
                r_real.normalize();
                stamp_height = (int) r.getHeight();
                stamp_width = (int) r.getWidth();
                // record the new size of signature stamps
                checkSignatureTypeAndUpdateDimensions();
                mAnnot.resize(r);
                // non-stamp annotations are handled as free text
                if (mAnnot.getType() != Annot.e_Stamp) {
                    try {
                        mPDFView.docLock(true);
                        FreeText freeText = new FreeText(mAnnot);
                        freeText.setFontSize(textSize);
                        freeText.setContents(mAnnot.getContents());
                        Log.v("Calculations", "Final dateAnnotationSize" + textSize);
                        freeText.resize(r);
                        freeText.refreshAppearance();
                        buildAnnotBBox();
                        setCtrlPts();
                        mPDFView.update(mAnnot, mAnnotPageNum);
                        showMenu(mMenuTitles, getAnnotRect(), false);
                    } catch (Exception e1) {

                    } finally {
                        mPDFView.docUnlock();
                    }

                }

                buildAnnotBBox();
                mPDFView.update(r_real);
                mPDFView.update(mAnnot, mAnnotPageNum);
            } else if (priorEventMode == PDFViewCtrl.PriorEventMode.PINCH ||
                    priorEventMode == PDFViewCtrl.PriorEventMode.DOUBLE_TAP) {
                setCtrlPts();
            }
        } catch (Exception e1) {
        } finally {
            mPDFView.docUnlock();
        }
        if (priorEventMode == PDFViewCtrl.PriorEventMode.SCROLLING ||
                priorEventMode == PDFViewCtrl.PriorEventMode.PINCH ||
                priorEventMode == PDFViewCtrl.PriorEventMode.DOUBLE_TAP ||
                priorEventMode == PDFViewCtrl.PriorEventMode.FLING) {
            showMenu(mMenuTitles, getAnnotRect(), false);
        }

        mPDFView.waitForRendering(); // wait till rendering is finished
        if (priorEventMode == PDFViewCtrl.PriorEventMode.SCROLLING ||
                priorEventMode == PDFViewCtrl.PriorEventMode.FLING) {
            Log.d(" Time", " onUp" + (System.currentTimeMillis() - currentTime));
            return true;
        }
        Log.d(" Time", " onUp" + (System.currentTimeMillis() - currentTime));
        return false;
    }


    private String fetchMetaDateFromAnnotationWithKey(Annot mAnnot) {
        String currentMetaDate = "";
        try {
            Obj mAnnotObj = mAnnot.getSDFObj();
            if (mAnnotObj != null) {
                Obj mAnnotNM = mAnnotObj.findObj("NM");
                String currentNMText = mAnnotNM.getAsPDFText();
                Log.d("currentNMText", "   " + currentNMText);

                StringTokenizer text2Tokens = new StringTokenizer(currentNMText, ",");
                while (text2Tokens.hasMoreTokens()) {
                    String token = text2Tokens.nextToken();
                    StringTokenizer text2Token = new StringTokenizer(token, ":");
                    while (text2Token.hasMoreTokens()) {
                        if (text2Token.nextToken().equals("DATE_FORMAT"))
                            currentMetaDate = text2Token.nextToken();
                    }
                }
            }
        } catch (Exception e) {
        }
        return currentMetaDate;
    }

    @Override
    public boolean onScaleEnd(float x, float y) {
        super.onScaleEnd(x, y);
        if (mAnnot != null) {
            mScaled = true;
            setCtrlPts();
        }
        return false;
    }

    @Override
    public boolean onFlingStop() {
        super.onFlingStop();
        Log.v("Motion 1", "FlingStop");
        long currentTime = System.currentTimeMillis();
        if (mAnnot != null) {
            if (!mCtrlPtsSet)
                setCtrlPts();
            mPDFView.invalidate(
                    (int) Math.floor(mBBox.left),
                    (int) Math.floor(mBBox.top),
                    (int) Math.ceil(mBBox.right),
                    (int) Math.ceil(mBBox.bottom));
        }
        Log.d(" Time", " onFlingStop" + (System.currentTimeMillis() - currentTime));
        return false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mAnnot != null) {
            int pagePresentationMode = mPDFView.getPagePresentationMode();
            // if the viewer is not in a continuous page mode and the selected
            // annotation is not on the current page, cancel annotation select.
            if ((mPDFView.isContinuousPagePresentationMode(pagePresentationMode) || mAnnotPageNum == mPDFView.getCurrentPage())) {
                setCtrlPts();
                if (isMenuShown() && changed) {
                    closeMenu();
                    showMenu(mMenuTitles, getAnnotRect(), false);
                }
            } else {
                mAnnot = null;
                mNextToolMode = 1;
                setCtrlPts();
                mEffCtrlPtId = -1;
                if (isMenuShown()) {
                    closeMenu();
                }
            }
        }
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        super.onLongPress(e);
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (mAnnot != null) {
            if (Math.abs(t - oldt) <= 1 && !isMenuShown()) {
                // show the menu again once vertical scrolling has settled
                showMenu(mMenuTitles, getAnnotRect(), false);
            }
        }
    }

    // onDown - handle control point selection
    @Override
    public boolean onDown(MotionEvent e) {
        super.onDown(e);
        long currentTime = System.currentTimeMillis();
        Log.v("Motion 1", "onDown");

        float evx = e.getX() + mPDFView.getScrollX();
        float evy = e.getY() + mPDFView.getScrollY();

        mEffCtrlPtId = -1;
        float mindlen = mCtrlRadius * 2.25f;
        float mindownd = -1;
        for (int i = 0; i < 8; i++) {
            if (!mAnnotIsSticky && !mAnnotIsTextMarkup) {
                float mdx = mCtrlPts[i].x;
                float mdy = mCtrlPts[i].y;
                float dx = evx - mdx;
                float dy = evy - mdy;
                float dlen = (float) Math.sqrt(dx * dx + dy * dy);
                if (dlen <= mindlen && (dlen < mindownd || mindownd < 0)) {
                    mindownd = dlen;
                    mEffCtrlPtId = i;
                }
            }
            mCtrlPts_save[i].set(mCtrlPts[i]);
        }

        if (!mAnnotIsTextMarkup && mEffCtrlPtId < 0 && mBBox.contains(evx, evy)) {
            // allow moving by clicking inside
            mEffCtrlPtId = 8;
        }

        if (mAnnot != null) {
            mPageCropOnClientF = buildPageBoundBoxOnClient(mAnnotPageNum);
        }
        Log.d(" Time", " onDown" + (System.currentTimeMillis() - currentTime));
        return false;
    }

    // Keeps annot bbox (in floats) in bound of page
    // crop rect on client
    private boolean boundCornerCtrlPts(float mvx, float mvy, boolean keep_ratio) {
        boolean bounded = false;
        if (mPageCropOnClientF == null) {
            return false;
        }

        final float ox = mCtrlPts[e_lr].x - mCtrlPts[e_ll].x;
        final float oy = mCtrlPts[e_ll].y - mCtrlPts[e_ul].y;
        if (mCtrlPts[e_ll].x < mPageCropOnClientF.left && mvx < 0) {
            mCtrlPts[e_ll].x = mPageCropOnClientF.left;
            mCtrlPts[e_ul].x = mCtrlPts[e_ll].x;
            if (keep_ratio) {
                mCtrlPts[e_lr].x = mCtrlPts[e_ll].x + ox;
                mCtrlPts[e_ur].x = mCtrlPts[e_lr].x;
            }
            bounded = true;
        } else if (mCtrlPts[e_lr].x > mPageCropOnClientF.right && mvx > 0) {
            mCtrlPts[e_lr].x = mPageCropOnClientF.right;
            mCtrlPts[e_ur].x = mCtrlPts[e_lr].x;
            if (keep_ratio) {
                mCtrlPts[e_ll].x = mCtrlPts[e_lr].x - ox;
                mCtrlPts[e_ul].x = mCtrlPts[e_ll].x;
            }
            bounded = true;
        }

        if (mCtrlPts[e_ll].y > mPageCropOnClientF.bottom && mvy > 0) {
            mCtrlPts[e_ll].y = mPageCropOnClientF.bottom;
            mCtrlPts[e_lr].y = mCtrlPts[e_ll].y;
            if (keep_ratio) {
                mCtrlPts[e_ul].y = mCtrlPts[e_ll].y - oy;
                mCtrlPts[e_ur].y = mCtrlPts[e_ul].y;
            }
            bounded = true;
        } else if (mCtrlPts[e_ur].y < mPageCropOnClientF.top && mvy < 0) {
            mCtrlPts[e_ur].y = mPageCropOnClientF.top;
            mCtrlPts[e_ul].y = mCtrlPts[e_ur].y;
            if (keep_ratio) {
                mCtrlPts[e_ll].y = mCtrlPts[e_ur].y + oy;
                mCtrlPts[e_lr].y = mCtrlPts[e_ll].y;
            }
            bounded = true;
        }
        return bounded;
    }

    @Override
    public boolean onMove(MotionEvent e1, MotionEvent e2, float x_dist, float y_dist) {
        try {
            long currentTime = System.currentTimeMillis();
            if (mScaled) {
                Log.v("Motion 1", "onMove scaled");
                return false;
            }
            if (mEffCtrlPtId >= 0) {
                float mvx = e2.getX() - e1.getX();
                float mvy = e2.getY() - e1.getY();

                float minlen = mCtrlRadius * 2.0f;
                mTempRect.set(mBBox);

                if (type == Annot.e_Stamp) {
                    if (mEffCtrlPtId != e_lr) {
                        Log.v("Motion 1", "::::mEffCtrlPtId ==" + mEffCtrlPtId);
                        for (int i = 0; i < 8; i++) {
                            mCtrlPts[i].x = mCtrlPts_save[i].x + mvx;
                            mCtrlPts[i].y = mCtrlPts_save[i].y + mvy;
                        }
                        boolean bounded = boundCornerCtrlPts(mvx, mvy, true);
                        if (bounded) {
                            mCtrlPts[e_ml].x = mCtrlPts[e_ll].x;
                            mCtrlPts[e_ml].y = (mCtrlPts[e_ll].y + mCtrlPts[e_ul].y) / 2f;
                            mCtrlPts[e_lm].x = (mCtrlPts[e_ll].x + mCtrlPts[e_lr].x) / 2f;
                            mCtrlPts[e_lm].y = mCtrlPts[e_ll].y;
                            mCtrlPts[e_mr].x = mCtrlPts[e_lr].x;
                            mCtrlPts[e_mr].y = (mCtrlPts[e_lr].y + mCtrlPts[e_ur].y) / 2f;
                            mCtrlPts[e_um].x = (mCtrlPts[e_ul].x + mCtrlPts[e_ur].x) / 2f;
                            mCtrlPts[e_um].y = mCtrlPts[e_ul].y;
                        }
                        mBBox.left = mCtrlPts[e_ul].x - mCtrlRadius;
                        mBBox.top = mCtrlPts[e_ul].y - mCtrlRadius;
                        mBBox.right = mCtrlPts[e_lr].x + mCtrlRadius;
                        mBBox.bottom = mCtrlPts[e_lr].y + mCtrlRadius;
                        mModifiedAnnot = true;
                        Log.v("Motion 1", ":::---left:" + mCtrlPts[e_ul].x + " :: top: " + mCtrlPts[e_ul].y);
                    } else {
                        Log.v("Motion 1", "::::mEffCtrlPtId == " + mEffCtrlPtId);
                        boolean valid_point = false;
                        if (mEffCtrlPtId == e_lr) {
                            // resize from the corner, keeping the aspect ratio
                            if (mCtrlPts_save[0].x < mCtrlPts_save[2].x + mvx - minlen &&
                                    mCtrlPts_save[0].y + mvy > mCtrlPts_save[6].y + minlen) {
                                float ratio = 0.0f;
                                try {
                                    int pageRotation = mPDFView.getDoc().getPage(mAnnotPageNum).getRotation();
                                    if (pageRotation == 1 || pageRotation == 3) {
                                        ratio = (float) (mAnnot.getRect().getHeight() / mAnnot.getRect().getWidth());
                                    } else {
                                        ratio = (float) (mAnnot.getRect().getWidth() / mAnnot.getRect().getHeight());
                                    }

                                } catch (PDFNetException e) {
                                    e.printStackTrace();
                                }
                                float x = mCtrlPts_save[4].x + mvx;
                                float y = mCtrlPts_save[0].y + ((mvx) / ratio);
                                Log.v("Motion 1", "::::ox:ox > 0:::" + (float) ((mvx) / 30f));
                                mCtrlPts[2].x = x;
                                mCtrlPts[4].x = x;
                                mCtrlPts[2].y = y;
                                mCtrlPts[0].y = y;

                                Log.v("Motion 1", "::::mCtrlPts[e_ur].x:" + mCtrlPts[4].x + " :mCtrlPts[e_lr].y :  " + mCtrlPts[2].y);
                                Log.v("Motion 1", "::::mCtrlPts[e_ll].y :" + mCtrlPts[0].y);
                            }
                            valid_point = true;
                        }
                        if (valid_point) {
                            boundCornerCtrlPts(mvx, mvy, false);
                            mCtrlPts[e_ml].x = mCtrlPts[e_ll].x;
                            mCtrlPts[e_ml].y = (mCtrlPts[e_ll].y + mCtrlPts[e_ul].y) / 2f;
                            mCtrlPts[e_lm].x = (mCtrlPts[e_ll].x + mCtrlPts[e_lr].x) / 2f;
                            mCtrlPts[e_lm].y = mCtrlPts[e_ll].y;
                            mCtrlPts[e_mr].x = mCtrlPts[e_lr].x;
                            mCtrlPts[e_mr].y = (mCtrlPts[e_lr].y + mCtrlPts[e_ur].y) / 2f;
                            mCtrlPts[e_um].x = (mCtrlPts[e_ul].x + mCtrlPts[e_ur].x) / 2f;
                            mCtrlPts[e_um].y = mCtrlPts[e_ul].y;
                            mBBox.left = mCtrlPts[e_ul].x - mCtrlRadius;
                            mBBox.top = mCtrlPts[e_ul].y - mCtrlRadius;
                            mBBox.right = mCtrlPts[e_lr].x + mCtrlRadius;
                            mBBox.bottom = mCtrlPts[e_lr].y + mCtrlRadius;
                            mModifiedAnnot = true;
                        }
                    }
                } else if (type == Annot.e_FreeText) {

                    if (mEffCtrlPtId != e_lr) {
                        for (int i = 0; i < 8; i++) {
                            mCtrlPts[i].x = mCtrlPts_save[i].x + mvx;
                            mCtrlPts[i].y = mCtrlPts_save[i].y + mvy;
                        }
                        boolean bounded = boundCornerCtrlPts(mvx, mvy, true);
                        if (bounded) {
                            mCtrlPts[e_ml].x = mCtrlPts[e_ll].x;
                            mCtrlPts[e_ml].y = (mCtrlPts[e_ll].y + mCtrlPts[e_ul].y) / 2f;
                            mCtrlPts[e_lm].x = (mCtrlPts[e_ll].x + mCtrlPts[e_lr].x) / 2f;
                            mCtrlPts[e_lm].y = mCtrlPts[e_ll].y;
                            mCtrlPts[e_mr].x = mCtrlPts[e_lr].x;
                            mCtrlPts[e_mr].y = (mCtrlPts[e_lr].y + mCtrlPts[e_ur].y) / 2f;
                            mCtrlPts[e_um].x = (mCtrlPts[e_ul].x + mCtrlPts[e_ur].x) / 2f;
                            mCtrlPts[e_um].y = mCtrlPts[e_ul].y;
                        }

                        mBBox.left = mCtrlPts[e_ul].x - mCtrlRadius;
                        mBBox.top = mCtrlPts[e_ul].y - mCtrlRadius;
                        mBBox.right = mCtrlPts[e_lr].x + mCtrlRadius;
                        mBBox.bottom = mCtrlPts[e_lr].y + mCtrlRadius;

                        mModifiedAnnot = true;
                    } else {
                        if (mEffCtrlPtId == e_lr) {
                            if ((mCtrlPts_save[0].x < mCtrlPts_save[2].x + mvx - minlen &&
                                    mCtrlPts_save[0].y + mvy > mCtrlPts_save[6].y + minlen)) {
                                mCtrlPts[2].x = mCtrlPts_save[2].x + mvx;
                                mCtrlPts[4].x = mCtrlPts_save[4].x + mvx;
                                mCtrlPts[2].y = mCtrlPts_save[2].y + mvy;
                                mCtrlPts[0].y = mCtrlPts_save[0].y + mvy;
                            } else if (mCtrlPts_save[0].x < mCtrlPts_save[2].x + mvx - minlen) {
                                mCtrlPts[2].x = mCtrlPts_save[2].x + mvx;
                                mCtrlPts[4].x = mCtrlPts_save[4].x + mvx;
                            } else if (mCtrlPts_save[0].y + mvy > mCtrlPts_save[6].y + minlen) {
                                mCtrlPts[0].y = mCtrlPts_save[0].y + mvy;
                                mCtrlPts[2].y = mCtrlPts_save[2].y + mvy;
                            }
                        }
                        boundCornerCtrlPts(mvx, mvy, false);
                        mCtrlPts[e_ml].x = mCtrlPts[e_ll].x;
                        mCtrlPts[e_ml].y = (mCtrlPts[e_ll].y + mCtrlPts[e_ul].y) / 2f;
                        mCtrlPts[e_lm].x = (mCtrlPts[e_ll].x + mCtrlPts[e_lr].x) / 2f;
                        mCtrlPts[e_lm].y = mCtrlPts[e_ll].y;
                        mCtrlPts[e_mr].x = mCtrlPts[e_lr].x;
                        mCtrlPts[e_mr].y = (mCtrlPts[e_lr].y + mCtrlPts[e_ur].y) / 2f;
                        mCtrlPts[e_um].x = (mCtrlPts[e_ul].x + mCtrlPts[e_ur].x) / 2f;
                        mCtrlPts[e_um].y = mCtrlPts[e_ul].y;

                        mBBox.left = mCtrlPts[e_ul].x - mCtrlRadius;
                        mBBox.top = mCtrlPts[e_ul].y - mCtrlRadius;
                        mBBox.right = mCtrlPts[e_lr].x + mCtrlRadius;
                        mBBox.bottom = mCtrlPts[e_lr].y + mCtrlRadius;

                        mModifiedAnnot = true;
                    }
                }

                float clip_left = Math.min(mTempRect.left, mBBox.left);
                float clip_right = Math.max(mTempRect.right, mBBox.right);
                float clip_top = Math.min(mTempRect.top, mBBox.top);
                float clip_bottom = Math.max(mTempRect.bottom, mBBox.bottom);

                mPDFView.invalidate(
                        (int) clip_left - 1,
                        (int) clip_top - 1,
                        (int) Math.ceil(clip_right) + 1,
                        (int) Math.ceil(clip_bottom) + 1);

                // remove the annotation from the page while it is dragged; the overlay draws it instead
                if (!isAnnotRemoved && mModifiedAnnot) {
                    isAnnotRemoved = true;
                    try {
                        mPDFView.docLock(true);
                        Log.v("Motion 1", "::::: before : ");
                        mPDFView.getDoc().getPage(mAnnotPageNum).annotRemove(mAnnot);
                        mPDFView.update(mAnnot, mAnnotPageNum);

                        Log.v("Motion 1", ":::::end ::" + mAnnot.getAppearance().getType());

                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } finally {
                        mPDFView.docUnlock();
                        skipOverlay = false;
                    }
                    mPDFView.waitForRendering();
                }
                Log.d(" Time", "onMove " + (System.currentTimeMillis() - currentTime));
                return true;
            } else {
                // Detect and show page number indicator
                showTransientPageNumber();
                Log.d(" Time", "onMove " + (System.currentTimeMillis() - currentTime));
                return false;
            }
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

    }


    private void checkSignatureTypeAndUpdateDimensions() {
        if (mAnnot != null) {
            try {
                Obj pageDictObj = mAnnot.getSDFObj();
                if (mAnnot.getType() == Annot.e_Stamp) {
                    Log.d("Mixpanel check", "Stamp flattening");
                    Obj metaObj = pageDictObj.findObj("NM");
                    if (metaObj != null) {
                        String NM = metaObj.getAsPDFText();
                        for (String ANNOTATION_TYPE : ZenviRelConstant.ANNOTATION_TYPES) {
                            if (NM.contains(ANNOTATION_TYPE)) {
                                if (NM.contains("self")) {
                                    if (NM.contains("self_initials")) {
                                        DocumentEditFragment.Companion.getDimensionsCaptured().put("self_initials", new Float[]{(float) stamp_width, (float) stamp_height});
                                    } else {
                                        DocumentEditFragment.Companion.getDimensionsCaptured().put("self", new Float[]{(float) stamp_width, (float) stamp_height});
                                    }
                                } else {
                                    DocumentEditFragment.Companion.getDimensionsCaptured().put(ANNOTATION_TYPE, new Float[]{(float) stamp_width, (float) stamp_height});
                                }
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private String checkAnnotTypeAndUpdateMenu() {
        if (mAnnot != null) {
            try {
                Obj pageDictObj = mAnnot.getSDFObj();
                if (mAnnot.getType() == Annot.e_FreeText) {
                    Log.d("Mixpanel check", "Stamp flattening");
                    Obj metaObj = pageDictObj.findObj("NM");
                    if (metaObj != null) {
                        String NM = metaObj.getAsPDFText();
                        if (NM.contains("Date"))
                            return "Date";
                        else if (NM.contains("Others"))
                            return "Others";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public int getMode() {
        return 2;
    }
}
