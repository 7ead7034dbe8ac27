/*
 * Shows a list of banners either as a one-at-a-time pager with dot tabs and timed paging, when the
 * screen's smallest width is under 600dp, or as a horizontal list on wider screens. setBanners is
 * the entry point. It cancels any pending auto-scroll, hides the view for an empty list, creates
 * the adapter and wires it to the pager or the list on first use, then resets to the first banner
 * and restarts auto-scroll on phones. Auto-scroll is one task posted on a main-thread Handler, and
 * a non-null handler marks it as running. View tracking depends on banner kind and on the flag
 * from the last setBanners call.
 */
package com.zalvetra.zenvirel.banners.multibanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;

import java.util.List;

import app.analytics.AnalyticsTracker;
import banner.BannerAdapter;
import banner.BannerClickListener;
import bannerutils.BannerChecks;
import kotlin.Lazy;
import kotlin.LazyKt;
import purchase.plan.PurchasePlanMapper;

/**
 * Carousel of in-app banners. Phones page through the banners one at a time (with page dots and
 * auto-scroll); tablets list them all.
 */
public final class MultiBannerView extends FrameLayout {

    /** Time each page stays before auto-scroll moves on. */
    private static final long DEFAULT_AUTO_SCROLL_DELAY_MS = 5000L;

    /**
     * Each child view comes from a provider built with this view and is resolved by kotlin.Lazy on
     * first access, then cached for later calls.
     */
    private final Lazy viewPager$delegate = LazyKt.lazy(new ViewPagerProvider(this));
    private final Lazy recyclerView$delegate = LazyKt.lazy(new RecyclerViewProvider(this));
    private final Lazy tabLayout$delegate = LazyKt.lazy(new TabLayoutProvider(this));
    private final Lazy mobileView$delegate = LazyKt.lazy(new MobileViewProvider(this));
    private final Lazy tabletView$delegate = LazyKt.lazy(new TabletViewProvider(this));

    /**
     * The same Runnable instance is posted and removed, so removeCallbacks in stopAutoScroll
     * matches what postDelayed queued.
     */
    private final AutoScrollTask autoScrollTask = new AutoScrollTask(this);
    private BannerAdapter bannerAdapter;
    private BannerClickListener bannerClickListener;
    /**
     * Null means no auto-scroll is scheduled; startAutoScroll refuses to post a second time while
     * it is non-null.
     */
    private Handler autoScrollHandler;
    /**
     * It is read when a post is made, so setAutoScrollDelay affects only posts made after the
     * call, e.g. 3000 instead of the default 5000.
     */
    private long autoScrollDelay = DEFAULT_AUTO_SCROLL_DELAY_MS;
    private int currentPosition;
    private boolean inAppEnabled;
    private TabLayoutMediator tabLayoutMediator;

