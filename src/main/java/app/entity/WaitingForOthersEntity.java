/*
 * Holds one immutable record of twenty-six values, set once by the constructor and read back
 * through getters. Most values are Strings that may be null; isEnvelope, publicLink, envelopeSize
 * and hasRadioButtons are primitive ints and always hold a value. Unlike TemplateEntity, where
 * isOrdered is an Integer, isOrdered here is a String. equals, hashCode and toString walk the
 * values in constructor-parameter order, which differs from the declaration order below, and they
 * cover the same values, so equal records always hash alike.
 */
package app.entity;

import kotlin.jvm.internal.Intrinsics;

public final class WaitingForOthersEntity {
   private final String createdTime;
   /**
    * envelopeSize, isEnvelope, publicLink and hasRadioButtons are primitives: they cannot be null
    * and hold whatever the caller passes, with no range check.
    */
   private final int envelopeSize;
   private final String expiryTime;
   private final String fileId;
   /**
    * hasMarkers is a String, not a number, so equals compares it by exact text; two records that
    * differ only in how this text is written are unequal.
    */
   private final String hasMarkers;
   private final int hasRadioButtons;
   private final long id;
   private final String isInPerson;
   private final String isOrdered;
   private final int isEnvelope;
   private final String legacyPendingId;
   private final String loggedInUserEmail;
   private final String message;
   private final String modifiedTime;
   private final String name;
   private final String nextSignerId;
   private final String owner;
   /**
    * ownerEmail, ownerFirstName, ownerLastName, owner and ownerLogo are five independent nullable
    * Strings; nothing in this class keeps them consistent with each other.
    */
   private final String ownerEmail;
   private final String ownerFirstName;
   private final String ownerLastName;
   private final String ownerLogo;
   private final String pageCount;
   /**
    * Held as free text; no set of allowed values is enforced here.
    */
   private final String pendingStatus;
   private final int publicLink;
   private final String size;
   private final String type;

   /**
    * Copies all twenty-six arguments into fields with no null or range checks; this parameter
    * order, not the declaration order above, is the one used by toString, hashCode and equals.
    */
   public WaitingForOthersEntity(long id, String fileId, String name, String type, String createdTime, String modifiedTime, String size, String pageCount, String isOrdered, String isInPerson, int isEnvelope, int publicLink, int envelopeSize, String hasMarkers, String ownerEmail, String ownerFirstName, String ownerLastName, String owner, String ownerLogo, String nextSignerId, String pendingStatus, String loggedInUserEmail, int hasRadioButtons, String message, String expiryTime, String legacyPendingId) {
      this.id = id;
      this.fileId = fileId;
      this.name = name;
      this.type = type;
      this.createdTime = createdTime;
      this.modifiedTime = modifiedTime;
      this.size = size;
      this.pageCount = pageCount;
      this.isOrdered = isOrdered;
      this.isInPerson = isInPerson;
      this.isEnvelope = isEnvelope;
      this.publicLink = publicLink;
      this.envelopeSize = envelopeSize;
      this.hasMarkers = hasMarkers;
      this.ownerEmail = ownerEmail;
      this.ownerFirstName = ownerFirstName;
      this.ownerLastName = ownerLastName;
      this.owner = owner;
      this.ownerLogo = ownerLogo;
      this.nextSignerId = nextSignerId;
      this.pendingStatus = pendingStatus;
      this.loggedInUserEmail = loggedInUserEmail;
      this.hasRadioButtons = hasRadioButtons;
      this.message = message;
      this.expiryTime = expiryTime;
      this.legacyPendingId = legacyPendingId;
   }

   public final String getCreatedTime() {
      return this.createdTime;
   }

   public final int getEnvelopeSize() {
      return this.envelopeSize;
   }

   public final String getExpiryTime() {
      return this.expiryTime;
   }

   public final String getFileId() {
      return this.fileId;
   }

   public final String getHasMarkers() {
      return this.hasMarkers;
   }

   public final int getHasRadioButtons() {
      return this.hasRadioButtons;
   }

   public final long getId() {
      return this.id;
   }

