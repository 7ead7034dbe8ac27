/*
 * Static helpers that read data from a PDF annotation: a name from its NM entry, its page position
 * adjusted for crop box and rotation, and two custom-data fields, a date format and a signing
 * field type. The helpers keep no state and each reads the annotation on its own; generateId needs
 * no annotation and returns a fresh random UUID string.
 */
package annot.view;

import app.signdoc.binding.SignFieldType;
import com.pdftron.pdf.Annot;
import com.pdftron.pdf.tools.FreeTextCreate;
import com.pdftron.sdf.Obj;
import java.util.UUID;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public abstract class AnnotUtils {
   // Falls back to the current time when the annotation has no NM entry.
   public static final String getAnnotName(Annot annot) {
      Intrinsics.checkNotNullParameter(annot, "<this>");
      Obj obj = annot.getSDFObj();
      String name;
      if (obj != null) {
         Obj nameObj = obj.findObj("NM");
         if (nameObj != null) {
            name = nameObj.getAsPDFText();
            // An NM entry whose text comes back null gets the same timestamp fallback as a missing
            // entry.
            return name == null ? String.valueOf(System.currentTimeMillis()) : name;
         }
      }

      // Reached when the annotation has no SDF object or no NM key, so the timestamp branch below
      // is the one taken.
      name = null;
      return name == null ? String.valueOf(System.currentTimeMillis()) : name;
   }

   public static final String generateId() {
      String id = UUID.randomUUID().toString();
      Intrinsics.checkNotNullExpressionValue(id, "randomUUID().toString()");
      return id;
   }

   /**
    * Offsets are taken relative to getPage().getCropBox(). Rotations 1 to 3 swap and flip them
    * against getPageHeight() and getPageWidth(), and any other value gives (left, bottom). For
    * case 1, bottom 50, right 100 and a page height of 792 give (50, 692).
    */
   public static final Pair getRotatedPosition(Annot annot) {
      Intrinsics.checkNotNullParameter(annot, "<this>");
      // Each edge is measured from the crop box origin; a rect X1 of 110 with a crop box X1 of 10
      // gives left 100.
      double left = annot.getRect().getX1() - annot.getPage().getCropBox().getX1();
      double right = annot.getRect().getX2() - annot.getPage().getCropBox().getX1();
      double bottom = annot.getRect().getY1() - annot.getPage().getCropBox().getY1();
      double top = annot.getRect().getY2() - annot.getPage().getCropBox().getY1();
      Pair position;
      switch(annot.getPage().getRotation()) {
      case 1:
         position = new Pair(bottom, annot.getPage().getPageHeight() - right);
         break;
      case 2:
         // Half-turn case: page width 612, right 100, page height 792 and top 200 give (512, 592).
         position = new Pair(annot.getPage().getPageWidth() - right, annot.getPage().getPageHeight() - top);
         break;
      case 3:
         position = new Pair(annot.getPage().getPageWidth() - top, left);
         break;
      default:
         position = new Pair(left, bottom);
      }

      return position;
   }

   public static final String getDateFormat(Annot annot) {
      Intrinsics.checkNotNullParameter(annot, "<this>");
      String dateFormat = annot.getCustomData(FreeTextCreate.KeySEDateFormat);
      // Missing custom data yields an empty string, so callers get a non-null result.
      if (dateFormat == null) {
         dateFormat = "";
      }

      return dateFormat;
   }

   public static final SignFieldType getAnnotType(Annot annot) {
      Intrinsics.checkNotNullParameter(annot, "<this>");
      String type = annot.getCustomData(FreeTextCreate.KeySEAnnotType);
      // Without a stored type the result is NONE; otherwise the stored name goes to fromName.
      return type == null ? SignFieldType.NONE : SignFieldType.Companion.fromName(type);
   }
}
