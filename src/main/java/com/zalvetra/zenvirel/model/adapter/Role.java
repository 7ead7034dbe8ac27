/*
 * Parcelable template role with a name, id and colour; the id alone decides both equality and sort
 * order.
 */
package com.zalvetra.zenvirel.model.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class Role implements Parcelable, Comparable<Role> {

  public String roleName;
  public String roleId;
  public String roleColor;

  public Role() {
  }

  public Role(String roleId){
    this.roleId = roleId;
  }

  public Role(Parcel in) {
    roleName = in.readString();
    roleId = in.readString();
    roleColor = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(roleName);
    dest.writeString(roleId);
    dest.writeString(roleColor);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Role> CREATOR = new Creator<Role>() {
    @Override
    public Role createFromParcel(Parcel in) {
      return new Role(in);
    }

    @Override
    public Role[] newArray(int size) {
      return new Role[size];
    }
  };

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  public void setRoleId(String roleId) {
    this.roleId = roleId;
  }

  public void setRoleColor(String roleColor) {
    this.roleColor = roleColor;
  }

  @Override
  public boolean equals(Object obj) {
    // Two roles are equal when their ids match, regardless of name or colour. obj must be a Role
    // or null for the cast to succeed, and the other role's roleId must be set because equals is
    // called on it.
    Role role = (Role) obj;
    return role != null && role.roleId.equals(this.roleId);
  }

  @Override
  public int compareTo(Role role) {
    // Orders by roleId parsed as an integer, so "3" sorts before "10"; TemplateDocument.setRoles
    // sorts with this.
    return Integer.parseInt(this.roleId)-Integer.parseInt(role.roleId);
  }
}
