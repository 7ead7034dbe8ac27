// Stand-in for the PDF SDK's viewer control (com.pdftron.pdf.PDFViewCtrl), as far as the
// compiled files use it: a ViewGroup that converts page points to screen points. It holds no
// document, so every page is placed at the view's bottom-left corner at zoom 1: PDF points map
// one to one onto pixels, y is flipped (PDF y grows upwards) and the scroll offset is taken off.
// It holds the document set on it, a current page (moved by go-to actions), a lock count, and makes
// page thumbnails as blank page-shaped images with the page's annotation rectangles outlined.
package com.pdftron.pdf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pdftron.common.PDFNetException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PDFViewCtrl extends ViewGroup {

    private final double zoom = 1.0;

    public PDFViewCtrl(Context context) {
        super(context);
    }

    public PDFViewCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFViewCtrl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Screen (view) coordinates of the point (x, y) on page pageNum, as {x, y}. */
    public double[] convPagePtToScreenPt(double x, double y, int pageNum) {
        double screenX = x * zoom - getScrollX();
        double screenY = getHeight() - y * zoom - getScrollY();
        return new double[]{screenX, screenY};
    }

    /** Page coordinates of the screen (view) point (x, y) on page pageNum, as {x, y}: the inverse of convPagePtToScreenPt. */
    public double[] convScreenPtToPagePt(double x, double y, int pageNum) {
        double pageX = (x + getScrollX()) / zoom;
        double pageY = (getHeight() - y - getScrollY()) / zoom;
        return new double[]{pageX, pageY};
    }

    /** The page shown under the screen point: the current page (one page is shown at a time), or -1 without pages. */
    public int getPageNumberFromScreenPt(double x, double y) {
        return getPageCount() > 0 ? currentPage : -1;
    }

    /** Receives a thumbnail: page number, ARGB pixels (width * height), width and height. */
    public interface ThumbAsyncListener {
        void onThumbReceived(int page, int[] buf, int width, int height);
    }

    /** Told when the current page changes. */
    public interface PageChangeListener {
        void onPageChange(int oldPage, int curPage, PageChangeState state);
    }

    public enum PageChangeState {
        BEGIN, END
    }

    /** Longest side of a thumbnail in pixels. */
    private static final int THUMB_SIZE = 140;

    private PDFDoc doc;
    private int currentPage = 1;
    private int lockCount;
    private final List<ThumbAsyncListener> thumbListeners = new ArrayList<>();
    private final List<PageChangeListener> pageChangeListeners = new ArrayList<>();
    private final Set<Integer> pendingThumbs = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Annot> updatedAnnots = new ArrayList<>();

    public void setDoc(PDFDoc doc) throws PDFNetException {
        this.doc = doc;
        this.currentPage = 1;
        // The document is ready once set; listeners hear of it on the main thread, after the caller returns.
        if (doc != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (DocumentLoadListener l : new ArrayList<>(documentLoadListeners)) {
                        l.onDocumentLoaded();
                    }
                }
            });
        }
    }

    /** Told when a document set on the view is ready to be shown. */
    public interface DocumentLoadListener {
        void onDocumentLoaded();
    }

    /** How pages are laid out: one page, one continuous column, or facing pages. */
    public enum PagePresentationMode {
        SINGLE, SINGLE_CONT, FACING, FACING_CONT, FACING_COVER, FACING_COVER_CONT, SINGLE_VERT, FACING_VERT, FACING_COVER_VERT
    }

    /** How a page is fitted into the view. */
    public enum PageViewMode {
        FIT_PAGE, FIT_WIDTH, FIT_HEIGHT, ZOOM
    }

    /** Whether zoom limits are absolute zoom values or relative to the reference view mode. */
    public enum ZoomLimitMode {
        NONE, ABSOLUTE, RELATIVE
    }

    /** The gesture that came before an up event. */
    public enum PriorEventMode {
        OTHER, SCROLLING, PINCH, FLING, DOUBLE_TAP, SINGLE_TAP, PAGE_SLIDING
    }

    private final List<DocumentLoadListener> documentLoadListeners = new ArrayList<>();
    private PagePresentationMode pagePresentationMode = PagePresentationMode.SINGLE_CONT;
    private PageViewMode pageViewMode = PageViewMode.FIT_PAGE;
    private PageViewMode pageRefViewMode = PageViewMode.FIT_PAGE;
    private ZoomLimitMode zoomLimitMode = ZoomLimitMode.NONE;
    private double minZoom = 0;
    private double maxZoom = Double.MAX_VALUE;
    private final int[] pageSpacing = new int[4];
    private Object toolManager;
    private long thumbnailCacheSize;

    public void addDocumentLoadListener(DocumentLoadListener listener) {
        documentLoadListeners.add(listener);
    }

    public void removeDocumentLoadListener(DocumentLoadListener listener) {
        documentLoadListeners.remove(listener);
    }

    /**
     * Thumbnail settings: whether thumbnails are used while rendering, kept in the render cache,
     * cached on disk, their longest side in pixels, the disk cache size in bytes and the share of
     * memory they may take. The stand-in keeps the cache size; thumbnails are always made at THUMB_SIZE.
     */
    public void setupThumbnails(boolean useEmbedded, boolean generateAtRuntime, boolean useDiskCache, int thumbMaxSideLength,
                                long maxAbsoluteCacheSize, double maxPercentageCacheSize) {
        this.thumbnailCacheSize = maxAbsoluteCacheSize;
    }

    public void setPagePresentationMode(PagePresentationMode mode) {
        this.pagePresentationMode = mode;
    }

    public PagePresentationMode getPagePresentationMode() {
        return pagePresentationMode;
    }

    public void setPageViewMode(PageViewMode mode) {
        this.pageViewMode = mode;
    }

    public PageViewMode getPageViewMode() {
        return pageViewMode;
    }

    public void setPageRefViewMode(PageViewMode mode) {
        this.pageRefViewMode = mode;
    }

    public PageViewMode getPageRefViewMode() {
        return pageRefViewMode;
    }

    public void setZoomLimits(ZoomLimitMode mode, double min, double max) throws PDFNetException {
        if (min > max) {
            throw new PDFNetException("zoom limits: min " + min + " above max " + max);
        }
        this.zoomLimitMode = mode;
        this.minZoom = min;
        this.maxZoom = max;
    }

    public ZoomLimitMode getZoomLimitMode() {
        return zoomLimitMode;
    }

    public double getZoomMinimum() {
        return minZoom;
    }

    public double getZoomMaximum() {
        return maxZoom;
    }

    /** Space between columns and rows of pages, and padding around them, in pixels. */
    public void setPageSpacing(int horizColSpace, int vertColSpace, int horizPadding, int vertPadding) {
        pageSpacing[0] = horizColSpace;
        pageSpacing[1] = vertColSpace;
        pageSpacing[2] = horizPadding;
        pageSpacing[3] = vertPadding;
    }

    public int[] getPageSpacing() {
        return pageSpacing.clone();
    }

    /** The tool manager handling touches on this view (com.pdftron.pdf.tools.ToolManager). */
    public void setToolManager(Object toolManager) {
        this.toolManager = toolManager;
    }

    public Object getToolManager() {
        return toolManager;
    }

    public PDFDoc getDoc() {
        return doc;
    }

    public int getPageCount() {
        try {
            return doc != null ? doc.getPageCount() : 0;
        } catch (PDFNetException e) {
            return 0;
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Moves to page pageNum (1-based); false when there is no such page. */
    public boolean setCurrentPage(int pageNum) {
        if (pageNum < 1 || pageNum > getPageCount()) {
            return false;
        }
        int old = currentPage;
        currentPage = pageNum;
        if (old != pageNum) {
            for (PageChangeListener l : new ArrayList<>(pageChangeListeners)) {
                l.onPageChange(old, pageNum, PageChangeState.END);
            }
        }
        return true;
    }

    public void addPageChangeListener(PageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    public void removePageChangeListener(PageChangeListener listener) {
        pageChangeListeners.remove(listener);
    }

    /** Only the current page is shown at a time. */
    public int[] getVisiblePages() {
        return getPageCount() > 0 ? new int[]{currentPage} : new int[0];
    }

    public double getZoom() {
        return zoom;
    }

    public void executeAction(Action action) {
        if (action != null && action.getType() == Action.e_GoTo && action.getDest() != null) {
            try {
                setCurrentPage(action.getDest().getPage().getIndex());
            } catch (PDFNetException e) {
                // a destination on a page of no document leaves the view where it is
            }
        }
    }

    public void docLock(boolean cancelThreads) throws PDFNetException {
        lockCount++;
        if (doc != null) {
            doc.lock();
        }
    }

    /** Work done while the document is locked (see docLock(boolean, LockRunnable)). */
    public interface LockRunnable {
        void run() throws Exception;
    }

    /** Runs runnable under the document's write lock and always unlocks afterwards. */
    public void docLock(boolean cancelThreads, LockRunnable runnable) throws Exception {
        docLock(cancelThreads);
        try {
            runnable.run();
        } finally {
            docUnlock();
        }
    }

    /**
     * The top-most annotation of the current page under the screen point (x, y) (the inverse of
     * convPagePtToScreenPt), or null.
     */
    public Annot getAnnotationAt(int x, int y) {
        double pageX = (x + getScrollX()) / zoom;
        double pageY = (getHeight() - y - getScrollY()) / zoom;
        List<Annot> annots = getAnnotationsOnPage(currentPage);
        for (int i = annots.size() - 1; i >= 0; i--) {
            try {
                Rect r = annots.get(i).getRect();
                r.normalize();
                if (pageX >= r.getX1() && pageX <= r.getX2() && pageY >= r.getY1() && pageY <= r.getY2()) {
                    return annots.get(i);
                }
            } catch (PDFNetException e) {
                // an annotation without a readable rect cannot be hit
            }
        }
        return null;
    }

    public void docUnlock() {
        if (lockCount > 0) {
            lockCount--;
            if (doc != null) {
                doc.unlock();
            }
        }
    }

    public boolean docTryLock(int milliseconds) {
        lockCount++;
        if (doc != null) {
            doc.lock();
        }
        return true;
    }

    public void docLockRead() throws PDFNetException {
        docLock(false);
    }

    public void docUnlockRead() {
        docUnlock();
    }

    /** Marks the annotation for redraw; the stand-in keeps the list of annotations updated since the last update(). */
    public void update(Annot annot, int pageNum) throws PDFNetException {
        if (annot != null) {
            updatedAnnots.add(annot);
        }
        if (doc != null) {
            doc.setModified();
        }
        invalidate();
    }

    public void update() {
        updatedAnnots.clear();
        invalidate();
    }

    public void update(boolean all) {
        update();
    }

    public void refreshAndUpdate(ViewChangeCollection changes) throws PDFNetException {
        if (changes != null) {
            updatedAnnots.addAll(changes.getChanged());
        }
        if (doc != null) {
            doc.setModified();
        }
        invalidate();
    }

    public List<Annot> getUpdatedAnnots() {
        return updatedAnnots;
    }

    public ArrayList<Annot> getAnnotationsOnPage(int pageNum) {
        ArrayList<Annot> annots = new ArrayList<>();
        try {
            Page page = doc != null ? doc.getPage(pageNum) : null;
            if (page != null) {
                for (int i = 0; i < page.getNumAnnots(); i++) {
                    annots.add(page.getAnnot(i));
                }
            }
        } catch (PDFNetException e) {
            annots.clear();
        }
        return annots;
    }

    public void addThumbAsyncListener(ThumbAsyncListener listener) {
        thumbListeners.add(listener);
    }

    public void removeThumbAsyncListener(ThumbAsyncListener listener) {
        thumbListeners.remove(listener);
    }

    /** Asks for the thumbnail of page pageNum; the listeners get it on the main thread. */
    public void getThumbAsync(final int pageNum) {
        pendingThumbs.add(pageNum);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!pendingThumbs.remove(pageNum)) {
                    return;
                }
                int[] size = new int[2];
                int[] pixels = renderThumb(pageNum, size);
                if (pixels == null) {
                    return;
                }
                for (ThumbAsyncListener l : new ArrayList<>(thumbListeners)) {
                    l.onThumbReceived(pageNum, pixels, size[0], size[1]);
                }
            }
        });
    }

    public void cancelAllThumbRequests() {
        pendingThumbs.clear();
    }

    private int[] renderThumb(int pageNum, int[] size) {
        try {
            Page page = doc != null ? doc.getPage(pageNum) : null;
            if (page == null) {
                return null;
            }
            Rect box = page.getCropBox();
            double pw = Math.max(1, box.getWidth());
            double ph = Math.max(1, box.getHeight());
            double scale = THUMB_SIZE / Math.max(pw, ph);
            int w = Math.max(1, (int) Math.round(pw * scale));
            int h = Math.max(1, (int) Math.round(ph * scale));
            int[] pixels = new int[w * h];
            java.util.Arrays.fill(pixels, 0xFFFFFFFF);
            for (int i = 0; i < page.getNumAnnots(); i++) {
                Rect r;
                try {
                    r = page.getAnnot(i).getRect();
                } catch (PDFNetException e) {
                    continue;
                }
                r.normalize();
                int x1 = clamp((int) ((r.getX1() - box.getX1()) * scale), w);
                int x2 = clamp((int) ((r.getX2() - box.getX1()) * scale), w);
                int y1 = clamp((int) (h - (r.getY2() - box.getY1()) * scale), h);
                int y2 = clamp((int) (h - (r.getY1() - box.getY1()) * scale), h);
                for (int x = x1; x <= x2; x++) {
                    pixels[y1 * w + x] = 0xFF9E9E9E;
                    pixels[y2 * w + x] = 0xFF9E9E9E;
                }
                for (int y = y1; y <= y2; y++) {
                    pixels[y * w + x1] = 0xFF9E9E9E;
                    pixels[y * w + x2] = 0xFF9E9E9E;
                }
            }
            size[0] = w;
            size[1] = h;
            return pixels;
        } catch (PDFNetException e) {
            return null;
        }
    }

    private static int clamp(int v, int n) {
        return Math.max(0, Math.min(n - 1, v));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    /** Child views (overlays) are placed at the top-left corner at their measured size. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }
}
