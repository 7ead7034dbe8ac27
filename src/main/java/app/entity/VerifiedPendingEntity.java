/*
 * Holds one immutable record pairing a fileId with a recipientId under a numeric id. Both strings
 * are required, id can be defaulted to 0 through the masked constructor, and equals and hashCode
 * cover all three values.
 */
package app.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VerifiedPendingEntity {
   private final String fileId;
   private final long id;
   private final String recipientId;

   public VerifiedPendingEntity(long id, String fileId, String recipientId) {
      // Both strings go through Intrinsics.checkNotNullParameter before assignment. hashCode dereferences them unguarded, so
      // they must be non-null.
      Intrinsics.checkNotNullParameter(fileId, "fileId");
      Intrinsics.checkNotNullParameter(recipientId, "recipientId");
      this.id = id;
      this.fileId = fileId;
      this.recipientId = recipientId;
   }

   // Default-argument constructor: bit 0 of mask replaces id with 0.
   public VerifiedPendingEntity(long id, String fileId, String recipientId, int mask, DefaultConstructorMarker marker) {
      // Delegates to the primary constructor, so the non-null checks still run when id is
      // defaulted; marker is never read.
      this((mask & 1) != 0 ? 0L : id, fileId, recipientId);
   }

   public final String getFileId() {
      return this.fileId;
   }

   public final long getId() {
      return this.id;
   }

   public final String getRecipientId() {
      return this.recipientId;
   }

   public String toString() {
      return "VerifiedPendingEntity(id=" + this.id + ", fileId=" + this.fileId + ", recipientId=" + this.recipientId + ")";
   }

   public int hashCode() {
      // Example: id 0, fileId "a" (97) and recipientId "b" (98) give (0*31+97)*31+98 = 3105.
      return (Long.hashCode(this.id) * 31 + this.fileId.hashCode()) * 31 + this.recipientId.hashCode();
   }

   /**
    * After the identity and type checks, returns false at the first differing value, comparing id,
    * fileId and recipientId in that order.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof VerifiedPendingEntity)) {
         return false;
      } else {
         VerifiedPendingEntity entity = (VerifiedPendingEntity)other;
         if (this.id != entity.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.fileId, entity.fileId)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.recipientId, entity.recipientId);
         }
      }
   }
}
