/*
 * Holds one immutable text-history record of an id, a text and a user email, with equality and
 * hashing over all three.
 */
package app.entity;

import kotlin.jvm.internal.Intrinsics;

public final class TextHistoryEntity {
   private final long id;
   private final String text;
   private final String userEmail;

   public TextHistoryEntity(long id, String text, String userEmail) {
      // Both strings go through Intrinsics.checkNotNullParameter before any field is set. hashCode reads them with no null
      // guard, so both must be non-null.
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(userEmail, "userEmail");
      this.id = id;
      this.text = text;
      this.userEmail = userEmail;
   }

   public final long getId() {
      return this.id;
   }

   public final String getText() {
      return this.text;
   }

   public final String getUserEmail() {
      return this.userEmail;
   }

   public String toString() {
      return "TextHistoryEntity(id=" + this.id + ", text=" + this.text + ", userEmail=" + this.userEmail + ")";
   }

   public int hashCode() {
      // Example: id 1, text "a" (97) and userEmail "b" (98) give (1*31+97)*31+98 = 4066.
      return (Long.hashCode(this.id) * 31 + this.text.hashCode()) * 31 + this.userEmail.hashCode();
   }

   /**
    * Identity check, then an instanceof type check (false for null), then id, text and userEmail
    * in that order.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TextHistoryEntity)) {
         return false;
      } else {
         TextHistoryEntity entity = (TextHistoryEntity)other;
         if (this.id != entity.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.text, entity.text)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.userEmail, entity.userEmail);
         }
      }
   }
}