    public MultiBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true makes the inflated layout a child of this FrameLayout; the view stays
        // hidden until setBanners gets a non-empty list.
        LayoutInflater.from(context).inflate(R.layout.layout_multi_banner_view, this, true);
        setVisibility(GONE);
    }

    private boolean isTablet() {
        // Smallest width ignores rotation, so a 411dp phone always pages and a 600dp tablet always
        // lists.
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    private ViewPager2 viewPager() {
        return (ViewPager2) viewPager$delegate.getValue();
    }

    private RecyclerView recyclerView() {
        return (RecyclerView) recyclerView$delegate.getValue();
    }

    private TabLayout tabLayout() {
        return (TabLayout) tabLayout$delegate.getValue();
    }

    private LinearLayout mobileView() {
        return (LinearLayout) mobileView$delegate.getValue();
    }

    private LinearLayout tabletView() {
        return (LinearLayout) tabletView$delegate.getValue();
    }

    public final void setBannerClickListener(@Nullable BannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    public final void setAutoScrollDelay(long delayMs) {
        this.autoScrollDelay = delayMs;
    }

    /**
     * Shows the given banners; an empty list hides the whole view. inAppEnabled turns view tracking
     * on. Paging restarts at the first banner.
     */
    public final void setBanners(@NonNull List<BannerItem> banners, boolean inAppEnabled) {
        this.inAppEnabled = inAppEnabled;
        // Cancelling first keeps a task posted for the previous list from paging the new one, even
        // when the new list is empty.
        stopAutoScroll();
        if (banners.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The adapter and its host (pager or list) are chosen once per view. Later calls only swap
        // the data. The click listener reaches the adapter only here, at creation.
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter(bannerClickListener);
            attachAdapter();
        }
        bannerAdapter.setBanners(banners, inAppEnabled);
        currentPosition = 0;
        if (!isTablet()) {
            // Passing false jumps straight to the first page without a scroll animation.
            viewPager().setCurrentItem(0, false);
            // Dots only make sense with several pages: one banner gives GONE, two or more give
            // VISIBLE.
            tabLayout().setVisibility(banners.size() > 1 ? VISIBLE : GONE);
            // startAutoScroll does its own checks, so a single banner leaves nothing scheduled.
            startAutoScroll();
        }
    }

    private void attachAdapter() {
        if (isTablet()) {
            mobileView().setVisibility(GONE);
            tabletView().setVisibility(VISIBLE);
            RecyclerView list = recyclerView();
            list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            list.setAdapter(bannerAdapter);
        } else {
            tabletView().setVisibility(GONE);
            mobileView().setVisibility(VISIBLE);
            ViewPager2 pager = viewPager();
            pager.setAdapter(bannerAdapter);
            // attachAdapter runs only once per view, so exactly one page-change callback is
            // registered.
            pager.registerOnPageChangeCallback(new BannerPageChangeListener(this));
            tabLayoutMediator = new TabLayoutMediator(tabLayout(), pager,
                    (tab, position) -> tab.setContentDescription(String.valueOf(position + 1)));
            tabLayoutMediator.attach();
        }
    }

    /**
     * Starts paging on its own; only on phones and with more than one banner.
     */
    public final void startAutoScroll() {
        // Returns on tablets, before any adapter exists, with fewer than two banners, or when a
        // task is already scheduled. This keeps calls from setBanners and onAttachedToWindow from
        // stacking posts.
        if (isTablet() || bannerAdapter == null || bannerAdapter.getItemCount() < 2 || autoScrollHandler != null) {
            return;
        }
        // The main looper makes the task run on the UI thread, where the pager may be touched.
        autoScrollHandler = new Handler(Looper.getMainLooper());
        autoScrollHandler.postDelayed(autoScrollTask, autoScrollDelay);
    }

    public final void stopAutoScroll() {
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacks(autoScrollTask);
            // Clearing the handler lets a later startAutoScroll post again.
            autoScrollHandler = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching resumes paging, under the same guards as any other start.
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before super leaves no queued task running against a detached view.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /**
     * Same rule as BannerAdapter: only with inAppEnabled; payment-issue banners, then billing-cycle
     * upgrade banners, anything else as an announcement.
     */
    private void trackBannerView(Context context, BannerItem bannerItem) {
        // The flag is the one given to the most recent setBanners call.
        if (!inAppEnabled) {
            return;
        }
        if (BannerChecks.isInAppBanner(bannerItem)) {
            AnalyticsTracker.instance.trackBannerView(context, bannerItem);
        } else if (BannerChecks.isUpgradeBanner(bannerItem)) {
            AnalyticsTracker.instance.trackBillingCycleUpdateAlertViewed(context,
                    PurchasePlanMapper.INSTANCE.getPlanName(context), "inapp_banner");
        } else {
            AnalyticsTracker.instance.trackAnnouncementBarViewed(context, bannerItem);
        }
    }

    /**
     * Package-level static accessors give other classes of this package the private state:
     * adapter, position, pager, handler, delay and tracking.
     */
    static BannerAdapter getBannerAdapter(MultiBannerView view) {
        return view.bannerAdapter;
    }

    static int getCurrentPosition(MultiBannerView view) {
        return view.currentPosition;
    }

    static void setCurrentPosition(MultiBannerView view, int position) {
        view.currentPosition = position;
    }

    static ViewPager2 getViewPager(MultiBannerView view) {
        return view.viewPager();
    }

    static Handler getAutoScrollHandler(MultiBannerView view) {
        return view.autoScrollHandler;
    }

    static long getAutoScrollDelay(MultiBannerView view) {
        return view.autoScrollDelay;
    }

    static void trackBannerView(MultiBannerView view, Context context, BannerItem bannerItem) {
        view.trackBannerView(context, bannerItem);
    }
}
