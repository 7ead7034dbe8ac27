/*
 * A clickable list row with an icon URL, a title, caller-chosen spacing and a PlanKey, reporting
 * the personal-details item type.
 */
package purchase.plan;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import settings.SettingsItemType;

public final class PersonalDetailsItem implements ListItem {
   private final String iconUrl;
   private final String title;
   private final float spacing;
   private final PlanKey key;

   public PersonalDetailsItem(String iconUrl, String title, float spacing, PlanKey key) {
      Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
      Intrinsics.checkNotNullParameter(title, "title");
      // All three object arguments are required; spacing is a primitive and may be any float,
      // including zero.
      Intrinsics.checkNotNullParameter(key, "key");
      this.iconUrl = iconUrl;
      this.title = title;
      this.spacing = spacing;
      this.key = key;
   }

   // Default-argument constructor: bit 8 of the mask selects the default key.
   public PersonalDetailsItem(String iconUrl, String title, float spacing, PlanKey key, int mask, DefaultConstructorMarker marker) {
      // A mask of 8 replaces whatever key is passed with PERSONAL_DETAILS; a mask of 0 keeps the
      // given key, and the marker argument is not used.
      this(iconUrl, title, spacing, (mask & 8) != 0 ? PlanKey.PERSONAL_DETAILS : key);
   }

   @Override
   public boolean isClickable() {
      return true;
   }

   @Override
   public SettingsItemType getItemType() {
      return SettingsItemType.PERSONAL_DETAILS_ITEM;
   }

   @Override
   public float getSpacing() {
      return this.spacing;
   }

   public final String getIconUrl() {
      return this.iconUrl;
   }

   public final String getTitle() {
      return this.title;
   }
}
