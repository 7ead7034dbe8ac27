/*
 * Maps banner type strings to constants, with EMPTY as the fallback for any string that matches no
 * other value.
 */
package banner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public enum BannerType2 {
   SALES("sales"),
   MAINTENANCE("maintenance"),
   FEATURE("newFeature"),
   SURVEY("survey"),
   ANNOUNCEMENT("announcement"),
   WARNING("warning"),
   EMPTY("");

   private final String value;
   /**
    * Shared lookup, used as BannerType2.lookup.fromValue(type). The null argument fills the
    * marker-taking constructor, which only calls the private one.
    */
   public static final Lookup lookup = new Lookup(null);

   private BannerType2(String value) {
      this.value = value;
   }

   public final String getValue() {
      return this.value;
   }

   public static final class Lookup {
      private Lookup() {
      }

      // Case-insensitive match on the value; unknown types map to EMPTY.
      public final BannerType2 fromValue(String type) {
         Intrinsics.checkNotNullParameter(type, "type");
         BannerType2[] values = (BannerType2[])BannerType2.class.getEnumConstants();
         BannerType2 result = BannerType2.EMPTY;

         // Example: "Sales" gives SALES and "newfeature" gives FEATURE, while "promo" leaves
         // EMPTY.
         for(int i = 0; i < values.length; ++i) {
            BannerType2 it = values[i];
            if (StringsKt.equals(it.getValue(), type, true)) {
               result = it;
               break;
            }
         }

         return result;
      }

      public Lookup(DefaultConstructorMarker marker) {
         this();
      }
   }
}
