/*
 * Hosts a sliding panel of page thumbnails for a PDFViewCtrl. The inflated layout supplies a drag
 * view that holds a toggle and a RecyclerView. A ViewDragHelper moves the drag view between an
 * open left edge at paddingStart and a closed left edge that leaves only the toggle's width on
 * screen, mirrored in RTL. Drags, toggle taps and closeThumbnail all end in the helper settling,
 * which computeScroll advances frame by frame. onViewPositionChanged records each new left edge in
 * dragOffset and requests a layout that places the drag view there, while page-change callbacks
 * keep the adapter's selection in step.
 */
package com.zalvetra.zenvirel.signdoc.thumbnail_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.pdftron.pdf.PDFViewCtrl;

import annotation.signing.FeatureFlags;

import app.pagethumbnail.SpacingItemDecoration;
import app.pagethumbnail.ThumbnailAdapter;

import kotlin.jvm.functions.Function1;

public final class VerticalThumbnailView extends ViewGroup implements PDFViewCtrl.PageChangeListener {

    /**
     * Read once from the resource configuration in initView. When it is set, every position
     * calculation flips its sign so the panel slides from the left instead.
     */
    private boolean isRtl;
    private RecyclerView contentView;
    /**
     * True until the first layout and again after attach or detach, so that onLayout resets the
     * panel to its closed position instead of keeping dragOffset.
     */
    private boolean needsLayout = true;
    private ViewDragHelper dragHelper;
    private View dragView;
    /**
     * Left edge of dragView in this view's coordinates. onLayout writes it on a reset, the drag
     * callback writes it on every move, and onLayout reads it to place the view.
     */
    private int dragOffset;
    // 0 when the panel is fully open
    private float openFraction;
    private boolean open;
    /**
     * Horizontal travel between open and closed: this view's measured width minus the toggle's.
     * With a width of 400 and a toggle 48 wide it is 352.
     */
    private int maxOffset;
    /**
     * Where the current gesture began, shared by onInterceptTouchEvent and onTouchEvent to measure
     * movement against the touch slop.
     */
    private float downX;
    private float downY;
    /**
     * Kept so setUpThumbnails can remove the previous decoration before adding a new one.
     */
    private SpacingItemDecoration itemDecoration;
    private FeatureFlags editController;
    private View thumbnailView;

    public VerticalThumbnailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.needsLayout = true;
        this.initView(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this group, and those
     * are what the helper drags and onFinishInflate looks up.
     */
    private final void initView(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_thumbnail, this, true);
        ViewDragHelper helper = ViewDragHelper.create((ViewGroup)this, 1.0F, new VerticalThumbnailView.DragHelperCallback());
        this.dragHelper = helper;
        this.isRtl = this.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }


