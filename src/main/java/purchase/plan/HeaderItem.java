/*
 * A non-clickable list row that only carries a title, reporting the header item type and zero
 * spacing; two headers are equal when their titles match.
 */
package purchase.plan;

import kotlin.jvm.internal.Intrinsics;
import settings.SettingsItemType;

public final class HeaderItem implements ListItem {
   private final String title;

   public HeaderItem(String title) {
      Intrinsics.checkNotNullParameter(title, "title");
      this.title = title;
   }

   @Override
   public boolean isClickable() {
      return false;
   }

   @Override
   public SettingsItemType getItemType() {
      return SettingsItemType.HEADER_ITEM;
   }

   @Override
   public float getSpacing() {
      // Unlike PersonalDetailsItem, spacing is fixed at zero rather than passed in.
      return 0.0F;
   }

   public final String getTitle() {
      return this.title;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof HeaderItem)) {
         return false;
      } else {
         HeaderItem that = (HeaderItem)other;
         return Intrinsics.areEqual(this.title, that.title);
      }
   }

   @Override
   public int hashCode() {
      // Consistent with equals, which compares only the title.
      return this.title.hashCode();
   }

   @Override
   public String toString() {
      return "HeaderItem(title=" + this.title + ')';
   }
}
