/*
 * Settings row for the user's purchase plan, bound from a PurchasePlanInfo. It shows title,
 * subtitle and an optional second subtitle, then picks one of two styles from
 * subscriptionStatus.isRenewable. The renewable style has a red padded subtitle, a payment issue
 * icon and an always shown orange button, and logs a banner view event. The other style has a grey
 * unpadded subtitle, a plan icon and a blue button shown only when isButtonVisible is true. The
 * button label, star icon and weekly count depend on whether the plan's button text equals the
 * localized upgrade string, and a tap on the button reports the plan's item type.
 */
package settings.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvetra.zenvirel.R;

import app.analytics.AnalyticsTracker;

import purchase.plan.PurchasePlanInfo;
import purchase.plan.AdditionalDetails;

import settings.ItemClickListener;

import app.util.ZenviRelUtils;
import app.util.ColorUtils;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import purchase.plan.ListItem;

public final class PlanViewHolder extends BaseSettingsViewHolder {

    private final View view;

    private final ItemClickListener clickListener;

    private final TextView titleView;

    private final ImageView iconView;

    private final TextView subtitleView;
    private final TextView subtitle1View;

    private final TextView upgradeButton;

    private final TextView weeklyCountView;

    private final LinearLayout buttonLayout;

    /**
     * Goes through ItemClickListenerDefaults with only the plan's item type filled in; the
     * remaining arguments are passed as shown and resolved by that helper.
     */
    private static final void onUpgradeClicked(PlanViewHolder holder, PurchasePlanInfo planItem, View view) {
        ItemClickListener.ItemClickListenerDefaults.onItemClickWithDefaults(holder.clickListener, planItem.getItemType(), null, 2, null);
    }

    @Override
    public void bind(@NotNull ListItem item) {
        PurchasePlanInfo planItem = (PurchasePlanInfo) item;
        titleView.setText(planItem.getTitle());
        subtitleView.setText(planItem.getSubtitle());

        // Only the root view's enabled state follows the plan; the button layout below gets its
        // click listener either way.
        view.setEnabled(planItem.isEnabled());


        AdditionalDetails additionalDetails = planItem.getAdditionalDetails();
        // The second subtitle line exists only when additional details are present; otherwise GONE
        // removes its space and keeps a recycled holder from showing an earlier plan's text.
        if (additionalDetails != null) {
            subtitle1View.setVisibility(View.VISIBLE);
            subtitle1View.setText(additionalDetails.getTitle());
            subtitle1View.setTextColor(additionalDetails.getTextColor());
        } else {
            subtitle1View.setVisibility(View.GONE);
        }

        // Every branch sets background, text colour, padding, icon and button style, so a recycled
        // holder carries nothing over from the other style.
        if (planItem.getSubscriptionStatus().isRenewable) {
            subtitleView.setBackgroundResource(R.drawable.background_payment_issue_subtitle);
            TextView subtitle = subtitleView;
            Context subtitleContext = subtitleView.getContext();
            int colorRes = R.color.colorEC1602;
            subtitle.setTextColor(ContextCompat.getColor(subtitleContext, colorRes));
            View paddedView = subtitleView;
            // dpToPx turns 4 dp into pixels for this context, and the int cast truncates any
            // fraction before the same value pads all four sides.
            int padding = (int) ZenviRelUtils.dpToPx(4.0F, subtitleView.getContext());
            paddedView.setPadding(padding, padding, padding, padding);
            iconView.setImageResource(R.drawable.ic_paymentissue);
            buttonLayout.setBackgroundResource(R.drawable.background_curved_orange_button);
            // In this style the button is shown even when isButtonVisible is false.
            buttonLayout.setVisibility(View.VISIBLE);
            AnalyticsTracker tracker = AnalyticsTracker.instance;
            Context context = view.getContext();
            String status = planItem.getSubscriptionStatus().subscriptionStatus;

            // Sent on each bind in this style, so scrolling the row back into view logs the banner
            // again with the plan's status string.
            tracker.trackBannerViewEvent(context, "account_settings", status);
        } else {
            subtitleView.setBackground(null);
            TextView subtitle = subtitleView;
            Context subtitleContext = subtitleView.getContext();
            int colorRes = R.color.color_8c8c8c;
            subtitle.setTextColor(ContextCompat.getColor(subtitleContext, colorRes));
            View paddedView = subtitleView;

            paddedView.setPadding(0, 0, 0, 0);
            iconView.setImageResource(R.drawable.ic_settings_plan);
            buttonLayout.setBackgroundResource(R.drawable.background_curved_blue_button);
            buttonLayout.setVisibility(planItem.isButtonVisible() ? View.VISIBLE : View.GONE);
        }

        // Objects.equals tolerates a null button text; only an exact match with the current
        // locale's upgrade string gets the replacement title, star icon and weekly count.
        if (Objects.equals(planItem.getButtonText(), subtitleView.getContext().getString(R.string.upgrade))) {
            upgradeButton.setText(subtitleView.getContext().getString(R.string.account_settings_upgrade_title));
            ColorUtils.setEndDrawable(R.drawable.ic_upgrade_star, upgradeButton);
            weeklyCountView.setText(planItem.getWeeklyPurchaseCount());
        } else {
            upgradeButton.setText(planItem.getButtonText());
            // In the non upgrade case the weekly count is hidden rather than cleared.
            weeklyCountView.setVisibility(View.GONE);
        }

        // Replaced on each bind so the lambda captures the plan now shown, not one from an earlier
        // bind.
        buttonLayout.setOnClickListener(view -> {
            onUpgradeClicked(PlanViewHolder.this, planItem, view);
        });
    }

    /**
     * Child views are looked up once here so bind can reuse them on every call.
     */
    public PlanViewHolder(@NotNull View view, @NotNull ItemClickListener clickListener) {
        super(view);
        this.view = view;
        this.clickListener = clickListener;
        View findViewById = view.findViewById(R.id.iv_plan_title);
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.iv_pd_details_icon);
        this.iconView = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.iv_plan_subtitle);
        this.subtitleView = (TextView) findViewById3;

        View findViewById31 = view.findViewById(R.id.iv_plan_subtitle1);
        this.subtitle1View = (TextView) findViewById31;

        View findViewById4 = view.findViewById(R.id.btn_upgrade);
        this.upgradeButton = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.weekly_purchase_count);
        this.weeklyCountView = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.ll_upgrade_button_layout);
        this.buttonLayout = (LinearLayout) findViewById6;
    }

}
