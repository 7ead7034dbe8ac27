package annot.view;

import app.signdoc.binding.SignFieldType;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.tools.FreeTextCreate;
import com.soldebex.sdf.Obj;
import java.util.UUID;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public abstract class AnnotUtils {
   // Falls back to the current time when the annotation has no NM entry.
   public static final String getAnnotName(Annot $this$annotName) {
      Intrinsics.checkNotNullParameter($this$annotName, "<this>");
      Obj obj = $this$annotName.t();
      String name;
      if (obj != null) {
         Obj nameObj = obj.f("NM");
         if (nameObj != null) {
            name = nameObj.h();
            return name == null ? String.valueOf(System.currentTimeMillis()) : name;
         }
      }

      name = null;
      return name == null ? String.valueOf(System.currentTimeMillis()) : name;
   }

   /**
    * A new random UUID string on every call, 36 characters with hyphens.
    */
   public static final String generateId() {
      String id = UUID.randomUUID().toString();
      Intrinsics.checkNotNullExpressionValue(id, "randomUUID().toString()");
      return id;
   }

   /**
    * Offsets are taken relative to q().m(). Values 1 to 3 swap and flip them against q().o() and
    * q().p(), and any other value gives (left, bottom). For case 1, bottom 50, right 100 and
    * q().o() 792 give (50, 692).
    */
   public static final Pair getRotatedPosition(Annot $this$rotatedPosition) {
      Intrinsics.checkNotNullParameter($this$rotatedPosition, "<this>");
      double left = $this$rotatedPosition.r().g() - $this$rotatedPosition.q().m().g();
      double right = $this$rotatedPosition.r().h() - $this$rotatedPosition.q().m().g();
      double bottom = $this$rotatedPosition.r().i() - $this$rotatedPosition.q().m().i();
      double top = $this$rotatedPosition.r().j() - $this$rotatedPosition.q().m().i();
      Pair position;
      switch($this$rotatedPosition.q().r()) {
      case 1:
         position = new Pair(bottom, $this$rotatedPosition.q().o() - right);
         break;
      case 2:
         position = new Pair($this$rotatedPosition.q().p() - right, $this$rotatedPosition.q().o() - top);
         break;
      case 3:
         position = new Pair($this$rotatedPosition.q().p() - top, left);
         break;
      default:
         position = new Pair(left, bottom);
      }

      return position;
   }

   public static final String getDateFormat(Annot $this$dateFormat) {
      Intrinsics.checkNotNullParameter($this$dateFormat, "<this>");
      // A missing key yields an empty string, never null.
      String dateFormat = $this$dateFormat.n(FreeTextCreate.KeySEDateFormat);
      if (dateFormat == null) {
         dateFormat = "";
      }

      return dateFormat;
   }

   public static final SignFieldType getAnnotType(Annot $this$annotType) {
      Intrinsics.checkNotNullParameter($this$annotType, "<this>");
      // A missing type key maps to NONE without calling fromString.
      String type = $this$annotType.n(FreeTextCreate.KeySEAnnotType);
      return type == null ? SignFieldType.NONE : SignFieldType.Companion.fromString(type);
   }
}