   public final String getLegacyPendingId() {
      return this.legacyPendingId;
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

   public final String getNextSignerId() {
      return this.nextSignerId;
   }

   public final String getOwner() {
      return this.owner;
   }

   public final String getOwnerEmail() {
      return this.ownerEmail;
   }

   public final String getOwnerFirstName() {
      return this.ownerFirstName;
   }

   public final String getOwnerLastName() {
      return this.ownerLastName;
   }

   public final String getOwnerLogo() {
      return this.ownerLogo;
   }

   public final String getPageCount() {
      return this.pageCount;
   }

   public final String getPendingStatus() {
      return this.pendingStatus;
   }

   public final int getPublicLink() {
      return this.publicLink;
   }

   public final String getSize() {
      return this.size;
   }

   public final String getType() {
      return this.type;
   }

   /**
    * Returns the primitive int; the is prefix does not make it a boolean, so callers compare it as
    * a number.
    */
   public final int isEnvelope() {
      return this.isEnvelope;
   }

   /**
    * Returns the raw String, which may be null.
    */
   public final String isInPerson() {
      return this.isInPerson;
   }

   public final String isOrdered() {
      return this.isOrdered;
   }

   
   /**
    * Prints all twenty-six values in constructor order; nulls appear as the text null and the int
    * values as decimal numbers.
    */
   public String toString() {
      return "WaitingForOthersEntity(id=" + this.id + ", fileId=" + this.fileId + ", name=" + this.name + ", type=" + this.type + ", createdTime=" + this.createdTime + ", modifiedTime=" + this.modifiedTime + ", size=" + this.size + ", pageCount=" + this.pageCount + ", isOrdered=" + this.isOrdered + ", isInPerson=" + this.isInPerson + ", isEnvelope=" + this.isEnvelope + ", publicLink=" + this.publicLink + ", envelopeSize=" + this.envelopeSize + ", hasMarkers=" + this.hasMarkers + ", ownerEmail=" + this.ownerEmail + ", ownerFirstName=" + this.ownerFirstName + ", ownerLastName=" + this.ownerLastName + ", owner=" + this.owner + ", ownerLogo=" + this.ownerLogo + ", nextSignerId=" + this.nextSignerId + ", pendingStatus=" + this.pendingStatus + ", loggedInUserEmail=" + this.loggedInUserEmail + ", hasRadioButtons=" + this.hasRadioButtons + ", message=" + this.message + ", expiryTime=" + this.expiryTime + ", legacyPendingId=" + this.legacyPendingId + ")";
   }

   /**
    * Starts from the id's folded hash, then for each value in constructor order multiplies the
    * running total by 31 and adds that value's hash, with null counted as 0. With twenty-six terms
    * the product can overflow int and wrap silently; the result stays deterministic, which is all
    * consistency with equals needs.
    */
   public int hashCode() {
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

      value = this.createdTime;
      int createdTimeHash;
      if (value == null) {
         createdTimeHash = 0;
      } else {
         createdTimeHash = value.hashCode();
      }

      value = this.modifiedTime;
      int modifiedTimeHash;
      if (value == null) {
         modifiedTimeHash = 0;
      } else {
         modifiedTimeHash = value.hashCode();
      }

      value = this.size;
      int sizeHash;
      if (value == null) {
         sizeHash = 0;
      } else {
         sizeHash = value.hashCode();
      }

      value = this.pageCount;
      int pageCountHash;
      if (value == null) {
         pageCountHash = 0;
      } else {
         pageCountHash = value.hashCode();
      }

      value = this.isOrdered;
      int isOrderedHash;
      if (value == null) {
         isOrderedHash = 0;
      } else {
         isOrderedHash = value.hashCode();
      }

      value = this.isInPerson;
      int isInPersonHash;
      if (value == null) {
         isInPersonHash = 0;
      } else {
         isInPersonHash = value.hashCode();
      }

      // The three int values serve as their own hashes, so isEnvelope 1 adds 1 at its position in
      // the chain.
      int isEnvelopeHash = this.isEnvelope;
      int publicLinkHash = this.publicLink;
      int envelopeSizeHash = this.envelopeSize;
      value = this.hasMarkers;
      // Initialised here to 0 and overwritten at the end only when legacyPendingId is non-null, so
      // a null legacyPendingId contributes 0 like every other null field.
      int legacyPendingIdHash = 0;
      int hasMarkersHash;
      if (value == null) {
         hasMarkersHash = 0;
      } else {
         hasMarkersHash = value.hashCode();
      }

      String text = this.ownerEmail;
      int ownerEmailHash;
      if (text == null) {
         ownerEmailHash = 0;
      } else {
         ownerEmailHash = text.hashCode();
      }

      text = this.ownerFirstName;
      int ownerFirstNameHash;
      if (text == null) {
         ownerFirstNameHash = 0;
      } else {
         ownerFirstNameHash = text.hashCode();
      }

      text = this.ownerLastName;
      int ownerLastNameHash;
      if (text == null) {
         ownerLastNameHash = 0;
      } else {
         ownerLastNameHash = text.hashCode();
      }

      text = this.owner;
      int ownerHash;
      if (text == null) {
         ownerHash = 0;
      } else {
         ownerHash = text.hashCode();
      }

      text = this.ownerLogo;
      int ownerLogoHash;
      if (text == null) {
         ownerLogoHash = 0;
      } else {
         ownerLogoHash = text.hashCode();
      }

      text = this.nextSignerId;
      int nextSignerIdHash;
      if (text == null) {
         nextSignerIdHash = 0;
      } else {
         nextSignerIdHash = text.hashCode();
      }

      String detail = this.pendingStatus;
      int pendingStatusHash;
      if (detail == null) {
         pendingStatusHash = 0;
      } else {
         pendingStatusHash = detail.hashCode();
      }

      detail = this.loggedInUserEmail;
      int loggedInUserEmailHash;
      if (detail == null) {
         loggedInUserEmailHash = 0;
      } else {
         loggedInUserEmailHash = detail.hashCode();
      }

      // hasRadioButtons enters the chain after loggedInUserEmail, matching its position in the
      // constructor and in equals.
      int hasRadioButtonsHash = this.hasRadioButtons;
      detail = this.message;
      int messageHash;
      if (detail == null) {
         messageHash = 0;
      } else {
         messageHash = detail.hashCode();
      }

      detail = this.expiryTime;
      int expiryTimeHash;
      if (detail == null) {
         expiryTimeHash = 0;
      } else {
         expiryTimeHash = detail.hashCode();
      }

      detail = this.legacyPendingId;
      if (detail != null) {
         legacyPendingIdHash = detail.hashCode();
      }

      // Tail example: if every earlier term sums to H, then message null, expiryTime null and
      // legacyPendingId "a" give ((H*31+0)*31+0)*31+97.
      return ((((((((((((((((((((((((idHash * 31 + fileIdHash) * 31 + nameHash) * 31 + typeHash) * 31 + createdTimeHash) * 31 + modifiedTimeHash) * 31 + sizeHash) * 31 + pageCountHash) * 31 + isOrderedHash) * 31 + isInPersonHash) * 31 + isEnvelopeHash) * 31 + publicLinkHash) * 31 + envelopeSizeHash) * 31 + hasMarkersHash) * 31 + ownerEmailHash) * 31 + ownerFirstNameHash) * 31 + ownerLastNameHash) * 31 + ownerHash) * 31 + ownerLogoHash) * 31 + nextSignerIdHash) * 31 + pendingStatusHash) * 31 + loggedInUserEmailHash) * 31 + hasRadioButtonsHash) * 31 + messageHash) * 31 + expiryTimeHash) * 31 + legacyPendingIdHash;
   }

   /**
    * Checks identity, then type through instanceof (false for null), then every value in
    * constructor order, returning false at the first mismatch; ints use != and Strings use
    * Intrinsics.areEqual, so a null matches only another null.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WaitingForOthersEntity)) {
         return false;
      } else {
         WaitingForOthersEntity entity = (WaitingForOthersEntity)other;
         // id is compared first, so records with different ids are rejected before any String is
         // examined.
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
         } else if (!Intrinsics.areEqual(this.isInPerson, entity.isInPerson)) {
            // The three int values are compared with != in the middle of the chain, at their
            // constructor positions.
            return false;
         } else if (this.isEnvelope != entity.isEnvelope) {
            return false;
         } else if (this.publicLink != entity.publicLink) {
            return false;
         } else if (this.envelopeSize != entity.envelopeSize) {
            return false;
         } else if (!Intrinsics.areEqual(this.hasMarkers, entity.hasMarkers)) {
            return false;
         } else if (!Intrinsics.areEqual(this.ownerEmail, entity.ownerEmail)) {
            return false;
         } else if (!Intrinsics.areEqual(this.ownerFirstName, entity.ownerFirstName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.ownerLastName, entity.ownerLastName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.owner, entity.owner)) {
            return false;
         } else if (!Intrinsics.areEqual(this.ownerLogo, entity.ownerLogo)) {
            return false;
         } else if (!Intrinsics.areEqual(this.nextSignerId, entity.nextSignerId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.pendingStatus, entity.pendingStatus)) {
            return false;
         } else if (!Intrinsics.areEqual(this.loggedInUserEmail, entity.loggedInUserEmail)) {
            return false;
         } else if (this.hasRadioButtons != entity.hasRadioButtons) {
            return false;
         } else if (!Intrinsics.areEqual(this.message, entity.message)) {
            return false;
         } else if (!Intrinsics.areEqual(this.expiryTime, entity.expiryTime)) {
            return false;
         } else {
            // The result depends on legacyPendingId only after all twenty-five earlier checks have
            // passed.
            return Intrinsics.areEqual(this.legacyPendingId, entity.legacyPendingId);
         }
      }
   }

}
