/*
 * Carries three analytics values for an upgrade event as an immutable Parcelable: an
 * UpgradeSource, a FeatureFlag and a source string. writeToParcel writes both enum constants by
 * name and then the string. The Parcel constructor reads them back in that same order and
 * substitutes the UNKNOWN constants or "NA" when a read yields null. The nested creator is what
 * the platform calls to rebuild an instance, and equals, hashCode and toString use all three
 * values.
 */
package com.zalvetra.zenvirel.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import app.analytics.FeatureFlag;
import app.analytics.UpgradeSource;

public final class UpgradeEventParams implements Parcelable {

    /**
     * Android finds the creator through this public static field, which must be named CREATOR.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();

    private final UpgradeSource userPath;
    private final FeatureFlag featureUsageIntend;
    private final String utmSource;

    public UpgradeEventParams(UpgradeSource userPath, FeatureFlag featureUsageIntend, String utmSource) {
        this.userPath = userPath;
        this.featureUsageIntend = featureUsageIntend;
        this.utmSource = utmSource;
    }

    /**
     * Uses "NA" for utmSource, the same default the Parcel constructor applies when the stored
     * string is null.
     */
    public UpgradeEventParams(UpgradeSource userPath, FeatureFlag featureUsageIntend) {
        this(
            userPath,
            featureUsageIntend,
            "NA"
        );
    }

    public UpgradeEventParams(Parcel parcel) {
        // Reads must follow the write order in writeToParcel; a null first string becomes
        // UpgradeSource.UNKNOWN, while a name matching no constant makes valueOf throw
        // IllegalArgumentException.
        this(
            UpgradeSource.valueOf(orDefault(parcel.readString(), UpgradeSource.UNKNOWN.name())),
            FeatureFlag.valueOf(orDefault(parcel.readString(), FeatureFlag.UNKNOWN.name())),
            orDefault(parcel.readString(), "NA")
        );
    }

    // Falls back to the given value when the parcel held no string.
    private static String orDefault(String value, String fallback) {
        return value == null ? fallback : value;
    }

    public final FeatureFlag getFeatureUsageIntend() {
        return featureUsageIntend;
    }

    public final UpgradeSource getUserPath() {
        return userPath;
    }

    public final String getUtmSource() {
        return utmSource;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // name() is called on both enums, so a null userPath or featureUsageIntend fails here with
        // a NullPointerException.
        parcel.writeString(userPath.name());
        parcel.writeString(featureUsageIntend.name());
        // writeString accepts null, and the Parcel constructor turns a null read back into "NA".
        parcel.writeString(utmSource);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpgradeEventParams)) {
            return false;
        }
        UpgradeEventParams params = (UpgradeEventParams) other;
        // Enum constants are singletons, so identity comparison is enough.
        if (userPath != params.userPath) {
            return false;
        }
        if (featureUsageIntend != params.featureUsageIntend) {
            return false;
        }
        // utmSource is dereferenced directly, so this instance's value is expected to be non-null
        // here and in hashCode.
        if (!utmSource.equals(params.utmSource)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three values that equals compares, so equal instances get equal
        // hashes.
        return (userPath.hashCode() * 31 + featureUsageIntend.hashCode()) * 31 + utmSource.hashCode();
    }

    @Override
    public String toString() {
        return "UpgradeEventParams(userPath=" + userPath + ", featureUsageIntend=" + featureUsageIntend
                + ", utmSource=" + utmSource + ")";
    }

    public static final class ParcelCreator implements Parcelable.Creator<UpgradeEventParams> {
        /**
         * The private constructor leaves CREATOR as the only instance.
         */
        private ParcelCreator() {}

        @Override
        public UpgradeEventParams createFromParcel(Parcel parcel) {
            return new UpgradeEventParams(parcel);
        }

        @Override
        public UpgradeEventParams[] newArray(int size) {
            return new UpgradeEventParams[size];
        }
    }
}
