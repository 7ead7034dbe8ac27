/*
 * Holds one immutable field record of a template: a primitive id plus seven nullable values, among
 * them a boxed Long templateId and a boxed Integer isRequired flag. A second constructor lets the
 * caller leave id out through a bit mask. equals, hashCode and toString all handle the eight
 * values in constructor order, so equal records always hash alike.
 */
package app.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateFieldEntity {
   private final String dateFormat;
   private final String fieldId;
   private final long id;
   private final Integer isRequired;
   private final String roleId;
   private final String subType;
   private final Long templateId;
   private final String type;

   /**
    * No argument is checked; only id is a primitive, so every other value may be null.
    */
   public TemplateFieldEntity(long id, String fieldId, Long templateId, String dateFormat, Integer isRequired, String roleId, String type, String subType) {
      this.id = id;
      this.fieldId = fieldId;
      this.templateId = templateId;
      this.dateFormat = dateFormat;
      this.isRequired = isRequired;
      this.roleId = roleId;
      this.type = type;
      this.subType = subType;
   }

   // Default-argument constructor: bit 0 of mask replaces id with 0.
   public TemplateFieldEntity(long id, String fieldId, Long templateId, String dateFormat, Integer isRequired, String roleId, String type, String subType, int mask, DefaultConstructorMarker marker) {
      // The marker argument is never read and only gives this overload a distinct signature; only
      // bit 0 of mask is tested, so mask 1 with id 42 stores 0 while mask 2 with id 42 stores 42.
      this((mask & 1) != 0 ? 0L : id, fieldId, templateId, dateFormat, isRequired, roleId, type, subType);
   }

   public final String getDateFormat() {
      return this.dateFormat;
   }

   public final String getFieldId() {
      return this.fieldId;
   }

   public final long getId() {
      return this.id;
   }

   /**
    * Returns the boxed flag unchanged; unboxing a null result to int throws NullPointerException.
    */
   public final Integer isRequired() {
      return this.isRequired;
   }

   public final String getRoleId() {
      return this.roleId;
   }

   public final String getSubType() {
      return this.subType;
   }

   public final Long getTemplateId() {
      return this.templateId;
   }

   public final String getType() {
      return this.type;
   }

   /**
    * Prints the eight values in constructor order; nulls show as the text null.
    */
   public String toString() {
      return "TemplateFieldEntity(id=" + this.id + ", fieldId=" + this.fieldId + ", templateId=" + this.templateId + ", dateFormat=" + this.dateFormat + ", isRequired=" + this.isRequired + ", roleId=" + this.roleId + ", type=" + this.type + ", subType=" + this.subType + ")";
   }

   /**
    * Multiplies the running total by 31 before adding each value's hash, over the same eight
    * values that equals compares, with null counted as 0; id 0 with every reference null therefore
    * hashes to 0.
    */
   public int hashCode() {
      byte nullHash = 0;
      int idHash = Long.hashCode(this.id);
      String value = this.fieldId;
      int fieldIdHash;
      if (value == null) {
         fieldIdHash = 0;
      } else {
         fieldIdHash = value.hashCode();
      }

      // Long.hashCode folds the boxed templateId the same way as the id, so templateId 7
      // contributes 7.
      Long templateIdValue = this.templateId;
      int templateIdHash;
      if (templateIdValue == null) {
         templateIdHash = 0;
      } else {
         templateIdHash = templateIdValue.hashCode();
      }

      value = this.dateFormat;
      int dateFormatHash;
      if (value == null) {
         dateFormatHash = 0;
      } else {
         dateFormatHash = value.hashCode();
      }

      Integer requiredValue = this.isRequired;
      int isRequiredHash;
      if (requiredValue == null) {
         isRequiredHash = 0;
      } else {
         isRequiredHash = requiredValue.hashCode();
      }

      value = this.roleId;
      int roleIdHash;
      if (value == null) {
         roleIdHash = 0;
      } else {
         roleIdHash = value.hashCode();
      }

      value = this.type;
      int typeHash;
      if (value == null) {
         typeHash = 0;
      } else {
         typeHash = value.hashCode();
      }

      value = this.subType;
      int subTypeHash = nullHash;
      if (value != null) {
         subTypeHash = value.hashCode();
      }

      return ((((((idHash * 31 + fieldIdHash) * 31 + templateIdHash) * 31 + dateFormatHash) * 31 + isRequiredHash) * 31 + roleIdHash) * 31 + typeHash) * 31 + subTypeHash;
   }

   /**
    * Identity shortcut, then an instanceof check that also rejects null, then a value-by-value
    * comparison in constructor order that stops at the first difference; boxed values go through
    * Intrinsics.areEqual, so two null templateIds match but null and 0 do not.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TemplateFieldEntity)) {
         return false;
      } else {
         TemplateFieldEntity entity = (TemplateFieldEntity)other;
         if (this.id != entity.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.fieldId, entity.fieldId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.templateId, entity.templateId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.dateFormat, entity.dateFormat)) {
            return false;
         } else if (!Intrinsics.areEqual(this.isRequired, entity.isRequired)) {
            return false;
         } else if (!Intrinsics.areEqual(this.roleId, entity.roleId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.type, entity.type)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.subType, entity.subType);
         }
      }
   }
}
