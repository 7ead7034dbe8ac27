/*
 * Holds one immutable template record: seventeen values set once by the constructor and read back
 * through getters. The four flags isOrdered, isOwned, isPublic and isShared are boxed Integer and
 * may be null, while hasRadioButtons is a primitive int. equals, hashCode and toString all walk
 * the values in constructor-parameter order, so two instances with the same values compare equal
 * and hash alike. Each boxed flag is reachable through two accessors, an is-prefixed one and a
 * get-prefixed one that delegates to it.
 */
package app.entity;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateEntity {
   /**
    * Declaration order here differs from the constructor's parameter order; toString, hashCode and
    * equals follow the constructor order, so read those methods against the constructor rather
    * than this list.
    */
   private final String createdTime;
   private final String fileId;
   private final int hasRadioButtons;
   private final String hash;
   private final long id;
   private final String link;
   private final String loggedInUserEmail;
   private final String message;
   private final String modifiedTime;
   private final String name;
   private final String pageCount;
   private final String size;
   private final String type;
   /**
    * Boxed flags: unlike hasRadioButtons these accept null, hashCode maps a null to 0, and equals
    * treats two nulls as equal but null and 0 as different.
    */
   private final Integer isOrdered;
   private final Integer isOwned;
   private final Integer isPublic;
   private final Integer isShared;

   /**
    * Stores each argument unchanged with no null or range checks; any String or Integer argument
    * may be null, while id and hasRadioButtons are primitives and always hold a value.
    */
   public TemplateEntity(long id, String fileId, String name, String type, String createdTime, String modifiedTime, String size, String pageCount, Integer isOrdered, Integer isOwned, Integer isPublic, Integer isShared, String link, String message, String hash, int hasRadioButtons, String loggedInUserEmail) {
      this.id = id;
      this.fileId = fileId;
      this.name = name;
      this.type = type;
      this.createdTime = createdTime;
      this.modifiedTime = modifiedTime;
      this.size = size;
      this.pageCount = pageCount;
      this.isOrdered = isOrdered;
      this.isOwned = isOwned;
      this.isPublic = isPublic;
      this.isShared = isShared;
      this.link = link;
      this.message = message;
      this.hash = hash;
      this.hasRadioButtons = hasRadioButtons;
      this.loggedInUserEmail = loggedInUserEmail;
   }

   public final String getCreatedTime() {
      return this.createdTime;
   }

   public final String getFileId() {
      return this.fileId;
   }

   public final int getHasRadioButtons() {
      return this.hasRadioButtons;
   }

   public final String getHash() {
      return this.hash;
   }

   public final long getId() {
      return this.id;
   }

   public final String getLink() {
      return this.link;
   }

   public final String getLoggedInUserEmail() {
      return this.loggedInUserEmail;
   }

   public final String getMessage() {
      return this.message;
   }

   public final String getModifiedTime() {
      return this.modifiedTime;
   }

   public final String getName() {
      return this.name;
   }

   public final String getPageCount() {
      return this.pageCount;
   }

   public final String getSize() {
      return this.size;
   }

   public final String getType() {
      return this.type;
   }

   /**
    * Returns the boxed field as is, so a caller that unboxes it to int gets a NullPointerException
    * when the record was built with null.
    */
   public final Integer isOrdered() {
      return this.isOrdered;
   }

   public final Integer isOwned() {
      return this.isOwned;
   }

   public final Integer isPublic() {
      return this.isPublic;
   }

   public final Integer isShared() {
      return this.isShared;
   }

   /**
    * Joins every value in constructor order; a null field appears as the text null because string
    * concatenation renders null that way.
    */
   public String toString() {
      return "TemplateEntity(id=" + this.id + ", fileId=" + this.fileId + ", name=" + this.name + ", type=" + this.type + ", createdTime=" + this.createdTime + ", modifiedTime=" + this.modifiedTime + ", size=" + this.size + ", pageCount=" + this.pageCount + ", isOrdered=" + this.isOrdered + ", isOwned=" + this.isOwned + ", isPublic=" + this.isPublic + ", isShared=" + this.isShared + ", link=" + this.link + ", message=" + this.message + ", hash=" + this.hash + ", hasRadioButtons=" + this.hasRadioButtons + ", loggedInUserEmail=" + this.loggedInUserEmail + ")";
   }

   /**
    * Accumulates with multiplier 31: starts from the id's hash, then for each later value
    * multiplies the running total by 31 and adds that value's hash, with null counted as 0.
    * Sixteen multiplications can overflow int, which wraps silently; the result stays
    * deterministic, which is all consistency with equals needs.
    */
   public int hashCode() {
      // Byte 0, widened to int, serves as the null value for the last field, matching the literal
      // 0 used in the other null branches.
      byte nullHash = 0;
      // Long.hashCode folds the 64-bit id into 32 bits as upper half XOR lower half, so id 1 gives
      // 1 and id 4294967296 also gives 1.
      int idHash = Long.hashCode(this.id);
      String value = this.fileId;
      int fileIdHash;
      if (value == null) {
         fileIdHash = 0;
      } else {
         fileIdHash = value.hashCode();
      }

      value = this.name;
      int nameHash;
      if (value == null) {
         nameHash = 0;
      } else {
         nameHash = value.hashCode();
      }

      value = this.type;
      int typeHash;
      if (value == null) {
         typeHash = 0;
      } else {
         typeHash = value.hashCode();
      }

      String text = this.createdTime;
      int createdTimeHash;
      if (text == null) {
         createdTimeHash = 0;
      } else {
         createdTimeHash = text.hashCode();
      }

      text = this.modifiedTime;
      int modifiedTimeHash;
      if (text == null) {
         modifiedTimeHash = 0;
      } else {
         modifiedTimeHash = text.hashCode();
      }

      text = this.size;
      int sizeHash;
      if (text == null) {
         sizeHash = 0;
      } else {
         sizeHash = text.hashCode();
      }

      text = this.pageCount;
      int pageCountHash;
      if (text == null) {
         pageCountHash = 0;
      } else {
         pageCountHash = text.hashCode();
      }

      Integer number = this.isOrdered;
      int isOrderedHash;
      if (number == null) {
         isOrderedHash = 0;
      } else {
         isOrderedHash = number.hashCode();
      }

      number = this.isOwned;
      int isOwnedHash;
      if (number == null) {
         isOwnedHash = 0;
      } else {
         isOwnedHash = number.hashCode();
      }

      number = this.isPublic;
      int isPublicHash;
      if (number == null) {
         isPublicHash = 0;
      } else {
         isPublicHash = number.hashCode();
      }

      number = this.isShared;
      int isSharedHash;
      if (number == null) {
         isSharedHash = 0;
      } else {
         isSharedHash = number.hashCode();
      }

      text = this.link;
      int linkHash;
      if (text == null) {
         linkHash = 0;
      } else {
         linkHash = text.hashCode();
      }

      text = this.message;
      int messageHash;
      if (text == null) {
         messageHash = 0;
      } else {
         messageHash = text.hashCode();
      }

      text = this.hash;
      int hashFieldHash;
      if (text == null) {
         hashFieldHash = 0;
      } else {
         hashFieldHash = text.hashCode();
      }

      // A primitive int is used as its own hash, so hasRadioButtons 3 adds 3 at this position.
      int hasRadioButtonsHash = this.hasRadioButtons;
      text = this.loggedInUserEmail;
      int loggedInUserEmailHash = nullHash;
      if (text != null) {
         loggedInUserEmailHash = text.hashCode();
      }

      // Every value that equals compares appears in this chain, so equal objects always get the
      // same hash; a field added to one of the two methods has to be added to the other.
      return (((((((((((((((idHash * 31 + fileIdHash) * 31 + nameHash) * 31 + typeHash) * 31 + createdTimeHash) * 31 + modifiedTimeHash) * 31 + sizeHash) * 31 + pageCountHash) * 31 + isOrderedHash) * 31 + isOwnedHash) * 31 + isPublicHash) * 31 + isSharedHash) * 31 + linkHash) * 31 + messageHash) * 31 + hashFieldHash) * 31 + hasRadioButtonsHash) * 31 + loggedInUserEmailHash;
   }

   /**
    * Checks identity first, then rejects null and other types through instanceof, then compares
    * values in constructor order and returns false at the first mismatch; primitives use != and
    * references use Intrinsics.areEqual, which treats two nulls as equal and otherwise calls
    * equals.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TemplateEntity)) {
         return false;
      } else {
         TemplateEntity entity = (TemplateEntity)other;
         if (this.id != entity.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.fileId, entity.fileId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.name, entity.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.type, entity.type)) {
            return false;
         } else if (!Intrinsics.areEqual(this.createdTime, entity.createdTime)) {
            return false;
         } else if (!Intrinsics.areEqual(this.modifiedTime, entity.modifiedTime)) {
            return false;
         } else if (!Intrinsics.areEqual(this.size, entity.size)) {
            return false;
         } else if (!Intrinsics.areEqual(this.pageCount, entity.pageCount)) {
            return false;
         } else if (!Intrinsics.areEqual(this.isOrdered, entity.isOrdered)) {
            return false;
         } else if (!Intrinsics.areEqual(this.isOwned, entity.isOwned)) {
            return false;
         } else if (!Intrinsics.areEqual(this.isPublic, entity.isPublic)) {
            return false;
         } else if (!Intrinsics.areEqual(this.isShared, entity.isShared)) {
            return false;
         } else if (!Intrinsics.areEqual(this.link, entity.link)) {
            return false;
         } else if (!Intrinsics.areEqual(this.message, entity.message)) {
            return false;
         } else if (!Intrinsics.areEqual(this.hash, entity.hash)) {
            return false;
         } else if (this.hasRadioButtons != entity.hasRadioButtons) {
            return false;
         } else {
            return Intrinsics.areEqual(this.loggedInUserEmail, entity.loggedInUserEmail);
         }
      }
   }

   /**
    * This getter and the three below delegate to the is-prefixed accessors, so both naming styles
    * always return the same value for a flag.
    */
   public final Integer getIsOrdered() {
      return isOrdered();
   }

   public final Integer getIsOwned() {
      return isOwned();
   }

   public final Integer getIsPublic() {
      return isPublic();
   }

   public final Integer getIsShared() {
      return isShared();
   }
}
