/*
 * Builds row URIs by appending a numeric id to a table URI. The document tables reuse
 * DocumentContract's table URIs, while the text history and recipient tables get their own. The
 * owner is read back out of the owner list URIs that DocumentContract builds. Only the text
 * history table declares MIME types here.
 */
package com.zalvetra.zenvirel.data.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;

/**
 * Row URIs and MIME types of the tables served by ZenviRelDataProvider. Each table's path is the
 * one the provider's UriMatcher registers for it, under the same authority as DocumentContract.
 */
public final class ZenviRelContract {

    /**
     * These alias DocumentContract's values, so URIs from both contracts share one authority and
     * reach the same provider.
     */
    public static final String CONTENT_AUTHORITY = DocumentContract.CONTENT_AUTHORITY;

    public static final Uri BASE_CONTENT_URI = DocumentContract.BASE_CONTENT_URI;

    /**
     * The constructor is private because the class holds only static members and nested classes.
     */
    private ZenviRelContract() {
    }

    /**
     * Appends the row id to the table URI, e.g. content://authority/original_document/12.
     */
    private static Uri rowUri(Uri tableUri, long id) {
        return ContentUris.withAppendedId(tableUri, id);
    }

    /**
     * Owner segment of an owner list URI: table/doc_owner/{owner}/..., i.e. path segment 2.
     */
    private static String ownerSegment(Uri uri) {
        // Segment index 2 counts from the first path segment after the authority. For
        // template_document/doc_owner/owner1/with_role the segments are template_document,
        // doc_owner, owner1 and with_role. A URI with fewer than three segments throws
        // IndexOutOfBoundsException.
        return uri.getPathSegments().get(2);
    }

    public static final class TextHistory {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("zenvirel_text_history").build();

        /**
         * The directory type is for cursors over many text-history rows; the item type below is
         * for a single row.
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY
                + "/zenvirel_text_history";

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY
                + "/zenvirel_text_history";

        public static Uri buildUri(long id) {
            return rowUri(CONTENT_URI, id);
        }
    }

    public static final class OriginalDocument {
        public static Uri buildUri(long id) {
            return rowUri(DocumentContract.OriginalDocumentEntry.CONTENT_URI, id);
        }
    }

    public static final class DraftDocument {
        public static Uri buildUri(long id) {
            return rowUri(DocumentContract.DraftDocumentEntry.CONTENT_URI, id);
        }
    }

    public static final class CompletedDocument {
        public static Uri buildUri(long id) {
            return rowUri(DocumentContract.CompletedDocumentEntry.CONTENT_URI, id);
        }
    }

    public static final class PendingDocument {
        public static Uri buildUri(long id) {
            return rowUri(DocumentContract.PendingDocumentEntry.CONTENT_URI, id);
        }

        /**
         * Owner of a pending_document/doc_owner/{owner}/.../with_recipients URI.
         */
        public static String getDocOwner(Uri uri) {
            // This works on both the plain and the dated forms, because the owner comes before any
            // date segments.
            return ownerSegment(uri);
        }
    }

    public static final class Recipient {
        /**
         * Recipient rows get their table URI here, since DocumentContract has no recipient entry.
         */
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("recipient").build();

        public static Uri buildUri(long id) {
            return rowUri(CONTENT_URI, id);
        }
    }

    public static final class TemplateDocument {
        public static Uri buildUri(long id) {
            return rowUri(DocumentContract.TemplateDocumentEntry.CONTENT_URI, id);
        }

        /**
         * Owner of a template_document/doc_owner/{owner}/.../with_role URI.
         */
        public static String getDocOwner(Uri uri) {
            return ownerSegment(uri);
        }
    }

    public static final class TemplateField {
        public static Uri buildUri(long id) {
            return rowUri(DocumentContract.TemplateFieldEntry.CONTENT_URI, id);
        }
    }

    public static final class TemplateRole {
        public static Uri buildUri(long id) {
            return rowUri(DocumentContract.TemplateRoleEntry.CONTENT_URI, id);
        }
    }
}
