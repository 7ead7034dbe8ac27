/*
 * Holds one immutable role record: a primitive id plus nullable roleId, templateId, roleColor and
 * roleName, set once and exposed through getters. A masked constructor can force id to 0, and
 * equals and hashCode cover the same five values, so equal records always hash alike.
 */
package app.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateRoleEntity {
   private final long id;
   private final String roleColor;
   private final String roleId;
   private final String roleName;
   private final Long templateId;

   /**
    * Accepts null for all four reference arguments; nothing is validated.
    */
   public TemplateRoleEntity(long id, String roleId, Long templateId, String roleColor, String roleName) {
      this.id = id;
      this.roleId = roleId;
      this.templateId = templateId;
      this.roleColor = roleColor;
      this.roleName = roleName;
   }

   // Default-argument constructor: bit 0 of mask replaces id with 0.
   public TemplateRoleEntity(long id, String roleId, Long templateId, String roleColor, String roleName, int mask, DefaultConstructorMarker marker) {
      // Mask bits other than bit 0 are ignored, and marker is never read.
      this((mask & 1) != 0 ? 0L : id, roleId, templateId, roleColor, roleName);
   }

   public final long getId() {
      return this.id;
   }

   public final String getRoleColor() {
      return this.roleColor;
   }

   public final String getRoleId() {
      return this.roleId;
   }

   public final String getRoleName() {
      return this.roleName;
   }

   public final Long getTemplateId() {
      return this.templateId;
   }


   public String toString() {
      return "TemplateRoleEntity(id=" + this.id + ", roleId=" + this.roleId + ", templateId=" + this.templateId + ", roleColor=" + this.roleColor + ", roleName=" + this.roleName + ")";
   }

   /**
    * Worked example: id 2, roleId "a" (hash 97) and everything else null gives
    * ((((2*31+97)*31+0)*31+0)*31+0) = 159*29791 = 4736769.
    */
   public int hashCode() {
      byte nullHash = 0;
      int idHash = Long.hashCode(this.id);
      String value = this.roleId;
      int roleIdHash;
      if (value == null) {
         roleIdHash = 0;
      } else {
         roleIdHash = value.hashCode();
      }

      Long templateIdValue = this.templateId;
      int templateIdHash;
      if (templateIdValue == null) {
         templateIdHash = 0;
      } else {
         templateIdHash = templateIdValue.hashCode();
      }

      value = this.roleColor;
      int roleColorHash;
      if (value == null) {
         roleColorHash = 0;
      } else {
         roleColorHash = value.hashCode();
      }

      value = this.roleName;
      int roleNameHash = nullHash;
      if (value != null) {
         roleNameHash = value.hashCode();
      }

      return (((idHash * 31 + roleIdHash) * 31 + templateIdHash) * 31 + roleColorHash) * 31 + roleNameHash;
   }

   /**
    * Compares the primitive id first, then each reference field with Intrinsics.areEqual,
    * returning false at the first mismatch.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TemplateRoleEntity)) {
         return false;
      } else {
         TemplateRoleEntity entity = (TemplateRoleEntity)other;
         if (this.id != entity.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.roleId, entity.roleId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.templateId, entity.templateId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.roleColor, entity.roleColor)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.roleName, entity.roleName);
         }
      }
   }
}
