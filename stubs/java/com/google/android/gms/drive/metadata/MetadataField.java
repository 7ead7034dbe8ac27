// Stand-in for com.google.android.gms.drive.metadata.MetadataField (play-services-drive, not
// served): a named metadata field of a Drive resource.
package com.google.android.gms.drive.metadata;

public interface MetadataField<T> {

    String getName();
}
