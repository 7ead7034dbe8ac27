/*
 * An immutable title, count and order triple that can be passed through a Parcel. writeToParcel
 * and the Parcel constructor must agree on the order string, int, int, and CREATOR is the single
 * creator instance Android calls to rebuild it.
 */
package com.zalvetra.zenvirel.presentation.model.file_listing;

import android.os.Parcel;
import android.os.Parcelable;

public final class EnvelopeInfoItem implements Parcelable {
    public static final EnvelopeInfoItemCreator CREATOR = new EnvelopeInfoItemCreator();
    private final int count;
    private final int order;
    private final String title;

    public EnvelopeInfoItem(String title, int count, int order) {
        this.title = title;
        this.count = count;
        this.order = order;
    }

    public final int getOrder() {
        return this.order;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getCount() {
        return this.count;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeInt(this.count);
        parcel.writeInt(this.order);
    }

    public int describeContents() {
        return 0;
    }

    public EnvelopeInfoItem(Parcel parcel) {
        // Java evaluates arguments left to right, so this reads title, then count, then order,
        // matching what writeToParcel wrote.
        this(parcel.readString(), parcel.readInt(), parcel.readInt());
    }

    public static final class EnvelopeInfoItemCreator implements Parcelable.Creator<EnvelopeInfoItem> {
        /**
         * Private, so CREATOR stays the only instance.
         */
        private EnvelopeInfoItemCreator() {
        }

        public EnvelopeInfoItem createFromParcel(Parcel parcel) {
            return new EnvelopeInfoItem(parcel);
        }

        public EnvelopeInfoItem[] newArray(int size) {
            return new EnvelopeInfoItem[size];
        }
    }
}
