/*
 * An immutable row of the details list that carries the PDDetailsField it stands for, its title
 * and subtitle, an optional icon and its divider and height settings, and reports view type 1
 * through PDListItem. Two extra constructors fill in defaults for the last three values. equals,
 * hashCode and toString all cover the same eight fields, so two rows built from equal values
 * compare equal and print alike.
 */
package pdetails;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PDDetailsItem implements PDListItem {
   private final PDDetailsField key;
   private final String title;
   private final String subtitle;
   private final Drawable iconDrawable;
   private final boolean hasBottomDivider;
   /**
    * Returned through PDListItem as the divider inset; it also takes part in equals and hashCode,
    * so rows that differ only in inset are unequal.
    */
   private final float dividerLeftPadding;
   private final String secondaryKey;
   private final int itemViewHeight;
   @Override
   public boolean hasBottomDivider() {
      return this.hasBottomDivider;
   }

   @Override
   public int getViewType() {
      // Rows of this class are type 1, against 0 for PDHeaderItem and 2 for PDMessageItem, so a
      // list holding all three kinds can tell them apart by this value.
      return 1;
   }

   @Override
   public float getDividerLeftPadding() {
      return this.dividerLeftPadding;
   }

   /**
    * Only key, title, subtitle and secondaryKey are rejected when null; iconDrawable may be null,
    * and equals, hashCode and toString each handle that case.
    */
   public PDDetailsItem(PDDetailsField key, String title, String subtitle, Drawable iconDrawable, boolean hasBottomDivider, float dividerLeftPadding, String secondaryKey, int itemViewHeight) {
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(subtitle, "subtitle");
      Intrinsics.checkNotNullParameter(secondaryKey, "secondaryKey");
      this.key = key;
      this.title = title;
      this.subtitle = subtitle;
      this.iconDrawable = iconDrawable;
      this.hasBottomDivider = hasBottomDivider;
      this.dividerLeftPadding = dividerLeftPadding;
      this.secondaryKey = secondaryKey;
      this.itemViewHeight = itemViewHeight;
   }

   /**
    * A row with no divider inset, no secondary key and the layout's own height.
    */
   public PDDetailsItem(PDDetailsField key, String title, String subtitle, Drawable iconDrawable, boolean hasBottomDivider) {
      this(key, title, subtitle, iconDrawable, hasBottomDivider, 0.0F, "", 0);
   }

   // Uses default values for the parameters whose bits are set in defaultsMask.
   public PDDetailsItem(PDDetailsField key, String title, String subtitle, Drawable iconDrawable, boolean hasBottomDivider, float dividerLeftPadding, String secondaryKey, int itemViewHeight, int defaultsMask, DefaultConstructorMarker marker) {
      // Bits 32, 64 and 128 stand for the sixth, seventh and eighth parameters; for example mask
      // 96 (32 + 64) replaces the passed padding and secondaryKey with their defaults but keeps
      // the passed itemViewHeight, while bits below 32 change nothing here.
      this(key, title, subtitle, iconDrawable, hasBottomDivider, (defaultsMask & 32) != 0 ? 0.0F : dividerLeftPadding, (defaultsMask & 64) != 0 ? "" : secondaryKey, (defaultsMask & 128) != 0 ? 0 : itemViewHeight);
   }

   public final PDDetailsField getKey() {
      return this.key;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   public final Drawable getIconDrawable() {
      return this.iconDrawable;
   }

   public final String getSecondaryKey() {
      return this.secondaryKey;
   }

   public final int getItemViewHeight() {
      return this.itemViewHeight;
   }

   @Override
   public int hashCode() {
      // Each field is added to the running total and the sum multiplied by 31, in the same order
      // in which equals checks the fields, so rows that compare equal hash alike.
      int result = ((this.key.hashCode() * 31 + this.title.hashCode()) * 31 + this.subtitle.hashCode()) * 31;
      // A missing icon contributes 0 instead of calling hashCode on null.
      result = (result + (this.iconDrawable == null ? 0 : this.iconDrawable.hashCode())) * 31;
      result = (result + (this.hasBottomDivider ? 1 : 0)) * 31;
      // Raw float bits agree with Float.compare in equals: 0.0F and -0.0F differ in both, while
      // all NaN values count as one.
      result = (result + Float.floatToIntBits(this.dividerLeftPadding)) * 31;
      result = (result + this.secondaryKey.hashCode()) * 31;
      return result + this.itemViewHeight;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PDDetailsItem)) {
         return false;
      } else {
         PDDetailsItem item = (PDDetailsItem)other;
         // The key is an enum constant, so comparing references is exact.
         if (this.key != item.key) {
            return false;
         } else if (!Intrinsics.areEqual(this.title, item.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.subtitle, item.subtitle)) {
            return false;
         } else if (!Intrinsics.areEqual(this.iconDrawable, item.iconDrawable)) {
            return false;
         } else if (this.hasBottomDivider != item.hasBottomDivider) {
            return false;
         } else if (Float.compare(this.dividerLeftPadding, item.dividerLeftPadding) != 0) {
            return false;
         } else if (!Intrinsics.areEqual(this.secondaryKey, item.secondaryKey)) {
            return false;
         } else {
            return this.itemViewHeight == item.itemViewHeight;
         }
      }
   }

   @Override
   public String toString() {
      return "PDDetailsItem(key=" + this.key + ", title=" + this.title + ", subtitle=" + this.subtitle + ", iconDrawable=" + this.iconDrawable + ", hasBottomDivider=" + this.hasBottomDivider + ", dividerLeftPadding=" + this.dividerLeftPadding + ", secondaryKey=" + this.secondaryKey + ", itemViewHeight=" + this.itemViewHeight + ")";
   }
}
