/*
 * Renders one banner item as a full-screen overlay that starts hidden and appears only when
 * showBanner is called. showBanner stores the item, then fills the title, subtitle, two buttons
 * and three images, shows the view and records a view event through AnalyticsTracker. The stored
 * item is shared with the button click lambdas and with applyColors. applyColors runs after the
 * background image load finishes, whether it succeeds or fails, or at once when there is no valid
 * background URL. Because it runs last, the item's colors override the default orange primary
 * button set earlier. Clicks reach a listener only after setFullScreenClickListener has supplied
 * one.
 */
package com.zalvetra.zenvirel.banners.fullscreen;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerType;
import com.squareup.picasso.Picasso;

import app.analytics.AnalyticsTracker;
import callback.PicassoCallback;
import app.banner2.BannerListener;
import bannermodel.BannerItem2;

import java.util.Objects;

/**
 * View responsible for rendering full screen banners.
 */
public final class FullScreenBannerView extends FrameLayout {
    /**
     * Bound once in bindViews from the inflated layout; findViewById yields null for an id the
     * layout lacks, and the setters below would then throw.
     */
    private ImageView iconView;
    private ImageView backgroundImageView;
    private ImageView iconBackgroundView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView primaryButtonView;
    private TextView secondaryButtonView;

    /**
     * Item most recently passed to showBanner; applyColors and both click lambdas read this field
     * when they run, not a value captured at setup.
     */
    private BannerItem2 bannerItem;
    /**
     * Receives button clicks; while null, taps on either button do nothing.
     */
    private BannerListener clickListener;

    public FullScreenBannerView(@NonNull Context context,
                                @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenBannerView(@NonNull Context context,
                                @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(@NonNull Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // bindViews can find them through this view's findViewById.
        inflater.inflate(R.layout.layout_interstial_screen, this, true);
        // Hidden after inflation; only showBanner makes it visible.
        setVisibility(GONE);
        bindViews();
    }

    private void bindViews() {
        this.iconView = findViewById(R.id.iv_icon);
        this.backgroundImageView = findViewById(R.id.iv_full_screen_bg);
        this.iconBackgroundView = findViewById(R.id.iv_icon_background);
        this.titleView = findViewById(R.id.tv_title);
        this.subtitleView = findViewById(R.id.tv_subtitle);
        this.primaryButtonView = findViewById(R.id.tv_primary_button);
        this.secondaryButtonView = findViewById(R.id.tv_dismiss);
    }

    /**
     * The background step comes last because it triggers applyColors, which may be deferred until
     * Picasso finishes loading.
     */
    private void bindImages(BannerItem2 bannerItem) {
        setIcon(bannerItem);
        setIconBackground(bannerItem);
        setFullScreenBackground(bannerItem);
    }

    /**
     * A null color leaves the view's current color in place, which may be one applied for an
     * earlier banner, because this view is reused across showBanner calls.
     */
    private void applyColors() {
        BannerItem2 bannerItem = this.bannerItem;
        if (bannerItem == null) {
            return;
        }
        Integer titleColor = bannerItem.getTitleTextColor();
        if (titleColor != null) {
            titleView.setTextColor(titleColor);
        }

        Integer subtitleColor = bannerItem.getSubtitleTextColor();
        if (subtitleColor != null) {
            subtitleView.setTextColor(subtitleColor);
        }

        Integer primaryButtonColor = bannerItem.getPrimaryButtonTextColor();
        if (primaryButtonColor != null) {
            primaryButtonView.setTextColor(primaryButtonColor);
        }

        Integer secondaryButtonColor = bannerItem.getSecondaryButtonTextColor();
        if (secondaryButtonColor != null) {
            secondaryButtonView.setTextColor(secondaryButtonColor);
        }

        // Replaces the default orange background set in setPrimaryButtonDetails; that step always
        // runs before this one within setContent.
        Integer primaryBackgroundColor = bannerItem.getPrimaryButtonBackgroundColor();
        if (primaryBackgroundColor != null) {
            primaryButtonView.setBackground(createRippleBackground(primaryBackgroundColor));
        }
    }

    /**
     * Builds a rectangle filled with the given color and rounded by dimen_four, converted to whole
     * pixels, then wraps it in a ripple tinted with app_background_color_40 for touch feedback.
     */
    private Drawable createRippleBackground(int color) {
        GradientDrawable backgroundShape = new GradientDrawable();
        backgroundShape.setShape(GradientDrawable.RECTANGLE);
        backgroundShape.setColor(color);
        backgroundShape.setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.dimen_four));

        ColorStateList rippleColor = ColorStateList.valueOf(
                ContextCompat.getColor(getContext(), R.color.app_background_color_40));

        return new RippleDrawable(rippleColor, backgroundShape, null);
    }

