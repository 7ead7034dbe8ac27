/*
 * Immutable row model for the detail list, holding a title, an int, a subtitle and a sign status.
 * Its view type is 0, so an adapter can tell it apart from ActionItem (1) and PermissionsItem (2).
 */
package documentdetail.items;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DetailItem implements DocumentItem2 {
   private final String title;
   private final int count;
   private final String subTitle;
   private final String signStatus;

   /**
    * A null string fails here through Kotlin's parameter checks.
    */
   public DetailItem(String title, int count, String subTitle, String signStatus) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(subTitle, "subTitle");
      Intrinsics.checkNotNullParameter(signStatus, "signStatus");
      this.title = title;
      this.count = count;
      this.subTitle = subTitle;
      this.signStatus = signStatus;
   }

   // Bit 8 of the mask marks an omitted "signStatus", which then defaults to "".
   public DetailItem(String title, int count, String subTitle, String signStatus, int defaultsMask, DefaultConstructorMarker marker) {
      this(title, count, subTitle, (defaultsMask & 8) != 0 ? "" : signStatus);
   }

   @Override
   public int getViewType() {
      return 0;
   }

   public final String getTitle() {
      return this.title;
   }

   public final int getCount() {
      return this.count;
   }

   /** The callers pass the row's icon (a drawable resource) as the second value. */
   public final int getIconRes() {
      // This reads the same field as getCount, so both names return one stored value.
      return this.count;
   }

   public final String getSubTitle() {
      return this.subTitle;
   }

   public final String getSignStatus() {
      return this.signStatus;
   }
}