    /**
     * x and y are relative to this view. Adding this view's screen origin converts them to screen
     * coordinates, so the target can sit at any depth. With this view at screen (0,100) and the
     * toggle at (352,300), 48 by 48, a touch at (360,220) maps to (360,320) and falls inside.
     * Right and bottom edges are exclusive.
     */
    private final boolean isPointInView(View view, int x, int y) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        this.getLocationOnScreen(parentLocation);
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth() && screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    /**
     * A slideOffset of 0 targets open and 1 targets closed. With maxOffset 352, a slideOffset of 1
     * gives a left edge of paddingStart+352, or paddingStart-352 in RTL. Returns false when the
     * view is already there, in which case no frame is scheduled.
     */
    private final boolean smoothSlideTo(float slideOffset) {
        float offset;
        if (this.isRtl) {
            offset = -slideOffset * (float)this.maxOffset;
        } else {
            offset = slideOffset * (float)this.maxOffset;
        }
        int leftBound = (int)(this.getPaddingStart() + offset);
        if (this.dragHelper.smoothSlideViewTo(this.dragView, leftBound, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void computeScroll() {
        // Advances the settle by one frame and schedules another while the helper reports more
        // motion. Without this, slides started by smoothSlideTo or onViewReleased would stop after
        // the first step.
        if (this.dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }

    }

    @Override
    public void onPageChange(int oldPage, int currPage, PDFViewCtrl.PageChangeState pageChangeState) {
        // Only the END state acts, so a page change selects once. currPage is 1-based, so page 5
        // selects index 4.
        if (pageChangeState == PDFViewCtrl.PageChangeState.END) {
            ThumbnailAdapter adapter = (ThumbnailAdapter) this.contentView.getAdapter();
            if (adapter != null) {
                int pageIndex = currPage - 1;
                RecyclerView.LayoutManager layoutManager = this.contentView.getLayoutManager();
                adapter.selectPage(pageIndex, layoutManager);
            }
        }

    }

    public final FeatureFlags getEditController() {
        return this.editController;
    }

    public final void closeThumbnail() {
        this.smoothSlideTo(1.0F);
    }

    /**
     * Does nothing for a null controller. contentView must already be found. Removing the old
     * decoration keeps spacing from stacking when this is called again.
     */
    public final void setUpThumbnails(PDFViewCtrl pdfViewCtrl, Function1 thumbnailClickListener) {
        if (pdfViewCtrl != null) {
            Context context = this.getContext();
            this.contentView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(context)));

            this.contentView.setHasFixedSize(true);
            context = this.getContext();
            ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(context, pdfViewCtrl, thumbnailClickListener);

            this.contentView.setAdapter((RecyclerView.Adapter)thumbnailAdapter);
            SpacingItemDecoration oldItemDecoration = this.itemDecoration;
            if (oldItemDecoration != null) {
                this.contentView.removeItemDecoration((RecyclerView.ItemDecoration)oldItemDecoration);
            }

            context = this.getContext();
            this.itemDecoration = new SpacingItemDecoration(context, 1);

            this.contentView.addItemDecoration((RecyclerView.ItemDecoration)this.itemDecoration);
            thumbnailAdapter.setSelectedPage(pdfViewCtrl.getCurrentPage());
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forces the closed reset on the next layout.
        this.needsLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.needsLayout = true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups must come before any layout or touch, because onLayout, both touch
        // handlers and setUpThumbnails use the fields without null checks.
        View view = this.findViewById(R.id.drag_view);
        this.dragView = view;
        view = this.findViewById(R.id.iv_thumbnail_toggle);
        this.thumbnailView = view;
        view = this.findViewById(R.id.rv_thumbnail);
        this.contentView = (RecyclerView)view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handled = true;
        boolean scrollHandled = false;
        int action = ev.getActionMasked();
        // Other actions, such as a second pointer going down or up, abort any drag and fall back
        // to the default handling.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            this.dragHelper.cancel();
            return super.onInterceptTouchEvent(ev);
        } else {
            // The values 1 and 3 are ACTION_UP and ACTION_CANCEL: the gesture ends, the drag stops
            // and the children keep the event.
            if (action != 1 && action != 3) {
                float x = ev.getX();
                float y = ev.getY();
                switch(action) {
                    case MotionEvent.ACTION_DOWN:
                        this.downX = x;
                        this.downY = y;
                        // A down on the toggle is intercepted even when the helper does not want
                        // it, so the tap reaches onTouchEvent.
                        scrollHandled = this.isPointInView(this.thumbnailView, (int) x, (int) y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float adx = Math.abs(x - this.downX);
                        float ady = Math.abs(y - this.downY);
                        // A move counts only once the vertical distance passes the slop. If the
                        // horizontal distance is larger at that point, the helper is cancelled and
                        // the gesture stays with the children.
                        if (ady > (float)this.dragHelper.getTouchSlop() && adx > ady) {
                            this.dragHelper.cancel();
                            return false;
                        }
                        break;
                }

                if (!this.dragHelper.shouldInterceptTouchEvent(ev) && !scrollHandled) {
                    handled = false;
                }

                return handled;
            } else {
                this.dragHelper.cancel();
                return false;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputed on every pass so a resize changes the drag range while dragOffset is kept.
        this.maxOffset = this.getMeasuredWidth();
        this.maxOffset -= this.thumbnailView.getMeasuredWidth();
        // In LTR the closed position is maxOffset, giving openFraction 1. In RTL it is minus
        // maxOffset, for example 48-400 = -352, giving -1.
        if (this.needsLayout) {
            if (this.isRtl) {
                this.dragOffset = this.thumbnailView.getMeasuredWidth() - this.getMeasuredWidth();
            } else {
                this.dragOffset = this.getMeasuredWidth();
                this.dragOffset -= this.thumbnailView.getMeasuredWidth();
            }

            this.openFraction = (float)this.dragOffset / (float)this.maxOffset;
        }

        // Only dragView is positioned. Its right and bottom edges take r and b exactly as they are
        // passed in.
        this.dragView.layout(this.dragOffset, 0, r, b);
        this.needsLayout = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs, and this view's size is taken straight
        // from those specs.
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, 0), resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The helper sees every event first so it can keep tracking a drag it has captured.
        this.dragHelper.processTouchEvent(ev);
        int action = ev.getActionMasked();
        float x = ev.getX();
        float y = ev.getY();
        boolean wasJustOpen = false;

        boolean isHeaderViewUnder = this.isPointInView(this.thumbnailView, (int) x, (int) y);
        // action & 255 equals the masked action: 0 is ACTION_DOWN and 1 is ACTION_UP.
        switch(action & 255) {
            case 0:
                this.downX = x;
                this.downY = y;
                break;
            case 1:
                // openFraction 0 means open, so a tap closes the panel. Any other value, including
                // a partly open panel, opens it.
                wasJustOpen = this.openFraction == 0.0F;
                float dx = x - this.downX;
                float dy = y - this.downY;
                int slop = this.dragHelper.getTouchSlop();
                // a tap on the toggle opens or closes the panel
                if (dx * dx + dy * dy < (float) (slop * slop) && isHeaderViewUnder) {
                    if (wasJustOpen) {
                        this.smoothSlideTo(1.0F);
                    } else {
                        this.smoothSlideTo(0.0F);
                    }
                }
        }

        // Touches outside both the toggle and the list return false, so views behind this one
        // receive them.
        if (!isHeaderViewUnder) {
            boolean isContentViewUnder = this.isPointInView(this.contentView, (int) x, (int) y);
            if (!isContentViewUnder) {
                return false;
            }
        }

        return true;
    }

    /**
     * Redraws every thumbnail, e.g. after an edit controller is attached or annotations changed;
     * does nothing before setUpThumbnails has set an adapter.
     */
    public final void refreshThumbnails() {
        RecyclerView.Adapter adapter = this.contentView != null ? this.contentView.getAdapter() : null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stored for getEditController; the thumbnails are not redrawn here.
     */
    public final void setEditController(FeatureFlags editController) {
        this.editController = editController;
    }

    public final void setOpen(boolean open) {
        this.open = open;
    }

    private final class DragHelperCallback extends ViewDragHelper.Callback {
        public DragHelperCallback() {
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the panel can be captured. The toggle and the list move with it as its
            // children.
            return child.equals(VerticalThumbnailView.this.dragView);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // dragOffset must be updated before requestLayout, because onLayout re-places dragView
            // at dragOffset and would otherwise snap it back.
            VerticalThumbnailView.this.dragOffset = left;
            VerticalThumbnailView view = VerticalThumbnailView.this;
            // For example, a left edge of 176 with maxOffset 352 gives 0.5.
            view.openFraction = (float)left / (float)view.maxOffset;
            VerticalThumbnailView.this.requestLayout();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // In LTR the range is [paddingStart, width-toggleWidth], for example [0,352]. In RTL
            // it is [toggleWidth-width, paddingStart], for example [-352,0]. Either way the panel
            // can neither pass open nor hide the toggle.
            int leftBound;
            if (VerticalThumbnailView.this.isRtl) {
                leftBound = VerticalThumbnailView.this.thumbnailView.getWidth() - VerticalThumbnailView.this.getWidth();
            } else {
                leftBound = VerticalThumbnailView.this.getPaddingStart();
            }

            int rightBound;
            if (VerticalThumbnailView.this.isRtl) {
                rightBound = VerticalThumbnailView.this.getPaddingStart();
            } else {
                rightBound = VerticalThumbnailView.this.getWidth();
                rightBound -= VerticalThumbnailView.this.thumbnailView.getWidth();
            }

            return Math.min(Math.max(left, leftBound), rightBound);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Returning the current top cancels any vertical movement.
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper capture a horizontal drag once the slop is
            // exceeded.
            return VerticalThumbnailView.this.maxOffset;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            VerticalThumbnailView view = VerticalThumbnailView.this;
            // Runs on every state change, including the return to idle after a settle.
            view.setOpen(view.openFraction == 0.0F);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int settleDestX = VerticalThumbnailView.this.getPaddingStart();
            // A fling toward the closed side (rightward, or leftward in RTL), or a release with no
            // velocity past the halfway point, settles
            // closed. With maxOffset 352, letting go at left 200 (0.57) goes to paddingStart +
            // 352, and at 100 it goes back open.
            float closeVel = VerticalThumbnailView.this.isRtl ? -xvel : xvel;
            // Math.abs is needed because openFraction runs from 0 to -1 in RTL.
            if (closeVel > 0.0F || closeVel == 0.0F && Math.abs(VerticalThumbnailView.this.openFraction) > 0.5F) {
                settleDestX += VerticalThumbnailView.this.isRtl ? -VerticalThumbnailView.this.maxOffset : VerticalThumbnailView.this.maxOffset;
            }

            // Starts the animated settle, which computeScroll then carries forward.
            VerticalThumbnailView.this.dragHelper.settleCapturedViewAt(settleDestX, releasedChild.getTop());
        }
    }
}
