/*
 * Template entry in the document list, with ownership, sharing and ordering flags, a link, a
 * message and a list of roles. Roles are kept sorted by numeric id and can be joined into a
 * comma-separated line. Every field goes through the parcel in one fixed order after Document's.
 */
package com.zalvetra.zenvirel.model.adapter;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.zalvetra.zenvirel.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class TemplateDocument extends Document {

  public boolean isOrdered;
  public boolean isOwned;
  public boolean isPublic;
  public boolean isShared;
  public int     shareIndicatorVisibility;
  public String  link;
  public String  message;
  public ArrayList<Role> roles;

  public TemplateDocument() {
    // Only the no-argument constructor assigns the template icon; the parcel constructor does not
    // set drawableId itself.
    this.drawableId = R.drawable.ic_templates_24dp;
  }

  protected TemplateDocument(Parcel in) {
    super(in);
    isOrdered = in.readByte() == 1;
    isOwned = in.readByte() == 1;
    isPublic = in.readByte() == 1;
    isShared = in.readByte() == 1;
    shareIndicatorVisibility = in.readInt();
    link = in.readString();
    message =in.readString();
    roles = in.readArrayList(Role.class.getClassLoader());
  }

  public static final Parcelable.Creator<TemplateDocument> CREATOR = new Parcelable.Creator<TemplateDocument>() {
    @Override
    public TemplateDocument createFromParcel(Parcel in) {
      return new TemplateDocument(in);
    }

    @Override
    public TemplateDocument[] newArray(int size) {
      return new TemplateDocument[size];
    }
  };

  public void setOrdered(boolean ordered) {
    isOrdered = ordered;
  }

  public void setOwned(boolean owned) {
    isOwned = owned;
  }

  public void setPublic(boolean aPublic) {
    isPublic = aPublic;
  }

  public void setShared(boolean shared) {
    isShared = shared;
    // Keeps the share indicator's visibility in step with the flag: View.VISIBLE when shared,
    // View.GONE otherwise.
    shareIndicatorVisibility = shared ? View.VISIBLE : View.GONE;
  }

  /**
   * Joins role names with ", " and no trailing separator, so roles named Signer and Witness give
   * "Signer, Witness". roles must be set first, and an empty list gives "".
   */
  public String getAllRoles() {
    String rolesList = "";
    for (int i = 0; i < roles.size(); i++) {
      rolesList = rolesList + roles.get(i).roleName;
      if (i != roles.size() - 1) {
        rolesList = rolesList + ", ";
      }
    }
    return rolesList;
  }

  /**
   * With roles true the names come first, as in "Signer, Witness :text"; with false the text comes
   * first, as in "text: Signer, Witness". The colon spacing differs between the two forms.
   */
  public String formattedCommaSeparatedValue(boolean roles, String text) {
    if (roles) {
      return String.format(Locale.getDefault(), "%s :%s", getAllRoles(), text);
    } else return String.format(Locale.getDefault(), "%s: %s", text, getAllRoles());
  }

  public void setLink(String link) {
    this.link = link;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setRoles(ArrayList<Role> roles) {
    // Sorts the caller's list in place by Role.compareTo and then keeps that same list, so every
    // roleId must be numeric.
    Collections.sort(roles);
    this.roles = roles;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeByte((byte) (isOrdered ? 1 : 0));
    dest.writeByte((byte) (isOwned ? 1 : 0));
    dest.writeByte((byte) (isPublic ? 1 : 0));
    dest.writeByte((byte) (isShared ? 1 : 0));
    dest.writeInt(shareIndicatorVisibility);
    dest.writeString(link);
    dest.writeString(message);
    dest.writeList(roles);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
