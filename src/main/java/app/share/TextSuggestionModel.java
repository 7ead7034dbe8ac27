/*
 * Holds a suggestion's text, its type label and the visibility codes for its row and for the type
 * label, all set once in the constructor. It provides value-based equality, hashing and a readable
 * toString.
 */
package app.share;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextSuggestionModel {
   private final String value;
   private final String type;
   private final int parentViewVisibility;
   private final int typeViewVisibility;

   public final String getValue() {
      return this.value;
   }

   public final String getType() {
      return this.type;
   }

   public final int getParentViewVisibility() {
      return this.parentViewVisibility;
   }

   public final int getTypeViewVisibility() {
      return this.typeViewVisibility;
   }

   public TextSuggestionModel(String value, String type, int parentViewVisibility, int typeViewVisibility) {
      this.value = value;
      this.type = type;
      this.parentViewVisibility = parentViewVisibility;
      this.typeViewVisibility = typeViewVisibility;
   }

   // Each set bit in defaultsMask replaces the matching argument with its default value
   public TextSuggestionModel(String value, String type, int parentViewVisibility, int typeViewVisibility, int defaultsMask, DefaultConstructorMarker marker) {
      // For example, mask 12 sets bits 4 and 8, so both visibilities become 0 and 8 while value
      // and type are kept. Mask 3 replaces both strings with empty strings.
      this((defaultsMask & 1) != 0 ? "" : value, (defaultsMask & 2) != 0 ? "" : type, (defaultsMask & 4) != 0 ? 0 : parentViewVisibility, (defaultsMask & 8) != 0 ? 8 : typeViewVisibility);
   }

   public String toString() {
      return "TextSuggestionModel(value=" + this.value + ", type=" + this.type + ", parentViewVisibility=" + this.parentViewVisibility + ", typeViewVisibility=" + this.typeViewVisibility + ')';
   }

   public int hashCode() {
      // Fields are combined in declaration order with multiplier 31, and null strings count as 0.
      // For a null value and type with visibilities 0 and 8, the result is ((0*31+0)*31+0)*31+8 =
      // 8.
      int result = this.value == null ? 0 : this.value.hashCode();
      int hash = result * 31;
      String type = this.type;
      result = (hash + (type == null ? 0 : type.hashCode())) * 31 + this.parentViewVisibility;
      return result * 31 + this.typeViewVisibility;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TextSuggestionModel)) {
         return false;
      } else {
         TextSuggestionModel model = (TextSuggestionModel)other;
         // Intrinsics.areEqual treats two nulls as equal, so models with null strings still
         // compare equal when all other fields match.
         if (!Intrinsics.areEqual(this.value, model.value)) {
            return false;
         } else if (!Intrinsics.areEqual(this.type, model.type)) {
            return false;
         } else if (this.parentViewVisibility != model.parentViewVisibility) {
            return false;
         } else {
            return this.typeViewVisibility == model.typeViewVisibility;
         }
      }
   }

}
