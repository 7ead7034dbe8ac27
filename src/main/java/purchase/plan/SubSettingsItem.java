/*
 * Holds an unchanging general settings row for two contracts: as a ListItem it always reports
 * clickable, so the inherited isSelectable always asks for a divider, inset by the spacing given
 * at construction through the inherited getScale; as a PlanItem it reports the page key it was
 * built with.
 */
package purchase.plan;

import kotlin.jvm.internal.Intrinsics;
import plan.PlanItem;
import settings.SettingsItemType;

/**
 * A general settings row: title, subtitle, optional icon and arrow, and the page it opens.
 */
public final class SubSettingsItem implements ListItem, PlanItem {
   private final String title;
   private final String subtitle;
   private final Integer iconRes;
   private final boolean arrowVisible;
   private final float spacing;
   private final PlanKey planKey;

   public SubSettingsItem(String title, String subtitle, Integer iconRes, boolean arrowVisible, float spacing, PlanKey planKey) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(subtitle, "subtitle");
      // iconRes is left unchecked because a row may have no icon; the three checked arguments must
      // be non-null.
      Intrinsics.checkNotNullParameter(planKey, "planKey");
      this.title = title;
      this.subtitle = subtitle;
      this.iconRes = iconRes;
      this.arrowVisible = arrowVisible;
      this.spacing = spacing;
      this.planKey = planKey;
   }

   @Override
   public boolean isClickable() {
      // Every general row takes taps, unlike the plan row, whose enabled flag decides.
      return true;
   }

   @Override
   public SettingsItemType getItemType() {
      return SettingsItemType.SUB_SETTINGS_ITEM;
   }

   @Override
   public float getSpacing() {
      return this.spacing;
   }

   @Override
   public PlanKey getPlanKey() {
      return this.planKey;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   /** Null when the row has no icon. */
   public final Integer getIconRes() {
      return this.iconRes;
   }

   public final boolean isArrowVisible() {
      return this.arrowVisible;
   }
}
