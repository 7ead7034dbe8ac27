/*
 * A section title row in the details list: view type 0, no bottom divider and zero divider inset
 * whatever the title. Equality and hashing use the title alone, so two headers with the same text
 * compare equal.
 */
package pdetails;

import kotlin.jvm.internal.Intrinsics;

public final class PDHeaderItem implements PDListItem {
   private final String title;
   @Override
   public boolean hasBottomDivider() {
      return false;
   }

   @Override
   public int getViewType() {
      return 0;
   }

   @Override
   public float getDividerLeftPadding() {
      return 0.0F;
   }

   public PDHeaderItem(String title) {
      // A null title fails here with an exception, which lets hashCode and toString use the field
      // without a null check.
      Intrinsics.checkNotNullParameter(title, "title");
      this.title = title;
   }

   public final String getTitle() {
      return this.title;
   }

   @Override
   public int hashCode() {
      return this.title.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PDHeaderItem)) {
         return false;
      } else {
         PDHeaderItem item = (PDHeaderItem)other;
         if (!Intrinsics.areEqual(this.title, item.title)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public String toString() {
      return "PDHeaderItem(title=" + this.title + ")";
   }
}
