/*
 * Holds typed references to the views of the activity_abandoned_purchase layout, whose root is a
 * RelativeLayout. Both inflate methods end in bind, and a caller can also call bind directly on a
 * view already inflated from this layout. bind looks up all eleven child views by id and builds
 * the object only when every one is found. After that the public final fields stay fixed for the
 * object's life, and getRoot returns the top-level view for the caller to attach or display.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

import com.customfonts.RobotoMedium;
import com.customfonts.RobotoRegular;
import com.zalvetra.zenvirel.R;

public final class AbandonedPurchaseBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivIconBackground;

  @NonNull
  public final LinearLayout ivIconLayout;

  @NonNull
  public final LinearLayout layoutViewPlan;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RobotoMedium tvBuyNow;

  @NonNull
  public final RobotoMedium tvNotNow;

  @NonNull
  public final RobotoRegular tvPriceTitle;

  @NonNull
  public final RobotoRegular tvSeeAllPlansCta;

  @NonNull
  public final RobotoMedium tvTitle;

  /**
   * Only bind calls this constructor, so each field holds a view that a successful lookup
   * returned.
   */
  private AbandonedPurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivIconBackground,
      @NonNull LinearLayout ivIconLayout, @NonNull LinearLayout layoutViewPlan,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView,
      @NonNull RobotoMedium tvBuyNow, @NonNull RobotoMedium tvNotNow,
      @NonNull RobotoRegular tvPriceTitle, @NonNull RobotoRegular tvSeeAllPlansCta,
      @NonNull RobotoMedium tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivIconBackground = ivIconBackground;
    this.ivIconLayout = ivIconLayout;
    this.layoutViewPlan = layoutViewPlan;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.tvBuyNow = tvBuyNow;
    this.tvNotNow = tvNotNow;
    this.tvPriceTitle = tvPriceTitle;
    this.tvSeeAllPlansCta = tvSeeAllPlansCta;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbandonedPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot resolve the root element's layout_ attributes against
    // a container, and the view is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbandonedPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs. A non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.activity_abandoned_purchase, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbandonedPurchaseBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Each successful return happens inside this labelled block, so the code after it runs only
    // after a break. At that point id still holds the lookup that failed. For example, if iv_icon
    // is found but iv_icon_background is not, id equals R.id.iv_icon_background, and the exception
    // names that view rather than the first one.
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_background;
      AppCompatImageView ivIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivIconBackground == null) {
        break missingId;
      }

      id = R.id.iv_icon_layout;
      LinearLayout ivIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLayout == null) {
        break missingId;
      }

      id = R.id.layout_view_plan;
      LinearLayout layoutViewPlan = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewPlan == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_buy_now;
      RobotoMedium tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tv_not_now;
      RobotoMedium tvNotNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNotNow == null) {
        break missingId;
      }

      id = R.id.tv_price_title;
      RobotoRegular tvPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_see_all_plans_cta;
      RobotoRegular tvSeeAllPlansCta = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAllPlansCta == null) {
        break missingId;
      }

      id = R.id.tv_title;
      RobotoMedium tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout. Any other root type throws
      // ClassCastException here even when all the children were found.
      return new AbandonedPurchaseBinding((RelativeLayout) rootView, ivIcon, ivIconBackground,
          ivIconLayout, layoutViewPlan, progressBar, scrollView, tvBuyNow, tvNotNow, tvPriceTitle,
          tvSeeAllPlansCta, tvTitle);
    }
    // The resource name has the package:type/entry form, which makes the message point to the
    // exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
