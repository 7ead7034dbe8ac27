package purchase.plan;

import kotlin.jvm.internal.Intrinsics;
import settings.SettingsItemType;
import ui.subscription.SubscriptionPlans.SubscriptionStatus;

/**
 * The plan row of the settings list, as PurchasePlanMapper builds it from the stored
 * subscription state.
 */
public final class PurchasePlanInfo implements ListItem {
   private final String title;
   private final String subtitle;
   private final String buttonText;
   private final SubscriptionStatus subscriptionStatus;
   private final AdditionalDetails additionalDetails;
   private final boolean buttonVisible;
   private final String weeklyPurchaseCount;
   private final boolean enabled;

   public PurchasePlanInfo(String title, String subtitle, String buttonText, SubscriptionStatus subscriptionStatus, AdditionalDetails additionalDetails, boolean buttonVisible, String weeklyPurchaseCount, boolean enabled) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(subtitle, "subtitle");
      Intrinsics.checkNotNullParameter(buttonText, "buttonText");
      Intrinsics.checkNotNullParameter(subscriptionStatus, "subscriptionStatus");
      Intrinsics.checkNotNullParameter(weeklyPurchaseCount, "weeklyPurchaseCount");
      this.title = title;
      this.subtitle = subtitle;
      this.buttonText = buttonText;
      this.subscriptionStatus = subscriptionStatus;
      this.additionalDetails = additionalDetails;
      this.buttonVisible = buttonVisible;
      this.weeklyPurchaseCount = weeklyPurchaseCount;
      this.enabled = enabled;
   }

   /** The row takes taps only while it offers an action. */
   @Override
   public boolean isClickable() {
      return this.enabled;
   }

   @Override
   public SettingsItemType getItemType() {
      return SettingsItemType.PLAN_DETAILS_ITEM;
   }

   /** The plan card spans the full width, so its divider is not inset. */
   @Override
   public float getSpacing() {
      return 0.0F;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   public final String getButtonText() {
      return this.buttonText;
   }

   public final SubscriptionStatus getSubscriptionStatus() {
      return this.subscriptionStatus;
   }

   /** Null when the plan has no extra line (remaining requests or the yearly offer). */
   public final AdditionalDetails getAdditionalDetails() {
      return this.additionalDetails;
   }

   public final boolean isButtonVisible() {
      return this.buttonVisible;
   }

   public final String getWeeklyPurchaseCount() {
      return this.weeklyPurchaseCount;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }
}
