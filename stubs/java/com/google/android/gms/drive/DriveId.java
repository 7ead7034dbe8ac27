// Stand-in for com.google.android.gms.drive.DriveId (play-services-drive, not served): the
// parcelable id of a Drive file or folder, as the file picker returns it under
// OpenFileActivityBuilder.EXTRA_RESPONSE_DRIVE_ID.
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps just a resource id and a resource type, parcelled and read back in that order.
 */
public class DriveId implements Parcelable {

    public static final int RESOURCE_TYPE_UNKNOWN = -1;
    public static final int RESOURCE_TYPE_FILE = 0;
    public static final int RESOURCE_TYPE_FOLDER = 1;

    public static final Creator<DriveId> CREATOR = new Creator<DriveId>() {
        @Override
        public DriveId createFromParcel(Parcel in) {
            return new DriveId(in.readString(), in.readInt());
        }

        @Override
        public DriveId[] newArray(int size) {
            return new DriveId[size];
        }
    };

    private final String resourceId;
    private final int resourceType;

    DriveId(String resourceId, int resourceType) {
        this.resourceId = resourceId;
        this.resourceType = resourceType;
    }

    /** The id of the resource on the Drive server, or null if it has none yet. */
    public String getResourceId() {
        return resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public DriveFile asDriveFile() {
        if (resourceType == RESOURCE_TYPE_FOLDER) {
            throw new IllegalStateException("This DriveId corresponds to a folder. Call asDriveFolder instead.");
        }
        // Unlike the Drive API, the file returned here fails every open and getMetadata at once
        // with SIGN_IN_REQUIRED and gives no content.
        return new DisconnectedDriveFile(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceId);
        dest.writeInt(resourceType);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DriveId)) {
            return false;
        }
        DriveId other = (DriveId) o;
        return resourceType == other.resourceType
                && (resourceId == null ? other.resourceId == null : resourceId.equals(other.resourceId));
    }

    @Override
    public int hashCode() {
        return 31 * (resourceId == null ? 0 : resourceId.hashCode()) + resourceType;
    }

    @Override
    public String toString() {
        return "DriveId:" + resourceId + "/" + resourceType;
    }
}
