package com.zalvetra.zenvirel;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Table, column and content URI names shared by DataStorageHelper and the URI helpers below.
 */
public class DocumentContract {

	/**
	 * Constant for the Content Authority
	 */
	public static String CONTENT_AUTHORITY = "com.zalvetra.zenvirel.database";


	/**
	 * The base URI that will be used to access the content
	 */
	public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

	public static final class DocumentEntry implements BaseColumns {

		public static final String TABLE_NAME = "zenvirel_document";

		public static final String COLUMN_DOC_FILE_ID = "doc_file_id";

		public static final String COLUMN_DOC_FILE_NAME = "doc_file_name";

        public static final String COLUMN_DOC_SIGN_STATUS = "doc_sign_status";

        public static final String COLUMN_DOC_UPLOAD_STATUS = "doc_upload_status";

		// Doc Page count
		public static final String COLUMN_DOC_PAGE_COUNT = "doc_page_count";

		/**
		 * Determines the owner of document, like email id or user name
		 */
		public static final String COLUMN_DOC_OWNER = "doc_owner";

		// File Created time in string format
		public static final String COLUMN_FILE_CREATED_TIME = "file_created_time";

		// Size of document in string format
		public static final String COLUMN_DOC_FILE_SIZE = "doc_file_size";

		// File Modified time in string format
		public static final String COLUMN_FILE_MODIFIED_TIME = "file_modified_time";

		// File pst time in string format
		public static final String COLUMN_FILE_MODIFIED_PST_TIME = "file_modified_pst_time";



		// Draft status
		public static final String COLUMN_DOC_DRAFT_STATUS = "draft_status";

		// To Represent The Type doc, if its source or signed
		public static final String COLUMN_DOC_TYPE = "doc_type";



		public static final String COLUMN_DOC_SOURCE_FILE_ID = "doc_source_file_id";


		/**
		 * URI for the data table
		 */
		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("document").build();

		/**
		 * MIME type for the entire table
		 */
		public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY
				+ "/document";

		/**
		 * MIME type for an individual document
		 */
		public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY
				+ "/document";

		/**
		 * It Builds the Uri using document row Id to get document row
		 * information
		 */
		public static Uri buildDocumentUri(long id) {

			return ContentUris.withAppendedId(CONTENT_URI, id);
		}

		/**
		 * It Uses document uri and doctype to get list of matching documents
		 * which optionally belong to any specific time range
		 */
		public static Uri buildDocTypeDocumentListWithOptionalTimeRange(String doc_type, String user, String startDate,
				String endDate) {

			// The range is added only when both dates are non-null; one alone is dropped.
			// Segments: document, doc_owner, user, doc_type, type, start_date, start, end_date,
			// end.
			if (startDate != null && endDate != null) {
				return CONTENT_URI.buildUpon().appendPath("doc_owner").appendPath(user).appendPath("doc_type").appendPath(doc_type)
						.appendPath("start_date").appendPath(startDate).appendPath("end_date").appendPath(endDate).build();
			} else {
				return CONTENT_URI.buildUpon().appendPath("doc_owner").appendPath(user).appendPath("doc_type").appendPath(doc_type).build();
			}
		}

		/**
		 * Use for showing search result list or all documents up to a limit
		 */
		public static Uri buildAllDocumentListWithLimit(int totalCount, String user) {

			// The count becomes a text segment, for example 20 gives ".../limit/20".
			return CONTENT_URI.buildUpon().appendPath("doc_owner").appendPath(user).appendPath("limit").appendPath(totalCount + "").build();
		}

		/**
		 * extracts the use email from uri
		 */
		public static String getDocOwnerFromUri(Uri uri) {

			return uri.getPathSegments().get(2);
		}

		/**
		 * extracts the doctype id from uri
		 */
		public static String getDocTypeFromUri(Uri uri) {

			// Index 4 is the type only in doc_type URIs.
			return uri.getPathSegments().get(4);
		}

		/**
		 * extracts the id of document from uri
		 */
		public static String getDocumentIdFromUri(Uri uri) {

			// Reads index 6; a URI with seven or fewer segments throws IndexOutOfBoundsException.
			return uri.getPathSegments().get(6);
		}

		/**
		 * extracts the nameof document from uri
		 */
		public static String getDocumentNameFromUri(Uri uri) {

			// Reads the same segment as getDocumentIdFromUri.
			return uri.getPathSegments().get(6);
		}

		/**
		 * Use for showing search result list
		 */
		public static Uri buildSearchUri(String query, String user) {

			// appendPath encodes the query, so a query containing "/" or spaces stays one segment.
			return CONTENT_URI.buildUpon().appendPath("doc_owner").appendPath(user).appendPath("query").appendPath(query).build();
		}

		/**
		 * Use for showing all documents signed or uploaded lately
		 */
		public static Uri buildAllRecentUriWithOptionalTimeRange(String user, String startDate, String endDate) {

			if (startDate != null && endDate != null) {
				return CONTENT_URI.buildUpon().appendPath("doc_owner").appendPath(user).appendPath("recent")
						.appendPath("start_date").appendPath(startDate).appendPath("end_date").appendPath(endDate).build();
			} else {
				return CONTENT_URI.buildUpon().appendPath("doc_owner").appendPath(user).appendPath("recent").build();
			}
		}

		/**
		 * Use for getting set of favorite document uri
		 */
		public static Uri buildAllFavoriteUri(String user) {
			return CONTENT_URI.buildUpon().appendPath("doc_owner").appendPath(user).appendPath("favorite").build();
		}
	}

}