    /**
     * Content is set before the view becomes visible so the new text is shown with it. Tracking
     * fires on every call, including a repeat call with the same item.
     */
    public final void showBanner(@NonNull BannerItem2 bannerItem) {
        setContent(bannerItem);
        setVisibility(VISIBLE);
        AnalyticsTracker.INSTANCE.trackGraceInterstitialView(getContext(), bannerItem);
    }

    private void setContent(BannerItem2 bannerItem) {
        // Stored first so applyColors, reached through bindImages, and the click lambdas both see
        // this item.
        this.bannerItem = bannerItem;
        setTitle(bannerItem);
        setSubtitle(bannerItem);
        setPrimaryButtonDetails(bannerItem);
        setSecondaryButtonDetails(bannerItem);
        bindImages(bannerItem);
    }

    private void setIcon(BannerItem2 bannerItem) {

        // Grace and account-hold banners always use the bundled payment-issue icon and ignore any
        // icon URL; Objects.equals also handles a null banner type.
        if ((Objects.equals(bannerItem.getBannerType(), BannerType.GRACE.getBannerType()) ||
                Objects.equals(bannerItem.getBannerType(), BannerType.ACCOUNT_HOLD.getBannerType()))) {
            this.iconView.setImageResource(R.drawable.ic_full_screen_banner_payment_issue_icon);
            return;
        }
        String iconUrl = bannerItem.getIconUrl();

        // URLUtil.isValidUrl is false for null or empty strings; the icon view is then left
        // unchanged and may still show an earlier banner's icon.
        if (!URLUtil.isValidUrl(iconUrl))
            return;
        Picasso.get().load(iconUrl)
                .into(this.iconView);
    }

    private void setIconBackground(BannerItem2 bannerItem) {
        String iconBgUrl = bannerItem.getIconBackgroundUrl();
        if (!URLUtil.isValidUrl(iconBgUrl))
            return;
        // Made visible only when a valid URL exists and never hidden here, so it stays visible for
        // later banners that have no icon background.
        this.iconBackgroundView.setVisibility(View.VISIBLE);
        Picasso.get().load(iconBgUrl)
                .into(this.iconBackgroundView);
    }

    private void setFullScreenBackground(BannerItem2 bannerItem) {
        String imageUrl = bannerItem.getBackgroundImageUrl();
        // With no usable image, the colors are applied synchronously.
        if (!URLUtil.isValidUrl(imageUrl)) {
            applyColors();
            return;
        }
        Picasso.get()
                .load(imageUrl)
                .into(backgroundImageView, new PicassoCallback() {
                    @Override
                    public void onSuccess() {
                        applyColors();
                    }

                    @Override
                    public void onError(Exception e) {
                        applyColors();
                    }
                });
    }

    private void setTitle(BannerItem2 bannerItem) {
        CharSequence title = bannerItem.getTitle();
        // TextUtils.isEmpty treats null and "" alike, and either one hides the title.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            return;
        }
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    private void setSubtitle(BannerItem2 bannerItem) {
        CharSequence title = bannerItem.getSubtitle();
        if (TextUtils.isEmpty(title)) {
            subtitleView.setVisibility(View.GONE);
            return;
        }
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText(title);
    }

    private void setPrimaryButtonDetails(BannerItem2 bannerItem) {
        CharSequence title = bannerItem.getPrimaryButtonText();
        if (TextUtils.isEmpty(title)) {
            primaryButtonView.setVisibility(View.GONE);
            return;
        }
        primaryButtonView.setVisibility(VISIBLE);
        primaryButtonView.setText(title);
        // The orange default is reset on every show; applyColors may replace it afterwards with
        // the item's own primary background color.
        int color = ContextCompat.getColor(this.getContext(), R.color.colorFF9500);
        primaryButtonView.setBackground(createRippleBackground(color));
        // Reads the fields at tap time, so a later showBanner or listener change takes effect
        // without rebinding.
        primaryButtonView.setOnClickListener(v -> {
            if (this.bannerItem == null || this.clickListener == null) {
                return;
            }
            // A primary button tap is reported through onBannerShown with the current item.
            this.clickListener.onBannerShown(this.bannerItem);
        });
    }

    private void setSecondaryButtonDetails(BannerItem2 bannerItem) {
        CharSequence title = bannerItem.getSecondaryButtonText();
        if (TextUtils.isEmpty(title)) {
            secondaryButtonView.setVisibility(GONE);
            return;
        }
        secondaryButtonView.setVisibility(VISIBLE);
        secondaryButtonView.setText(title);
        secondaryButtonView.setOnClickListener(v -> {
            if (this.bannerItem == null || this.clickListener == null) {
                return;
            }
            // A secondary button tap is reported through onBannerHidden with the current item.
            this.clickListener.onBannerHidden(this.bannerItem);
        });
    }

    /**
     * Can be called before or after showBanner; passing null turns off click handling.
     */
    public final void setFullScreenClickListener(BannerListener clickListener) {
        this.clickListener = clickListener;
    }

}
