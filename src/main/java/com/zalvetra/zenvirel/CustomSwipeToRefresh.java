package com.zalvetra.zenvirel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh for the document lists that can be switched off while documents are being
 * selected, so a pull during selection does not start a refresh.
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    private boolean refreshBlocked;

    public CustomSwipeToRefresh(Context context) {
        super(context);
    }

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshBlocked(boolean refreshBlocked) {
        this.refreshBlocked = refreshBlocked;
    }

    public boolean isRefreshBlocked() {
        return refreshBlocked;
    }

    /**
     * While blocked the pull gesture is left to the list.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !refreshBlocked && super.onInterceptTouchEvent(ev);
    }
}
