/*
 * Inline banner card that inflates its layout, binds its child views, and fills them from a
 * BannerItem in setValues. Text, colors and the image URL come through BannerValues, while the tag
 * icon is chosen from the item's tag type. The two buttons are public fields with accessors so
 * callers can attach click handlers; this class sets no listeners on them. The secondary button's
 * layout background is saved at bind time. That saved background is restored whenever the primary
 * button is visible, and bg_banner_cta is used when the primary button is hidden.
 */
package com.zalvetra.zenvirel.banners.multibanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;
import com.squareup.picasso.Picasso;

import banner.BannerTagType;

import extensions.BannerValues;

import kotlin.NoWhenBranchMatchedException;

public final class InAppBannerView extends RelativeLayout {

    private TextView titleView;
    private TextView subtitleView;
    private TextView tagTitleView;
    private ImageView tagIconView;
    private ImageView backgroundView;
    /**
     * The secondary button's background as inflated, captured before any setValues call can
     * replace it.
     */
    private Drawable secondaryButtonBackground;

    public @NonNull TextView primaryButton;
    public @NonNull TextView secondaryButton;

    public InAppBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InAppBannerView(@NonNull Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * Called by the constructor; with attachToRoot true, the inflated views are added as children
     * of this RelativeLayout.
     */
    public void inflateLayout(@NonNull Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_new_inapp_banner, this, true);

        bindViews();
    }

    private void bindViews() {
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        setPrimaryButton(findViewById(R.id.primary_banner_cta));
        setSecondaryButton(findViewById(R.id.secondary_banner_cta));
        // Must follow setSecondaryButton, since getSecondaryButton reads the field that call
        // assigns.
        secondaryButtonBackground = getSecondaryButton().getBackground();
        tagTitleView = findViewById(R.id.tv_tag_name);
        tagIconView = findViewById(R.id.iv_tag_icon);
        backgroundView = findViewById(R.id.iv_banner_bg);
    }

    /**
     * Background color is set before the image, and they do not clash: the color becomes the
     * view's background while Picasso sets the view's image drawable on top.
     */
    public final void setValues(@NonNull BannerItem bannerItem) {
        setTitle(bannerItem);
        setSubtitle(bannerItem);
        setButtonDetails(bannerItem);
        setTagTitle(bannerItem);
        setTagIcon(bannerItem);
        setBackgroundColor(bannerItem);
        setBackgroundImage(bannerItem);
    }

    private void setTitle(BannerItem bannerItem) {
        CharSequence title = BannerValues.getTitle(bannerItem, getContext());
        // Set even when empty; unlike the subtitle, the title view is never hidden.
        titleView.setText(title);
    }

    private void setSubtitle(BannerItem bannerItem) {
        CharSequence subTitle = BannerValues.getSubtitle(bannerItem, getContext());

        // An empty subtitle hides the view. A non-empty one sets the text and shows the view.
        if (subTitle.length() == 0) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subTitle);
        }
    }

    private void setButtonDetails(BannerItem bannerItem) {
        CharSequence title = BannerValues.getPrimaryButtonText(bannerItem, getContext());

        // Null and empty titles both hide the primary button; the secondary button logic below
        // reuses the same test.
        if (title == null || title.length() == 0) {
            getPrimaryButton().setVisibility(GONE);
        } else {
            getPrimaryButton().setVisibility(VISIBLE);
            getPrimaryButton().setText(title);
        }

        // Boolean.TRUE.equals treats a null cancellable flag as false. The dismiss label comes
        // from resources, not from the item.
        if (Boolean.TRUE.equals(bannerItem.getBannerItemDetails().isCancellable())) {
            getSecondaryButton().setVisibility(View.VISIBLE);
            getSecondaryButton().setText(getContext().getString(R.string.title_dismiss));

            // If the primary button is hidden, the secondary button takes the bg_banner_cta
            // background. Otherwise its saved background is restored, so a bg_banner_cta set for
            // an earlier item does not persist on a reused view.
            if (title == null || title.length() == 0) {
                getSecondaryButton().setBackgroundResource(R.drawable.bg_banner_cta);
            } else {
                getSecondaryButton().setBackground(secondaryButtonBackground);
            }

        } else {
            getSecondaryButton().setVisibility(View.GONE);
        }
    }

    private void setTagTitle(BannerItem bannerItem) {
        CharSequence title = BannerValues.getTagTitle(bannerItem, getContext());
        tagTitleView.setText(title);
    }

    private void setTagIcon(BannerItem bannerItem) {
        // A null or empty tag type falls back to the announcement icon.
        if (TextUtils.isEmpty(bannerItem.getBannerItemDetails().getTagIconType())) {
            setTagIconFromType(BannerTagType.ANNOUNCEMENT.getValue());
        } else {
            String type = bannerItem.getBannerItemDetails().getTagIconType();
            setTagIconFromType(type);
        }
    }

    private void setTagIconFromType(String type) {
        // EMPTY shares the announcement icon; any enum constant not listed here reaches the
        // default branch and throws NoWhenBranchMatchedException.
        BannerTagType typeEnum = BannerTagType.lookup.fromValue(type);
        int resId;
        switch (typeEnum) {
            case EMPTY:
            case ANNOUNCEMENT:
                resId = R.drawable.ic_announcement_banner_tag;
                break;
            case FEATURE:
                resId = R.drawable.ic_new_feature_banner_tag;
                break;
            case MAINTENANCE:
                resId = R.drawable.ic_maintenance_banner_tag;
                break;
            case SALES:
                resId = R.drawable.ic_sale_banner_tag;
                break;
            case SURVEY:
                resId = R.drawable.ic_survey_banner_tag;
                break;
            case WARNING:
                resId = R.drawable.ic_warning_banner_tag;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        tagIconView.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    private final int defaultBackgroundColor = Color.rgb(128, 197, 243);

    private void setBackgroundColor(BannerItem bannerItem) {
        // When BannerValues gives no color, the banner_default_bg_color resource fills the shape;
        // the corner radius uses dimen_six as an unrounded pixel value from getDimension.
        Integer color = BannerValues.getBackgroundColor(bannerItem);

        GradientDrawable backgroundShape = new GradientDrawable();
        backgroundShape.setShape(GradientDrawable.RECTANGLE);
        backgroundShape.setCornerRadius(getResources().getDimension(R.dimen.dimen_six));

        if (color != null) {
            backgroundShape.setColor(color);
        } else {
            backgroundShape.setColor(getResources().getColor(R.color.banner_default_bg_color));
        }

        backgroundView.setBackground(backgroundShape);
    }

    private void setBackgroundImage(final BannerItem bannerItem) {
        String imageUrl = BannerValues.getBackgroundImageUrl(bannerItem);

        // An invalid or missing URL leaves the color background from setBackgroundColor as the
        // visible result, along with any image set earlier.
        if (!URLUtil.isValidUrl(imageUrl)) {
            return;
        }
        Picasso.get()
                .load(imageUrl)
                .into(backgroundView);
    }

    @NonNull
    public final TextView getPrimaryButton() {
        return primaryButton;
    }

    public final void setPrimaryButton(@NonNull TextView textView) {
        this.primaryButton = textView;
    }

    @NonNull
    public final TextView getSecondaryButton() {
        return secondaryButton;
    }

    public final void setSecondaryButton(@NonNull TextView textView) {
        this.secondaryButton = textView;
    }
}
