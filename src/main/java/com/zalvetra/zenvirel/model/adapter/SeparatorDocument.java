/*
 * List entry that marks a group of documents rather than a document itself. It records how many
 * documents the group holds, its position, and whether it is expanded or collapsible. Both
 * constructors set viewType to 2, and the extra fields go through the parcel in a fixed order
 * after Document's.
 */
package com.zalvetra.zenvirel.model.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class SeparatorDocument extends Document {

  public int      documentCount;
  public int      groupPosition;
  public boolean  isExpanded;
  public final int OTHER       = 3;
  public boolean isCollapsable = true;
  public int parentType        = 3;
  public int showDrawable      = 8; // 0 for VISIBLE, 8 for GONE

  public SeparatorDocument() {
    super();
    this.viewType = 2;
  }


  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(documentCount);
    dest.writeByte((byte) (isExpanded ? 1 : 0));
    dest.writeInt(showDrawable);
    dest.writeInt(parentType);
    dest.writeByte((byte) (isCollapsable ? 1 : 0));
    dest.writeInt(groupPosition);
  }

  /**
   * viewType is not in the parcel, so it is set to 2 again here. Booleans count as true only when
   * the byte is exactly 1, which writeToParcel guarantees.
   */
  public SeparatorDocument(Parcel in) {
    super(in);
    documentCount = in.readInt();
    isExpanded = in.readByte() == 1;
    showDrawable = in.readInt();
    parentType = in.readInt();
    isCollapsable = in.readByte() == 1;
    viewType = 2;
    groupPosition = in.readInt();
  }

  public static final Parcelable.Creator<SeparatorDocument> CREATOR = new Parcelable.Creator<SeparatorDocument>() {
    @Override
    public SeparatorDocument createFromParcel(Parcel in) {
      return new SeparatorDocument(in);
    }

    @Override
    public SeparatorDocument[] newArray(int size) {
      return new SeparatorDocument[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}
