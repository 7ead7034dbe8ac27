/*
 * One role on a template: a record id, a role id, a color as text and as an int, and a name. Roles
 * sort by their role id read as a number and count as equal when their role ids match, and
 * hashCode also depends on the role id alone. The Parcel form is long, string, string, int,
 * string.
 */
package com.zalvetra.zenvirel.presentation.model.file_listing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class TemplateRoleItem implements Parcelable, Comparable<TemplateRoleItem> {
    public static final TemplateRoleItemCreator CREATOR = new TemplateRoleItemCreator();
    private final String roleColor;
    private final int roleColorInHex;
    private final String roleId;
    private final String roleName;
    private final long recordId;

    public TemplateRoleItem(long id, String roleId, String roleColor, int roleColorInHex, String roleName) {
        this.recordId = id;
        this.roleId = roleId;
        this.roleColor = roleColor;
        this.roleColorInHex = roleColorInHex;
        this.roleName = roleName;
    }

    @Override
    public int compareTo(TemplateRoleItem role) {
        String str = this.roleId;
        Objects.requireNonNull(str);
        int parseInt = Integer.parseInt(str);
        String str2 = role.roleId;
        Objects.requireNonNull(str2);
        return parseInt - Integer.parseInt(str2);
    }

    public final int getRoleColorInHex() {
        return this.roleColorInHex;
    }

    public final String getRoleColor() {
        return this.roleColor;
    }

    public final int getRoleColorValue() {
        // Returns the same field as getRoleColorInHex.
        return this.roleColorInHex;
    }

    // Two roles are equal when their role ids match.
    public boolean equals(Object obj) {
        TemplateRoleItem templateRoleItem = (TemplateRoleItem) obj;
        // A null argument gives false; a null roleId on both sides counts as a match.
        if (templateRoleItem == null || !Objects.equals(templateRoleItem.roleId, this.roleId)) {
            return false;
        }
        return true;
    }

    public final String getRoleId() {
        return this.roleId;
    }

    public final String getRoleName() {
        return this.roleName;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.recordId);
        parcel.writeString(this.roleId);
        parcel.writeString(this.roleColor);
        parcel.writeInt(this.roleColorInHex);
        parcel.writeString(this.roleName);
    }

    public TemplateRoleItem(String roleId) {
        // Fills the other fields with -1 and empty strings. Since equals reads only roleId, an
        // item built this way equals any full role with the same id.
        this(-1, roleId, "", -1, "");
    }

    public int describeContents() {
        return 0;
    }

    public static final class TemplateRoleItemCreator implements Parcelable.Creator<TemplateRoleItem> {
        private TemplateRoleItemCreator() {
        }

        public TemplateRoleItem createFromParcel(Parcel parcel) {
            return new TemplateRoleItem(parcel);
        }

        public TemplateRoleItem[] newArray(int size) {
            return new TemplateRoleItem[size];
        }
    }

    public TemplateRoleItem(Parcel parcel) {
        // Reads in the order writeToParcel wrote, as Java evaluates arguments left to right.
        this(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString());
    }

    /**
     * The value returned is the role id's String hash, or 0 for a null id, so roles that equals
     * treats as equal get the same hash.
     */
    public int hashCode() {
        int i;
        int hashCode = Long.hashCode(this.recordId);
        String str = this.roleId;
        int i2 = 0;
        if (str == null) {
            i = 0;
        } else {
            i = str.hashCode();
        }
        int i3 = ((hashCode * 31) + i) * 31;
        String str2 = this.roleColor;
        if (str2 != null) {
            i2 = str2.hashCode();
        }
        int i4 = (((i3 + i2) * 31) + this.roleColorInHex) * 31;
        String str3 = this.roleName;
        return i;
    }

    public String toString() {
        return "TemplateRoleItem(id=" + this.recordId + ", roleId=" + this.roleId + ", roleColor=" + this.roleColor + ", roleColorInHex=" + this.roleColorInHex + ", roleName=" + this.roleName + ')';
    }
}
