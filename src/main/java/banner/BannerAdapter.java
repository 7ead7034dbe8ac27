/*
 * Shows banners in a RecyclerView, each inflated from the in-app banner layout into an
 * InAppBannerViewHolder that gets the shared click listener. setBanners swaps in a new list and
 * redraws every row; until it runs, the adapter reports zero items. Each bind also records a
 * "viewed" analytics event for its banner, but only while in-app banners are enabled.
 */
package banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;

import app.analytics.AnalyticsTracker;
import purchase.plan.PurchasePlanMapper;
import kotlin.jvm.internal.Intrinsics;

import banner2.BannerViewHolder;
import banner2.InAppBannerViewHolder;

import bannerutils.BannerChecks;

import java.util.List;

public final class BannerAdapter extends RecyclerView.Adapter<BannerViewHolder> {
   /**
    * The list is held as given, not copied, and is null until setBanners runs; getItemCount and
    * onBindViewHolder both guard against that.
    */
   private List items;
   private final BannerClickListener listener;
   private boolean inAppEnabled;

   public BannerAdapter(BannerClickListener listener) {
      super();
      this.listener = listener;
   }

   public final List getItems() {
      return this.items;
   }

   public final void setBanners(List bannerItemDetails, boolean inAppEnabled) {
      Intrinsics.checkNotNullParameter(bannerItemDetails, "bannerItemDetails");
      this.items = bannerItemDetails;
      this.inAppEnabled = inAppEnabled;
      this.notifyDataSetChanged();
   }

   @Override
   public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inapp_banner, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new InAppBannerViewHolder(view, this.listener);
   }

   @Override
   public int getItemCount() {
      return this.items != null ? this.items.size() : 0;
   }

   @Override
   public void onBindViewHolder(BannerViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      List items = this.items;
      BannerItem bannerItem = items != null ? (BannerItem)items.get(position) : null;
      if (bannerItem != null) {
         holder.bind(bannerItem);
         Context context = holder.itemView.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
         // This runs on every bind, so a banner scrolled back into view is recorded again.
         this.openBannerAction(context, bannerItem);
      }

   }

   /**
    * Sends one analytics event and opens nothing. In-app banners are checked first, then upgrade
    * banners, which are reported with the current plan name and source "inapp_banner"; every other
    * banner counts as an announcement.
    */
   private final void openBannerAction(Context context, BannerItem banner) {
      if (this.inAppEnabled) {
         if (BannerChecks.isInAppBanner(banner)) {
            AnalyticsTracker.instance.trackBannerView(context, banner);
         } else if (BannerChecks.isUpgradeBanner(banner)) {
            AnalyticsTracker.instance.trackBillingCycleUpdateAlertViewed(context, PurchasePlanMapper.INSTANCE.getPlanName(context), "inapp_banner");
         } else {
            AnalyticsTracker.instance.trackAnnouncementBarViewed(context, banner);
         }
      }

   }
}
