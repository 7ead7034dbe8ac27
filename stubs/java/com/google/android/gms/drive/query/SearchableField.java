// Stand-in for com.google.android.gms.drive.query.SearchableField (play-services-drive, not
// served): the metadata fields that Filters can compare.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.metadata.SearchableMetadataField;

/**
 * Only MIME_TYPE exists here; the real class also has TITLE, TRASHED and more.
 */
public class SearchableField {

    public static final SearchableMetadataField<String> MIME_TYPE = new Field<>("mimeType");

    private SearchableField() {
    }

    private static final class Field<T> implements SearchableMetadataField<T> {
        private final String name;

        Field(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
