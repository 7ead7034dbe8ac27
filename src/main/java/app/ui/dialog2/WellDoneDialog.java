/*
 * Final onboarding sheet, shown after a document is signed or sent. The constructor picks the icon
 * and title by isSelfSign, shows the remaining credits, highlights the word Essential in a promo
 * line and, when product details are given, shows a price line for the essential plan. See all
 * plans dismisses and runs the plans listener. View pan runs its listener and sets analytics
 * global properties without dismissing. Maybe later only dismisses. The plans and skip taps are
 * logged together with userPath.
 */
package app.ui.dialog2;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.analytics.FeatureFlag;
import app.analytics.UpgradeSource;
import app.purchase.PriceDetailsBuilder;
import app.ui.dialog.FullScreenBottomSheetDialog;
import ui.subscription.SubscriptionPlans;

import androidx.core.content.ContextCompat;

import com.zalvetra.zenvirel.R;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class WellDoneDialog extends FullScreenBottomSheetDialog {

  private final View contentView;
  /**
   * Neither listener is required; when one is null, the tap does only its dismissal and analytics.
   */
  private Function0 onViewPanListener;
  private Function0 onViewPlansListener;

  public WellDoneDialog(final Context context, boolean isSelfSign, String userPath, List productDetails) {
    super(context);
    View view = LayoutInflater.from(context).inflate(R.layout.item_ftux_well_done, null);
    this.contentView = view;
    ImageView imageView= this.contentView.findViewById(R.id.iv_icon);
    TextView titleTv= this.contentView.findViewById(R.id.tv_title);
    TextView viewPlans = this.contentView.findViewById(R.id.tv_subtitle);

    // A value of -1 is displayed as 0 below; any other value, including other negatives, is shown
    // as is.
    int remainingCredits = SubscriptionPlans.getCredits(context);
    if(isSelfSign){
      imageView.setImageResource(R.drawable.ic_ftux_pen);
    }else{
      imageView.setImageResource(R.drawable.ic_welcome_email);
    }
    ((TextView)this.contentView.findViewById(R.id.tv_get_more_done_with_essential)).setText(getMoreDoneWithEssentialText());
    titleTv.setText(isSelfSign ? titleTv.getContext().getString(R.string.nudge_title_selfsign) : titleTv.getContext().getString(R.string.nudge_title_rs));
    String creditsFormat = context.getString(R.string.remaining_credits_message);
    // For example, 5 credits fill the format with 5, and -1 fills it with 0.
    String creditsText = String.format(creditsFormat, Arrays.copyOf(new Object[]{remainingCredits == -1 ? 0 : remainingCredits}, 1));
    viewPlans.setText(creditsText);
    // Without product details, the price title keeps whatever the layout defines.
    if (productDetails != null) {
      SpannableString priceString = (new PriceDetailsBuilder(context, productDetails, "essential")).setHighlighted(true).build();
      SpannableString coloredPriceString = new SpannableString(priceString);
      // The built price text is copied so that a black colour span covering its whole length, from
      // 0 to its length, can be added.
      coloredPriceString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), 0, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      ((TextView)this.contentView.findViewById(R.id.tv_price_title)).setText(coloredPriceString);
    }

    this.contentView.findViewById(R.id.tv_see_all_plans_cta).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      public void onClick(View it) {
        WellDoneDialog.this.dismissDialog();
        if (onViewPlansListener != null) {
          onViewPlansListener.invoke();
        }
        AnalyticsTracker.INSTANCE.trackOnboardingCompletedTapped(context, "view_plans", userPath);
      }
    }));
    // Unlike the other two buttons, this one leaves the sheet open; closing it is up to the
    // listener or a later tap.
    this.contentView.findViewById(R.id.tv_view_pan).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      public void onClick(View it) {
        if (onViewPanListener != null) {
          onViewPanListener.invoke();
        }
        trackUserPath(isSelfSign);
      }
    }));
    this.contentView.findViewById(R.id.tv_may_be_later).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      public void onClick(View it) {
        WellDoneDialog.this.dismissDialog();
        AnalyticsTracker.INSTANCE.trackOnboardingCompletedTapped(context, "skip", userPath);
      }
    }));
    this.setContentView(this.contentView);

    AnalyticsTracker.INSTANCE.trackOnboardingCompletedViewed(context);

  }

  /**
   * Global properties are set before the recommended-purchase event is tracked. isSelfSign selects
   * the SELF_SIGN or REQUEST_SIGNATURE key for user_path, and the plan values are fixed to
   * essential and annual.
   */
  private final void trackUserPath(boolean isSelfSign) {
    if (isSelfSign) {
      AnalyticsTracker.INSTANCE.setGlobalProperty("user_path", UpgradeSource.SELF_SIGN.getKey());
    } else {
      AnalyticsTracker.INSTANCE.setGlobalProperty("user_path", UpgradeSource.REQUEST_SIGNATURE.getKey());
    }

    AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
    tracker.setGlobalProperty("feature_usage_intend", FeatureFlag.FEATURE_UPGRADE);
    tracker.setGlobalProperty("plan_type", "essential");
    tracker.setGlobalProperty("subscription_period", "annual");
    tracker.trackPurchaseRecommendedViewed(this.getContext());
  }

  /**
   * Colours the first case-sensitive occurrence of Essential, ending 9 characters later, which is
   * that word's length. For a text of "Get more done with Essential", the index is 19 and the span
   * covers 19 to 28. The resource must contain the word with this exact spelling.
   */
  private final SpannableString getMoreDoneWithEssentialText() {
    String text = this.getContext().getString(R.string.get_more_done_with_essential);
    SpannableString coloredText = new SpannableString(text);
    int firsIndex = StringsKt.indexOf(text, "Essential", 0, false);
    coloredText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getContext(), R.color.colorSecondary)), firsIndex, firsIndex + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return coloredText;
  }

  /**
   * Plain wrapper around dismiss, used by the button handlers.
   */
  public final void dismissDialog() {
    this.dismiss();
  }

  public final void setOnViewPanListener( final Function0 viewPanListener) {
    this.onViewPanListener = viewPanListener;
  }

  public final void setOnViewPlansListener( Function0 viewPlansListener) {
    this.onViewPlansListener = viewPlansListener;
  }
}
