/*
 * Immutable value holding one extra line for the plan summary: its text, a resolved color int and
 * a purchase-offer flag. Equality and hashing cover all three fields.
 */
package purchase.plan;

import kotlin.jvm.internal.Intrinsics;

public final class AdditionalDetails {
   private final String title;
   private final int textColor;
   private final boolean purchaseOffer;

   public AdditionalDetails(String title, int textColor, boolean purchaseOffer) {
      Intrinsics.checkNotNullParameter(title, "title");
      this.title = title;
      this.textColor = textColor;
      this.purchaseOffer = purchaseOffer;
   }

   public final String getTitle() {
      return this.title;
   }

   public final int getTextColor() {
      return this.textColor;
   }

   public final boolean isPurchaseOffer() {
      return this.purchaseOffer;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AdditionalDetails)) {
         return false;
      } else {
         AdditionalDetails that = (AdditionalDetails)other;
         // The title is compared by value first, then the color int, then the flag.
         if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
         } else if (this.textColor != that.textColor) {
            return false;
         } else {
            return this.purchaseOffer == that.purchaseOffer;
         }
      }
   }

   @Override
   public int hashCode() {
      // Hash mixes the fields in declaration order; a title hash of 1, color 2 and true give
      // (1·31+2)·31+1 = 1024.
      int result = this.title.hashCode();
      result = (result * 31 + this.textColor) * 31;
      return result + (this.purchaseOffer ? 1 : 0);
   }

   @Override
   public String toString() {
      return "AdditionalDetails(title=" + this.title + ", textColor=" + this.textColor + ", isPurchaseOffer=" + this.purchaseOffer + ')';
   }
}
