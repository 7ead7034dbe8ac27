/*
 * Tool mode for signature widgets in a PDF view. On the first single tap after switching to this
 * tool, an annotation's normal appearance is inspected: a path or image inside its first form
 * XObject earns a quick menu with a delete entry. The lift that ends that tap, or any menu click,
 * chooses the next tool mode. A lift with no menu shown and no target yet records the page and
 * page-space point of the touch. PDF reads run under the view's document read lock.
 */
package com.zalvetra.zenvirel.signdoc.tools;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.MenuEntry;
import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Element;
import com.pdftron.pdf.ElementReader;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.annots.Widget;
import com.pdftron.sdf.Obj;

import java.util.LinkedList;

public class SignatureTool extends Tool {

  /**
   * 0 when nothing matched, 1 for a path, 2 for an image, as set by getAnnotSignatureType.
   */
  private int mAnnotSignatureType;
  private Widget mWidget;
  private int mTargetPageNum;
  /**
   * Null until createSignature runs; once set, onUp no longer records a target.
   */
  private PointF mTargetPoint = null;
  private boolean mMenuBeingShown;

  SignatureTool(PDFViewCtrl ctrl) {
    super(ctrl);
    // Same value getMode returns, so by default the tool stays in its own mode.
    mNextToolMode = 16;
    mMenuTitles = new LinkedList<MenuEntry>();
  }

  /**
   * menuId and title are ignored; any click only selects the next mode.
   */
  @Override
  protected void onQuickMenuClicked(int menuId, String title) {

    safeSetNextToolMode();
  }

  /**
   * Two readers walk the appearance: the outer one finds the first form element, the inner one
   * walks that form's XObject. The path is tested before the image, so a form with both yields 1.
   * A PDFNetException is swallowed and yields whatever resType held.
   */
  private int getAnnotSignatureType() {
    int resType = 0;

    try {
      mPDFView.docLockRead();

      Obj normalObj = mAnnot.getAppearance();
      if (normalObj != null) {
        ElementReader elemReader = new ElementReader();
        Element normalElement =
            getFirstElementUsingReader(elemReader, normalObj, Element.e_form);
        if (normalElement != null) {
          Obj formObj = normalElement.getXObject();

          ElementReader formElemReader = new ElementReader();
          Element formElement =
              getFirstElementUsingReader(formElemReader, formObj, Element.e_path);
          if (formElement != null) {
            resType = 1;
          } else {
            formElement = getFirstElementUsingReader(formElemReader, formObj, Element.e_image);
            if (formElement != null) {
              resType = 2;
            }
          }
          formElemReader.end();
        }
        elemReader.end();
      }
    } catch (PDFNetException e) {
    } finally {
      mPDFView.docUnlockRead();
    }
    return resType;
  }

  @Override public boolean onSingleTapConfirmed(MotionEvent e) {

    // Only the first tap after switching tools acts; the flag is cleared, so later taps return
    // false.
    if (mAnnot == null || !mJustSwitchedFromAnotherTool) {
      return false;
    }

    mJustSwitchedFromAnotherTool = false;

    mWidget = null;
    try {
      mPDFView.docLockRead();
      mWidget = new Widget(mAnnot);
    } catch (PDFNetException ex) {
      ex.printStackTrace();
    }
    mPDFView.docUnlockRead();
    if (mWidget != null) {

      mAnnotSignatureType = getAnnotSignatureType();
      if (mAnnotSignatureType == 2 || mAnnotSignatureType == 1) {
        mMenuTitles.clear();
        mMenuTitles.add(new MenuEntry("delete", getStringFromResId(R.string.qm_delete)));

        // Adding 0.5 before truncation rounds non-negative coordinates, e.g. 10.6 becomes 11.
        int x = (int) (e.getX() + 0.5);
        int y = (int) (e.getY() + 0.5);

        // Anchor for the menu, 10 px wide and 1 px tall around the tap: x 11, y 20 gives (6, 20,
        // 16, 21).
        RectF pos = new RectF(x - 5, y, x + 5, y + 1);

        showMenu(mMenuTitles, pos, false);
        mMenuBeingShown = true;

        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onUp(MotionEvent e, PDFViewCtrl.PriorEventMode priorEventMode) {

    // The lift ending the tap that opened the menu resets the next mode and is consumed.
    if (mMenuBeingShown) {
      safeSetNextToolMode();
      mMenuBeingShown = false;
      return true;

    }

    if (mTargetPoint != null) {
      // With a target already recorded, the lift is consumed only after scrolling or flinging.
      boolean canBeginCustomPinch = priorEventMode == PDFViewCtrl.PriorEventMode.SCROLLING
          || priorEventMode == PDFViewCtrl.PriorEventMode.FLING;

      return canBeginCustomPinch;
    } else {
      return createSignature(e.getX(), e.getY());
    }

  }

  @Override
  public int getMode() {
    return 16;
  }

  /**
   * Returns the first element of the requested type, or null if formObject is null, nothing
   * matches or an exception occurs; the caller ends the reader.
   */
  private Element getFirstElementUsingReader(ElementReader reader, Obj formObject,
      int elementType) {
    Element matchElement = null;

    try {
      mPDFView.docLockRead();

      if (formObject != null) {
        reader.begin(formObject);
        Element element = null;

        while ((element = reader.next()) != null) {
          if (element.getType() == elementType) {
            return element;
          }

        }

      }

    } catch (Exception e) {

      e.printStackTrace();

    } finally {
      mPDFView.docUnlockRead();
    }

    return matchElement;
  }

  /**
   * Always returns true, consuming the lift.
   */
  private boolean createSignature(float x, float y) {
    setCurrentDefaultToolModeHelper(getMode());

    mTargetPageNum = mPDFView.getPageNumberFromScreenPt(x, y);

    // A page number below 1 means the point is off every page.
    if (mTargetPageNum < 1) {
      // If the screen selection is off the page, use the current page.
      mTargetPageNum = mPDFView.getCurrentPage();
    }

    // pts[0] and pts[1] are the x and y of the point in that page's coordinates.
    double[] pts = mPDFView.convScreenPtToPagePt(x, y, mTargetPageNum);

    mTargetPoint = new PointF();
    mTargetPoint.x = (float) pts[0];
    mTargetPoint.y = (float) pts[1];

    return true;
  }

  private void safeSetNextToolMode() {
    // Keeps the current default mode when forced; otherwise the next mode is 1.
    if (mForceSameNextToolMode) {
      mNextToolMode = mCurrentDefaultToolMode;
    } else {
      mNextToolMode = 1;
    }
  }

  @Override protected boolean isCreatingAnnotation() {
    return true;
  }
}
