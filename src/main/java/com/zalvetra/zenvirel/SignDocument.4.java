package com.zalvetra.zenvirel;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.crashlytics.android.Crashlytics;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import java.util.HashMap;

import soldebex.Common.PDFNetException;
import soldebex.PDF.Annot;
import soldebex.PDF.Annots.FreeText;
import soldebex.PDF.ColorPt;
import soldebex.PDF.Element;
import soldebex.PDF.ElementReader;
import soldebex.PDF.Image;
import soldebex.PDF.PDFDoc;
import soldebex.PDF.PDFViewCtrl;
import soldebex.PDF.Page;
import soldebex.PDF.PageSet;
import soldebex.PDF.Rect;
import soldebex.PDF.Stamper;
import soldebex.SDF.Obj;

public class SignDocument extends Fragment implements View.OnClickListener,
ToolManager.PreToolManagerListener, PDFViewCtrl.PageChangeListener, PDFViewCtrl.ThumbAsyncListener {

	private MainActivity mParentActivity;
	private PDFViewCtrl mPdfViewCtrl;
	public static boolean isDraftModified = false;
	public static int dateAnnotationSize = 0;
	private ToolManager mToolManager;
	private Tool tool;
	public static Annot mAnnot;
	private int originalSignatureWidth;
	private int originalSignatureHeight;
	private String signatureType;
	private Page page;
	private int screenCenterX;
	private int screenCenterY;
	private LinearLayout toastRotateAndClear;
	private HashMap<String, Integer> signatureTypeCount;
	private String fileName;
	private String fileType;
	private PDFDoc mPDFDoc;
	private String userText;
	private PointF mTargetPoint;
	private int textColor;
	private int mFillColor;
	private ImageView signatureView;

	private String annotTypeForQuickMenu;
	private String currentUser;
	private String FILE_FREESTYLE;
	private static Activity context = null;
	private boolean shouldShowFinalizeOption;
	private boolean originalState; 
	private int mPageNum;
	private PointF mPoint;

	/**
	 * Adds a FreeText with userText at the touch point, or near the view center when the event is
	 * null, sizes it to the rendered text, keeps it on the page and selects it. On failure,
	 * shouldShowFinalizeOption and originalState are set back.
	 */
	private void insertText(String text, MotionEvent currentTouchEvent) {
		Log.d("Colors",textColor+"");
		Log.d("Motion 1", "signdocument zoom "+mPdfViewCtrl.getZoom());
		shouldShowFinalizeOption = true;
		originalState = false;
		if (currentTouchEvent == null) {
			int scrX = mPdfViewCtrl.getScrollX();
			int scrY = mPdfViewCtrl.getScrollY();
			// Screen center plus scroll matches the scrolled client space of
			// buildPageBoundBoxOnClient, then 40 px up and left; e.g. center (540, 960) with
			// scroll (0, 2000) gives (500, 2920).
			mPoint.x = screenCenterX + scrX - 40;
			mPoint.y = screenCenterY + scrY - 40;
		}
		else {
			mPoint.x = currentTouchEvent.getX() + mPdfViewCtrl.getScrollX();
			mPoint.y = currentTouchEvent.getY() + mPdfViewCtrl.getScrollY();
		}
		// A page already chosen (1 or more) is kept; only an unset page falls back to the current
		// one.
		if(mPageNum<1)
			mPageNum = mPdfViewCtrl.getCurrentPage();
		try
		{
			tool = ((Tool)mToolManager.createTool(2, null));
			mToolManager.setTool(tool);
			// The write lock is released in the finally block on every path.
			mPdfViewCtrl.docLock(true);
			// Temporary box from mPoint to the page's bottom-right corner; resize below replaces
			// it.
			Rect bbox = getTextBBoxOnPage();
			FreeText freeText = FreeText.create(mPdfViewCtrl.getDoc(), bbox);
			freeText.setContents(userText);
			// A dateAnnotationSize of 0 means unset, so 25 is used.
			if (dateAnnotationSize == 0) {
				freeText.setFontSize(25.0);
			} else {
				freeText.setFontSize(dateAnnotationSize);
			}	
			// Zero color components leave the box without fill; any other fill color goes in as
			// 3-component RGB.
			if (mFillColor == 0) {					
				freeText.setColor(new ColorPt(0, 0, 0,0), 0);

			} else {
				// Channels 0–255 become 0–1, e.g. 255 gives 1.0 and 128 about 0.502.
				double r = (double) Color.red(mFillColor) / 255.0;
				double g = (double) Color.green(mFillColor) / 255.0;
				double b = (double) Color.blue(mFillColor) / 255.0;
				ColorPt colorPt = new ColorPt(r, g, b);
				freeText.setColor(colorPt, 3);
			} 
			freeText.setOpacity(1);
			android.util.Log.v("", "::::::::Text appearancd:::");
			Annot.BorderStyle border = freeText.getBorderStyle();
			border.setWidth(0.0);
			freeText.setBorderStyle(border);

			freeText.setIntentName(FreeText.e_FreeTextTypeWriter);
			double r = (double) Color.red(textColor) / 255.0;
			double g = (double) Color.green(textColor) / 255.0;
			double b = (double) Color.blue(textColor) / 255.0;
			AnnotEdit.textColor = textColor ;
			ColorPt color = new ColorPt(r, g, b );
			freeText.setTextColor(color, 3);
			// The appearance must be regenerated before reading AP/N so the measured text matches
			// the current contents and font size.
			freeText.refreshAppearance();
			android.util.Log.v("", "::::::::Text appearancd:::");
			// Measure the rendered text from the annotation's normal appearance stream
			Obj contentStream = freeText.getSDFObj().findObj("AP").findObj("N");
			ElementReader er = new ElementReader();
			Rect e_text = null;
			android.util.Log.v("", ":contentStream:" + contentStream.toString());
			// Only text elements join the union. With no text element e_text stays null, and the
			// next use throws into the catch below.
			er.begin(contentStream);
			Element element = er.next();
			while( element != null ){
				android.util.Log.v("", ":contentStream element gettype :" + element.getType());
				Rect rect = element.getBBox();
				android.util.Log.v("", ":contentStream  rect : " + rect);
				if (rect != null){
					if (element.getType() == Element.e_text){
						android.util.Log.v("", ":contentStream element:" + element.getTextString());
						if (e_text == null) e_text = rect;
						e_text = getRectUnion(rect, e_text);
					}	
				}
				element = er.next();
			}
			android.util.Log.v("", "::contentStream e_text:" + e_text.getX1() + ":" + e_text.getY1() + ":x2:"
					+ e_text.getX2() + ":y2:" + e_text.getY2());

			// Pads 30 page units down and right; e.g. (100,500)-(220,525) becomes
			// (100,470)-(250,525).
			e_text.setY1(e_text.getY1()-30);
			e_text.setX2(e_text.getX2()+30);
			double  x1 = e_text.getX1();
			double  y1 = e_text.getY1();
			double  x2 = e_text.getX2();
			double  y2 = e_text.getY2();
			double diff_x = 0.0;
			double diff_y = 0.0;
			double[] s = mPdfViewCtrl.convPagePtToScreenPt(x1, y1, mPageNum);
			double[] e = mPdfViewCtrl.convPagePtToScreenPt(x2, y2, mPageNum);

			int doc_rotation = mPdfViewCtrl.getDoc().getPage(mPageNum).getRotation();
			// On pages rotated 90 or 270 degrees the screen x and y differences are swapped.
			if((doc_rotation == Page.e_90) || (doc_rotation == Page.e_270)){
				diff_x = Math.abs(s[1]-e[1]);
				diff_y = Math.abs(s[0]-e[0]);

			}else{
				diff_x = Math.abs(s[0]-e[0]);
				diff_y = Math.abs(s[1]-e[1]);

			}

			float ft_annot_height = (float)freeText.getRect().getHeight();
			float ft_annot_width = (float)freeText.getRect().getWidth();

			android.util.Log.v("",":::::getRect().getHeight()"+freeText.getRect().getHeight());
			android.util.Log.v("",":::::getRect().getwidth()"+freeText.getRect().getWidth());
			double startx = 0;
			double starty = 0;
			double endx = 0;
			double endy = 0;

			// Scroll is removed to get view-relative points; the end is the start plus the
			// measured size.
			startx = mPoint.x - mPdfViewCtrl.getScrollX();
			starty = mPoint.y - mPdfViewCtrl.getScrollY();
			endx = mPoint.x +diff_x- mPdfViewCtrl.getScrollX();
			endy = mPoint.y+diff_y- mPdfViewCtrl.getScrollY();

			// Keep the text box inside the visible page bounds
			RectF PageBox = buildPageBoundBoxOnClient(mPageNum);

			// Clamp the end to the page edge and pull the start back so 150 px remain; e.g. bottom
			// 1200 and starty 1100 give starty 1050.
			if(endx > PageBox.right){
				endx = PageBox.right;
			}

			if(endy > PageBox.bottom){
				endy = PageBox.bottom;
			}
			if(PageBox.bottom-starty < 150.0){

				starty = PageBox.bottom - 150.0F;
			}
			if(PageBox.right-startx < 150.0){
				startx =  PageBox.right - 150.0F;
			}
			
			double[] p1 = mPdfViewCtrl.convScreenPtToPagePt((double)startx, (double)starty, mPageNum);
			double[] p2 = mPdfViewCtrl.convScreenPtToPagePt((double)endx, (double)endy, mPageNum);
			android.util.Log.v("",":::::mPoint.x:"+mPoint.x+":::mPoint.y:"+mPoint.y);
			android.util.Log.v("",":::Point s :"+p1[0]+":"+p1[1]+":"+p2[0]+":"+p2[1]);
			Rect cell_ft = new Rect(p1[0], p1[1], p2[0], p2[1]);
			freeText.resize(cell_ft);
			freeText.refreshAppearance();
			Page page = mPdfViewCtrl.getDoc().getPage(mPageNum);
			
			page.annotPushBack(freeText);
			// Appearance is refreshed again after the annotation is added to the page.
			freeText.refreshAppearance();
			// Both the tool and the static mAnnot now refer to the new annotation.
			tool.mAnnot  = freeText;
			mAnnot = freeText;
			assignUniqueIdToStampAnnotations(freeText, annotTypeForQuickMenu);
			mPdfViewCtrl.update(freeText, mPageNum);
			tool.mNextToolMode = 2;
			// Simulated tap so the new annotation gets selected
			MotionEvent fakeEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (float) startx, (float) starty, 0);
			((ToolManager) mPdfViewCtrl.getToolManager()).onSingleTapConfirmed(fakeEvent);
		}
		catch(Exception e){
			e.printStackTrace();
			Crashlytics.logException(e);
			shouldShowFinalizeOption = false;
			originalState = true;
		}
		finally{
			if (toastRotateAndClear.getVisibility() == View.VISIBLE) {
				toastRotateAndClear.setVisibility(View.GONE);
			}
			Log.d("FreeText  ", "docUnlock()");
			mPdfViewCtrl.docUnlock();
			Log.d("FreeText  ", "after docUnlock()");
		}
		// Runs after the lock is released, also after a caught failure.
		mPdfViewCtrl.waitForRendering();
	}

	/**
	 * Box from mPoint to the page's bottom-right corner, each side at least 250 px; e.g. right
	 * 1080 and x 900 move x to 830. A null page box throws here; a failed Rect returns null.
	 */
	private Rect getTextBBoxOnPage() {
		double[] p1 = new double[2];
		double[] p2 = new double[2];
		RectF bbox_page = buildPageBoundBoxOnClient(mPageNum);
		p1[0] = mPoint.x;
		p1[1] = mPoint.y;
		p2[0] = bbox_page.right;
		p2[1] = bbox_page.bottom;
		final int MIN = 250;
		if (p2[0] - p1[0] < MIN) {
			p1[0] = p2[0] - MIN;
		}
		if (p2[1] - p1[1] < MIN) {
			p1[1] = p2[1] - MIN;
		}
		double[] pt1 = mPdfViewCtrl.convScreenPtToPagePt(p1[0], p1[1], mPageNum);
		double[] pt2 = mPdfViewCtrl.convScreenPtToPagePt(p2[0], p2[1], mPageNum);
		Rect pageRect = null;
		try {
			pageRect = new Rect(pt1[0], pt1[1], pt2[0], pt2[1]);
		} catch (Exception ex) {

		}
		return pageRect;
	}
	/**
	 * Smallest box holding both, assuming each has x1 <= x2 and y1 <= y2. After a PDFNetException
	 * the result may be null or only partly set.
	 */
	private Rect getRectUnion(Rect rect1,Rect rect2){
		Rect result = null;
		try{
			result = new Rect();
			result.setX1(Math.min(rect1.getX1(), rect2.getX1()));
			result.setY1(Math.min(rect1.getY1(), rect2.getY1()));
			result.setX2(Math.max(rect1.getX2(), rect2.getX2()));
			result.setY2(Math.max(rect1.getY2(), rect2.getY2()));
		}
		catch(PDFNetException e){

		}
		return result;
	}
	/**
	 * All four crop-box corners are mapped because rotation can put any corner anywhere on screen;
	 * min and max then give an axis-aligned box, shifted by scroll. Returns null for pages below
	 * 1, a missing page or an early failure; the read lock is released in finally.
	 */
	protected RectF buildPageBoundBoxOnClient(int pageNum) {
		RectF region = null;
		if (pageNum < 1) {
			return region;
		}
		try {
			mPdfViewCtrl.docLockRead();
			Page page = mPdfViewCtrl.getDoc().getPage(pageNum);
			if (page != null) {
				region = new RectF();
				Rect page_box = page.getCropBox();
				double x1 = page_box.getX1();
				double y1 = page_box.getY1();
				double x2 = page_box.getX2();
				double y2 = page_box.getY2();
				double[] pt1 = mPdfViewCtrl.convPagePtToScreenPt(
						x1, y1, pageNum);
				double[] pt2 = mPdfViewCtrl.convPagePtToScreenPt(
						x2, y1, pageNum);
				double[] pt3 = mPdfViewCtrl.convPagePtToScreenPt(
						x2, y2, pageNum);
				double[] pt4 = mPdfViewCtrl.convPagePtToScreenPt(
						x1, y2, pageNum);
				double minX = pt1[0];
				minX = Math.min(minX, pt2[0]);
				minX = Math.min(minX, pt3[0]);
				minX = Math.min(minX, pt4[0]);
				double maxX = pt1[0];
				maxX = Math.max(maxX, pt2[0]);
				maxX = Math.max(maxX, pt3[0]);
				maxX = Math.max(maxX, pt4[0]);
				double minY = pt1[1];
				minY = Math.min(minY, pt2[1]);
				minY = Math.min(minY, pt3[1]);
				minY = Math.min(minY, pt4[1]);
				double maxY = pt1[1];
				maxY = Math.max(maxY, pt2[1]);
				maxY = Math.max(maxY, pt3[1]);
				maxY = Math.max(maxY, pt4[1]);
				float scrX = (float) mPdfViewCtrl.getScrollX();
				float scrY = (float) mPdfViewCtrl.getScrollY();
				region = new RectF();
				region.set((float) minX + scrX, (float) minY
						+ scrY, (float) maxX + scrX, (float) maxY
						+ scrY);
			}
		} catch (Exception ex) {

		} finally {
			mPdfViewCtrl.docUnlockRead();
		}
		return region;
	}
	/**
	 * Deletes the freestyle drawing file from internal storage.
	 */
	private void disposeFreestyleDrawing() {
		try {
			mParentActivity.deleteFile(FILE_FREESTYLE + ".png");
		} catch (Exception e) {
			Log.e("ZenviRelLog", "Exception deleting freestyle file");
		}
	}
	/**
	 * Person types 1–6 pick the stored image: currentUser, signature_1, signature_2,
	 * currentUser_initials, first_initials or second_initials, the last four with fileName's base
	 * name. Nothing is shown unless checkUserSignature accepts that name, but the state flags
	 * change anyway.
	 */
	private void displaySignature() {
		String usernameNoSpacesDelimitedByUnderscore = ZenviRelUtil
				.removeFileExtension(fileName);

		shouldShowFinalizeOption = true;
		originalState = false;
		if ((ZenviRelUtil
				.checkUserSignature(context, currentUser)
				&& Signature.signaturePersonType == 1)
				|| (ZenviRelUtil.checkUserSignature(context, "signature_1" + usernameNoSpacesDelimitedByUnderscore)  
						&& Signature.signaturePersonType == 2)
						|| (ZenviRelUtil.checkUserSignature(context,
								"signature_2" + usernameNoSpacesDelimitedByUnderscore)
								&& Signature.signaturePersonType == 3)
								|| (ZenviRelUtil.checkUserSignature(context, currentUser
										+ "_initials") && Signature.signaturePersonType == 4)
										|| (ZenviRelUtil.checkUserSignature(context, "first_initials"
												+ usernameNoSpacesDelimitedByUnderscore) 
												&& Signature.signaturePersonType == 5)
												|| (ZenviRelUtil.checkUserSignature(context,
														"second_initials"
																+ usernameNoSpacesDelimitedByUnderscore)
																&& Signature.signaturePersonType == 6)) {
			setPageInformation();
			PreferenceManager.getDefaultSharedPreferences(mParentActivity);

			signatureView = new ImageView(mParentActivity);
			signatureView.setTag("signature_view");

			signatureView.setBackgroundResource(R.drawable.sign_border);
			String imageBitMapPath = "";
			if (Signature.signaturePersonType == 1) {
				imageBitMapPath = context.getFileStreamPath(currentUser + ".png")
						.getAbsolutePath();
				Log.v("","::imagePath::"+imageBitMapPath);
			} else if (Signature.signaturePersonType == 2) {
				imageBitMapPath = context
						.getFileStreamPath(
								"signature_1"
										+ usernameNoSpacesDelimitedByUnderscore
										+ ".png").getAbsolutePath();
			} else if (Signature.signaturePersonType == 3) {
				imageBitMapPath = context
						.getFileStreamPath(
								"signature_2"
										+ usernameNoSpacesDelimitedByUnderscore
										+ ".png").getAbsolutePath();
			} else if (Signature.signaturePersonType == 4) {
				imageBitMapPath = context.getFileStreamPath(
						currentUser + "_initials.png")
						.getAbsolutePath();
			} else if (Signature.signaturePersonType == 5) {
				imageBitMapPath = context
						.getFileStreamPath(
								"first_initials"
										+ usernameNoSpacesDelimitedByUnderscore
										+ ".png").getAbsolutePath();
			} else if (Signature.signaturePersonType == 6) {
				imageBitMapPath = context
						.getFileStreamPath(
								"second_initials"
										+ usernameNoSpacesDelimitedByUnderscore
										+ ".png").getAbsolutePath();
			}
			Log.i("ZenviRelLog", "Signature width height:"
					+ originalSignatureWidth + ";" + originalSignatureHeight);
			initImage(imageBitMapPath, false);

			invalidateOptionsMenu();

			// File type "2" marks the draft as modified.
			if(fileType.equals("2"))
				isDraftModified = true;
		}
	}
	/**
	 * Same flow as displaySignature, only for person type 7 and the FILE_FREESTYLE image.
	 */
	private void displayFreestyleText() {

		shouldShowFinalizeOption = true;
		originalState = false;
		if ((ZenviRelUtil
				.checkUserSignature(context, FILE_FREESTYLE)
				&& Signature.signaturePersonType == 7)
				) {
			setPageInformation();
			PreferenceManager.getDefaultSharedPreferences(mParentActivity);

			signatureView = new ImageView(mParentActivity);
			signatureView.setTag("signature_view");

			signatureView.setBackgroundResource(R.drawable.sign_border);
			String imageBitMapPath = "";
			if (Signature.signaturePersonType == 7) {
				imageBitMapPath = context.getFileStreamPath(FILE_FREESTYLE + ".png")
						.getAbsolutePath();
				Log.v("","::imagePath::"+imageBitMapPath);
			} 
			Log.i("ZenviRelLog", "Signature width height:"
					+ originalSignatureWidth + ";" + originalSignatureHeight);
			initImage(imageBitMapPath, false);

			invalidateOptionsMenu();

			if(fileType.equals("2"))
				isDraftModified = true;
		}
	}
	/**
	 * Counts this stamp under its signature type, places it at the view center on mPageNum, picks
	 * the stamp size, embeds the image with retries, stamps it as an annotation and selects it
	 * with a synthetic tap.
	 */
	private void initImage (String path, boolean isImageAnnotation) {

		signatureType = checkSignatureType(path, isImageAnnotation);
		if (signatureType != null) {
			if (signatureTypeCount.containsKey(signatureType)) {
				Integer count = signatureTypeCount.get(signatureType);
				signatureTypeCount.put(signatureType, count == null ? 1 : count + 1);
			} else {
				signatureTypeCount.put(signatureType, 1);
			}
			Log.d("Signature Type", " " + signatureType);
		}

		mPoint.x = screenCenterX;
		mPoint.y = screenCenterY;
		double[] pt = mPdfViewCtrl.convScreenPtToPagePt(mPoint.x, mPoint.y, mPageNum);
		mTargetPoint = new PointF();
		mTargetPoint.x = (float) pt[0];
		mTargetPoint.y = (float) pt[1];
		// If either page coordinate is negative, the conversion is redone with screen x and y
		// swapped, and that result is used even if it is still negative.
		if (mTargetPoint.x < 0 || mTargetPoint.y < 0) {
			pt = mPdfViewCtrl.convScreenPtToPagePt(mPoint.y, mPoint.x, mPageNum);
			mTargetPoint = new PointF();
			mTargetPoint.x = (float) pt[0];
			mTargetPoint.y = (float) pt[1];
		}


		Float[] dimensions = calculateDimensionsForNewStamp(signatureType);
		Stamper s;		
		// Nonzero stored dimensions give an absolute size; checkbox, text and image default to 50
		// by 50; any other type is scaled to 0.3 of the image.
		if (dimensions[0] != 0 && dimensions[1] != 0) {
			s = new Stamper(Stamper.e_absolute_size, dimensions[0], dimensions[1]);
		} else if (signatureType.equals("checkbox") || signatureType.equals("text") ||
				signatureType.equals("image")) {
			s = new Stamper(Stamper.e_absolute_size, 50, 50);
		}else {
			s = new Stamper(Stamper.e_relative_scale, 0.3, 0.3);
		}
		try {
			// On rotated pages only alignment (0, 0) is set and mTargetPoint is not used;
			// unrotated pages are positioned at mTargetPoint.
			if (mPDFDoc.getPage(mPageNum).getRotation() != 0) {
				s.setAlignment(0, 0);
			} else {
				s.setAlignment(-1, -1);
				s.setPosition(mTargetPoint.x, mTargetPoint.y);
			}
		} catch (PDFNetException e) {
			e.printStackTrace();
		}

		s.setAsAnnotation(true);

		Image image = null;
		Tool tool = ((Tool) mToolManager.createTool(2, null));
		mToolManager.setTool(tool);
		mPdfViewCtrl.docLock(true);
		try {
			page = mPDFDoc.getPage(mPageNum);
			// Retry with the thumbnail copy when the original image can't be embedded
			for (int retryCounter = 0; image == null && retryCounter < 5; retryCounter++) {
				if (retryCounter == 0) {
					image = embedImage(path, retryCounter);
				} else {
					image = embedImage(context.getFileStreamPath("thumbnail_" + Uri.parse(path).getLastPathSegment()).getAbsolutePath(), retryCounter);
				}
				Log.d("embedImage retryCounter", "" + retryCounter);
			}

			s.setAsBackground(false);
			PageSet ps = new PageSet(mPageNum);
			s.stampImage(mPDFDoc, image, ps);
			int annotCount = page.getNumAnnots();
			// The new stamp is taken to be the last annotation on the page, so nothing may add
			// annotations to this page between stampImage and this read.
			Annot annot = page.getAnnot(annotCount-1);
			assignUniqueIdToStampAnnotations(annot);

			mPdfViewCtrl.updateOCGContext();
			mPdfViewCtrl.update(annot, mPageNum);
			tool.mNextToolMode = 2;
			double[] coordinates = mPdfViewCtrl.convPagePtToScreenPt(mTargetPoint.x, mTargetPoint.y, mPageNum);
			float x = (float) coordinates[0];
			float y = (float) coordinates[1];
			// Simulated tap so the stamped annotation gets selected
			MotionEvent fakeEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
			((ToolManager) mPdfViewCtrl.getToolManager()).onSingleTapConfirmed(fakeEvent);
		} catch (PDFNetException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			if (toastRotateAndClear.getVisibility() == View.VISIBLE) {
				toastRotateAndClear.setVisibility(View.GONE);
			}
			mPdfViewCtrl.docUnlock();
		}
		mPdfViewCtrl.waitForRendering();
	}

}
