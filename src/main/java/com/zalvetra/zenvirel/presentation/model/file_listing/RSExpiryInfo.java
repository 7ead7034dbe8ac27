/*
 * An immutable value describing when an item expires: the raw and formatted expiry time, whether
 * to show an expiry nudge, and a day count. Instances are compared on all four fields, hashed in a
 * way that agrees with that comparison, and passed through a Parcel in the order string, string,
 * byte, long.
 */
package com.zalvetra.zenvirel.presentation.model.file_listing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class RSExpiryInfo implements Parcelable {
    public static final RSExpiryInfoCreator CREATOR = new RSExpiryInfoCreator();
    private final String expiryTime;
    private final String formattedExpiryTime;
    private final boolean shouldShowExpiryNudge;
    private final long daysToExpire;

    public RSExpiryInfo(String expiryTime, String formattedExpiryTime, boolean shouldShowExpiryNudge, long daysToExpire) {
        this.expiryTime = expiryTime;
        this.formattedExpiryTime = formattedExpiryTime;
        this.shouldShowExpiryNudge = shouldShowExpiryNudge;
        this.daysToExpire = daysToExpire;
    }

    public final long getDaysToExpire() {
        return this.daysToExpire;
    }

    public final String getFormattedExpiryTime() {
        return this.formattedExpiryTime;
    }

    public final boolean getShouldShowExpiryNudge() {
        return this.shouldShowExpiryNudge;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.expiryTime);
        parcel.writeString(this.formattedExpiryTime);
        parcel.writeByte(this.shouldShowExpiryNudge ? (byte) 1 : 0);
        parcel.writeLong(this.daysToExpire);
    }

    public int describeContents() {
        return 0;
    }

    public static final class RSExpiryInfoCreator implements Parcelable.Creator<RSExpiryInfo> {
        private RSExpiryInfoCreator() {
        }

        public RSExpiryInfo createFromParcel(Parcel parcel) {
            return new RSExpiryInfo(parcel);
        }

        public RSExpiryInfo[] newArray(int size) {
            return new RSExpiryInfo[size];
        }
    }

    public RSExpiryInfo(Parcel parcel) {
        // Reads in the order writeToParcel wrote, since Java evaluates the arguments left to
        // right; the nudge flag is true for any nonzero byte.
        this(parcel.readString(), parcel.readString(), parcel.readByte() != 0, parcel.readLong());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RSExpiryInfo)) {
            return false;
        }
        RSExpiryInfo rSExpiryInfo = (RSExpiryInfo) obj;
        // Strings are compared with Objects.equals, so two null expiry times count as equal; the
        // flag and the day count must match exactly.
        if (!Objects.equals(this.expiryTime, rSExpiryInfo.expiryTime) || !Objects.equals(this.formattedExpiryTime, rSExpiryInfo.formattedExpiryTime) || this.shouldShowExpiryNudge != rSExpiryInfo.shouldShowExpiryNudge || this.daysToExpire != rSExpiryInfo.daysToExpire) {
            return false;
        }
        return true;
    }

    /**
     * Combines the fields with the usual multiply-by-31 scheme, with null strings counting as 0
     * and the flag as 1 or 0. For example, both strings null, flag true and 3 days give ((0 * 31 +
     * 0) * 31 + 1) * 31 + 3 = 34.
     */
    public int hashCode() {
        int i;
        String str = this.expiryTime;
        int i2 = 0;
        if (str == null) {
            i = 0;
        } else {
            i = str.hashCode();
        }
        int i3 = i * 31;
        String str2 = this.formattedExpiryTime;
        if (str2 != null) {
            i2 = str2.hashCode();
        }
        int i4 = (i3 + i2) * 31;
        boolean z = this.shouldShowExpiryNudge;
        // Long.hashCode folds the high 32 bits into the low ones, so a day count of 3 hashes to 3.
        return ((i4 + (z ? 1 : 0)) * 31) + Long.hashCode(this.daysToExpire);
    }

    public String toString() {
        return "RSExpiryInfo(expiryTime=" + this.expiryTime + ", formattedExpiryTime=" + this.formattedExpiryTime + ", shouldShowExpiryNudge=" + this.shouldShowExpiryNudge + ", daysToExpire=" + this.daysToExpire + ')';
    }
}
