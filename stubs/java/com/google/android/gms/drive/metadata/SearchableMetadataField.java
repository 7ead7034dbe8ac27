// Stand-in for com.google.android.gms.drive.metadata.SearchableMetadataField (play-services-drive,
// not served): a metadata field that query filters can compare.
package com.google.android.gms.drive.metadata;

public interface SearchableMetadataField<T> extends MetadataField<T> {
}
