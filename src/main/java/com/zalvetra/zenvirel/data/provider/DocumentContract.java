package com.zalvetra.zenvirel.data.provider;

import android.net.Uri;

/**
 * Content URIs of the document tables served by ZenviRelDataProvider: one entry per document
 * table, plus the pending and template list URIs that join recipients or roles.
 */
public class DocumentContract {

	public static final String CONTENT_AUTHORITY = "com.zalvetra.zenvirel.database";

	public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

	public static final class OriginalDocumentEntry {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("original_document").build();
	}

	public static final class DraftDocumentEntry {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("draft_document").build();
	}

	public static final class CompletedDocumentEntry {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("completed_document").build();
	}

	public static final class PendingDocumentEntry {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("pending_document").build();

		/**
		 * Pending documents of the owner joined with their recipients:
		 * pending_document/doc_owner/{owner}/with_recipients, or with both dates
		 * pending_document/doc_owner/{owner}/start_date/{start}/end_date/{end}/with_recipients.
		 * The dated form is used only when both dates are given.
		 */
		public static Uri buildPendingDocumentListWithRecipientInfoOptionalTimeRange(String user, String startDate, String endDate) {
			return buildOwnerListUri(CONTENT_URI, user, startDate, endDate, "with_recipients");
		}
	}

	public static final class TemplateDocumentEntry {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("template_document").build();

		/**
		 * Templates of the owner joined with their roles, in the same two forms as the pending
		 * list, ending in with_role.
		 */
		public static Uri buildTemplateDocumentListWithRoleInfoOptionalTimeRange(String user, String startDate, String endDate) {
			return buildOwnerListUri(CONTENT_URI, user, startDate, endDate, "with_role");
		}
	}

	public static final class TemplateFieldEntry {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("template_field").build();
	}

	public static final class TemplateRoleEntry {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("template_role").build();
	}

	/**
	 * Table URI for a file type code: 0 original, 1 signed, 2 draft, 4 pending, 7 template. Any
	 * other code, or text that is not a number, throws IllegalArgumentException.
	 */
	public static Uri getUriFromFileType(String fileType) {
		switch (Integer.parseInt(fileType)) {
			case 0:
				return OriginalDocumentEntry.CONTENT_URI;
			case 1:
				return CompletedDocumentEntry.CONTENT_URI;
			case 2:
				return DraftDocumentEntry.CONTENT_URI;
			case 4:
				return PendingDocumentEntry.CONTENT_URI;
			case 7:
				return TemplateDocumentEntry.CONTENT_URI;
			default:
				throw new IllegalArgumentException("Unknown file type " + fileType);
		}
	}

	private static Uri buildOwnerListUri(Uri tableUri, String user, String startDate, String endDate, String joinSegment) {
		Uri.Builder builder = tableUri.buildUpon().appendPath("doc_owner").appendPath(user);
		if (startDate != null && endDate != null) {
			builder.appendPath("start_date").appendPath(startDate).appendPath("end_date").appendPath(endDate);
		}
		return builder.appendPath(joinSegment).build();
	}
}
