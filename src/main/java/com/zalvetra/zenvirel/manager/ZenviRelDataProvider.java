/*
 * Exposes two SQLite tables, zenvirel_document and zenvirel_text_history, through an Android
 * content provider whose URI paths under one authority decide what runs. Each public call maps the
 * URI to an integer code with the shared static matcher and switches on it. Filtered document
 * paths have their owner, type, id, name, dates, search text or row limit read from path segments
 * and bound as selection arguments, while the plain table paths pass the caller's selection
 * through. onCreate must run first, since it opens the writable database field and the static
 * helper the private lookups read from. Writes announce changes on the calling URI, and query
 * cursors register on that URI to receive them.
 */
package com.zalvetra.zenvirel.manager;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.zalvetra.zenvirel.DataStorageHelper;
import com.zalvetra.zenvirel.DocumentContract;

import java.util.HashMap;

/**
 * 
 * Base Implementation for Easy Sign Data Provider   
 *
 */
public class ZenviRelDataProvider extends ContentProvider {
	
	/**
	 * Writable handle opened in onCreate; used by every write method, the inline query cases and
	 * the recent-documents lookup.
	 */
	private SQLiteDatabase zenvirelDatabase;
	/**
	 * Static, so each instance's onCreate replaces it; the builder-based lookups get a readable
	 * database from it.
	 */
	public static DataStorageHelper dataStorageHelper;

	/**
	 * Returns NO_MATCH for any URI not registered below, and every public method switches on its
	 * result.
	 */
	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	private static final int ZENVIREL_DOCUMENT = 1;
	/**
	 * Codes from 100 up select filtered document reads; codes 1 and 6 name whole tables and are
	 * the only codes the write methods accept.
	 */
	private static final int ZENVIREL_DOCUMENT_BY_DOC_TYPE = 100;
	private static final int ZENVIREL_DOCUMENT_BY_DOCUMENT_ID = 101;
	private static final int ZENVIREL_DOCUMENT_BY_DOCUMENT_NAME  = 102;
	private static final int ZENVIREL_DOCUMENT_BY_DOCUMENT_LIMIT  = 103;
	private static final int ZENVIREL_DOCUMENT_BY_QUERY_CONSTRAINT  = 104;
	private static final int ZENVIREL_DOCUMENT_BY_USER  = 105;
	private static final int ZENVIREL_DOCUMENT_FILTER_BY_RECENT_OPTIONAL_DATE_RANGE  = 106;
	private static final int ZENVIREL_DOCUMENT_FILTER_BY_FAVORITES  = 107;

	private static final int ZENVIREL_TEXT_HISTORY = 6;

	/**
	 * Maps exposed column names to SQL expressions; see buildColumnMap.
	 */
	private static final HashMap<String, String> mColumnMap = buildColumnMap();
	private static final SQLiteQueryBuilder documentQueryBuilder;

	static{
		// Shared builder fixed to zenvirel_document, used by the helper lookups that read through
		// getReadableDatabase.
		documentQueryBuilder = new SQLiteQueryBuilder();
		documentQueryBuilder.setTables("zenvirel_document");
	}

	static{
		// Each * matches exactly one path segment, so an owner, type or date containing a slash
		// cannot match.
		sUriMatcher.addURI("com.zalvetra.zenvirel.database", "document",
				ZENVIREL_DOCUMENT);

		sUriMatcher.addURI("com.zalvetra.zenvirel.database", 
				"zenvirel_text_history",
				ZENVIREL_TEXT_HISTORY);

		sUriMatcher.addURI("com.zalvetra.zenvirel.database", 
				"document/doc_owner/*/query/*",
				ZENVIREL_DOCUMENT_BY_QUERY_CONSTRAINT);

		sUriMatcher.addURI("com.zalvetra.zenvirel.database", 
				"document/doc_owner/*/limit/*",
				ZENVIREL_DOCUMENT_BY_DOCUMENT_LIMIT);

		// The recent and doc_type routes are each registered with and without a date range under
		// one code; the helpers tell the two apart by counting path segments.
		sUriMatcher.addURI("com.zalvetra.zenvirel.database", 
				"document/doc_owner/*/recent/start_date/*/end_date/*",
						ZENVIREL_DOCUMENT_FILTER_BY_RECENT_OPTIONAL_DATE_RANGE);

		sUriMatcher.addURI("com.zalvetra.zenvirel.database", 
				"document/doc_owner/*/recent",
						ZENVIREL_DOCUMENT_FILTER_BY_RECENT_OPTIONAL_DATE_RANGE);


		sUriMatcher.addURI("com.zalvetra.zenvirel.database", 
				"document/doc_owner/*/favorite",
						ZENVIREL_DOCUMENT_FILTER_BY_FAVORITES);

		sUriMatcher.addURI("com.zalvetra.zenvirel.database", 
				"document/doc_owner/*/doc_type/*/start_date/*/end_date/*",
						ZENVIREL_DOCUMENT_BY_DOC_TYPE);

		sUriMatcher.addURI("com.zalvetra.zenvirel.database", 
				"document/doc_owner/*/doc_type/*",
						ZENVIREL_DOCUMENT_BY_DOC_TYPE);

		sUriMatcher.addURI("com.zalvetra.zenvirel.database", 
				"document/doc_owner/*/doc_type/*/doc_id/*",
						ZENVIREL_DOCUMENT_BY_DOCUMENT_ID);

		sUriMatcher.addURI("com.zalvetra.zenvirel.database", 
				"/document/doc_owner/*/doc_type/*/doc_name/*", 
						ZENVIREL_DOCUMENT_BY_DOCUMENT_NAME);
	}

	/* (non-Javadoc)
	 * @see android.content.ContentProvider#getType(android.net.Uri)
	 */
	@Override
	public String getType(Uri uri) {

		// Only the doc_type, doc_id and doc_name routes have a MIME type; any other registered
		// code yields null, and an unregistered URI throws.
		final int match = sUriMatcher.match(uri);
		switch (match) {
		case ZENVIREL_DOCUMENT_BY_DOC_TYPE:
			return DocumentContract.DocumentEntry.CONTENT_TYPE;
		case ZENVIREL_DOCUMENT_BY_DOCUMENT_ID:
			return DocumentContract.DocumentEntry.CONTENT_ITEM_TYPE;
		case ZENVIREL_DOCUMENT_BY_DOCUMENT_NAME:
			return DocumentContract.DocumentEntry.CONTENT_ITEM_TYPE;
		default:
			if (match != UriMatcher.NO_MATCH) {
				return null;
			}
			throw new IllegalArgumentException("Unknown URL " + uri);
		}
	}

	/* (non-Javadoc)
	 * @see android.content.ContentProvider#onCreate()
	 */
	@Override
	public boolean onCreate() {
		// getWritableDatabase creates or upgrades the database during this call, so that work
		// happens at provider start.
		dataStorageHelper = new DataStorageHelper(getContext().getApplicationContext());
		zenvirelDatabase = dataStorageHelper.getWritableDatabase();
		// Reporting false tells the system the provider failed to start.
		return (zenvirelDatabase == null)? false:true;
	}

	/* (non-Javadoc)
	 * @see android.content.ContentProvider#insert(android.net.Uri, android.content.ContentValues)
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		final int match = sUriMatcher.match(uri);
		Uri returnUri = null;

		switch (match) {
		case ZENVIREL_DOCUMENT:
			try {
				// CONFLICT_REPLACE deletes any row clashing on a unique or primary key before
				// inserting, so re-inserting overwrites instead of failing; document_user is the
				// null-column hack used when values is empty.
				long _id = zenvirelDatabase.insertWithOnConflict("zenvirel_document", "document_user", values,SQLiteDatabase.CONFLICT_REPLACE);
				returnUri = DocumentContract.DocumentEntry.buildDocumentUri(_id);
			} catch (SQLiteConstraintException e) {
				// A constraint failure is only logged, so the caller gets a null Uri.
				Log.d("","in Insert Query "+e.getMessage());
			}
			break;
		case ZENVIREL_TEXT_HISTORY:
			try {
				long _id = zenvirelDatabase.insertWithOnConflict(
						"zenvirel_text_history", 
						"document_user", values,SQLiteDatabase.CONFLICT_REPLACE);
				// Text-history rows also get their Uri from the document builder, built from the
				// new row id.
				returnUri = DocumentContract.DocumentEntry.buildDocumentUri(_id);
			} catch (SQLiteConstraintException e) {
				Log.d("","in Insert Query "+e.getMessage());
			}
			break;
		}
		// Runs on every call, including an unmatched URI or a failed insert.
		getContext().getContentResolver().notifyChange(uri, null);
		return returnUri;
	}

	/* (non-Javadoc)
	 * @see android.content.ContentProvider#query(android.net.Uri, java.lang.String[], java.lang.String, java.lang.String[], java.lang.String)
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,String[] selectionArgs, String sortOrder) {
		// Stays null except on the limit route, and null means no LIMIT clause.
		String limitRows = null;
		Cursor cursor = null;
		final int match = sUriMatcher.match(uri);
		String docOwner = null;
		switch (match) {
		case ZENVIREL_DOCUMENT_FILTER_BY_FAVORITES:
			docOwner = DocumentContract.DocumentEntry.getDocOwnerFromUri(uri);
			// The caller's selection and arguments are discarded, replaced by an owner filter plus
			// doc_page_count equal to the literal 2.
			selection = "doc_owner = ? AND doc_page_count = ?";
			selectionArgs = new String[] {docOwner,"2"};
			cursor = zenvirelDatabase.query("zenvirel_document", projection, selection, 
					selectionArgs, null, null, sortOrder);
			break;
		case ZENVIREL_DOCUMENT_FILTER_BY_RECENT_OPTIONAL_DATE_RANGE:
			// The caller's sort order is ignored here; the helper sorts by its own order.
			cursor = getRecentDocumentsWithOptionalTimeRange(uri,projection);
			break;
		case ZENVIREL_DOCUMENT:
			cursor = zenvirelDatabase.query("zenvirel_document", projection, 
					selection, selectionArgs, null, null, sortOrder);
			break;
		case ZENVIREL_TEXT_HISTORY:
			cursor = zenvirelDatabase.query("zenvirel_text_history", projection, 
					selection, selectionArgs, null, null, sortOrder);
			break;
		case ZENVIREL_DOCUMENT_BY_QUERY_CONSTRAINT:
			// For document/doc_owner/o1/query/inv the pattern becomes %inv%, a substring match; a
			// % or _ in the text acts as a LIKE wildcard. The distinct flag drops duplicate result
			// rows.
			String query = uri.getLastPathSegment();
			docOwner = DocumentContract.DocumentEntry.getDocOwnerFromUri(uri);
			selection = "doc_owner = ? AND doc_file_name LIKE ?";
			selectionArgs = new String[] {docOwner,"%"+query+"%"};
			cursor = zenvirelDatabase.query(true, "zenvirel_document", projection, 
					selection, selectionArgs, null, null, sortOrder, null);
			break;
		case ZENVIREL_DOCUMENT_BY_DOCUMENT_LIMIT:
			// The last segment becomes the LIMIT clause, so .../limit/10 returns at most 10 rows
			// in the caller's sort order.
			limitRows = uri.getLastPathSegment();
			docOwner = DocumentContract.DocumentEntry.getDocOwnerFromUri(uri);
			selection = "doc_owner = ? ";
			selectionArgs = new String[] {docOwner};
			cursor = zenvirelDatabase.query("zenvirel_document", projection, 
					selection, selectionArgs, null, null, sortOrder,limitRows);
			break;
		case ZENVIREL_DOCUMENT_BY_USER:
			cursor = getAllDocumentsByUser(uri, projection, sortOrder);
			break;
		case ZENVIREL_DOCUMENT_BY_DOCUMENT_NAME:
			cursor = getDocumentByDocTypeAndDocName(uri,projection);
			break;
		case ZENVIREL_DOCUMENT_BY_DOCUMENT_ID:
			cursor = getDocumentByDocTypeAndDocId(uri,projection);
			break;
		case ZENVIREL_DOCUMENT_BY_DOC_TYPE:
			cursor = getDocumentByDocTypeAndOptionalTimeRange(uri,projection,sortOrder);
			break;
		}
		// A null cursor, as for an unmatched URI, is returned without registering.
		if (cursor != null) {
			// Ties the cursor to this URI, so a notifyChange on it tells the cursor's observers to
			// reload.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	/* (non-Javadoc)
	 * @see android.content.ContentProvider#update(android.net.Uri, android.content.ContentValues, java.lang.String, java.lang.String[])
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,String[] selectionArgs) {
		// Only the two whole-table codes are written; any other URI leaves the count at 0 and
		// sends no notice.
		int rowCounts = 0;

		final int match = sUriMatcher.match(uri);

		switch (match) {
		case ZENVIREL_DOCUMENT:
			rowCounts = zenvirelDatabase.update("zenvirel_document", 
					values, selection, selectionArgs);
			break;
		case ZENVIREL_TEXT_HISTORY:
			rowCounts = zenvirelDatabase.update("zenvirel_text_history",
					values, selection, selectionArgs);
			break;
		}
		// Notifying only when rows changed spares observers a needless reload.
		if (rowCounts != 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return rowCounts;
	}

	/* (non-Javadoc)
	 * @see android.content.ContentProvider#delete(android.net.Uri, java.lang.String, java.lang.String[])
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		final int match = sUriMatcher.match(uri);
		int updatedRows = 0;
		// As in update, the caller's selection goes straight to SQLite; a null selection deletes
		// every row of the table.
		switch (match) {
		case ZENVIREL_DOCUMENT:
			updatedRows = zenvirelDatabase.delete("zenvirel_document",
					selection, selectionArgs);
			break;
		case ZENVIREL_TEXT_HISTORY:
			updatedRows = zenvirelDatabase.delete("zenvirel_text_history",
					selection, selectionArgs);
			break;
		}
		if (updatedRows != 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return updatedRows;
	}

	/* (non-Javadoc)
	 * @see android.content.ContentProvider#bulkInsert(android.net.Uri, android.content.ContentValues[])
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		final int match = sUriMatcher.match(uri);
		int rowsInserted = 0;
		switch (match) {
		case ZENVIREL_DOCUMENT:
			try {
				// One transaction for all rows: every update and insert is committed together, or
				// none is on a constraint error.
				zenvirelDatabase.beginTransaction();
				for (ContentValues value : values) {
					int updateRow = 0;
					// Upsert keyed on owner, type and file id: an existing row is updated in place
					// and not counted, so the result counts new rows only. For three values where
					// one already exists, it returns 2.
					String selection = "doc_owner = ? AND doc_type = ? AND doc_file_id = ? ";
					String[] selectionArgs = new String[] {value.getAsString("doc_owner"),
							value.getAsString("doc_type"),value.getAsString("doc_file_id")};
					updateRow = zenvirelDatabase.update("zenvirel_document",
							value, selection, selectionArgs);
					// Insert only when no existing row was updated
					if(updateRow == 0 ) {
						long _id = zenvirelDatabase.insertWithOnConflict("zenvirel_document",
								"document_user", value,SQLiteDatabase.CONFLICT_REPLACE );
						// A failed insert returns -1 and is not counted.
						if (_id > 0)
							rowsInserted++;
					}
				}
				zenvirelDatabase.setTransactionSuccessful();
			} catch (SQLiteConstraintException e) {	
				Log.d("","in Insert Query "+e.getMessage());
				// setTransactionSuccessful was skipped, so endTransaction rolls everything back,
				// and 0 matches that outcome.
				rowsInserted = 0;
			} finally {
				zenvirelDatabase.endTransaction();
			}
			// Sent even after a rollback.
			getContext().getContentResolver().notifyChange(uri, null);
			break;
		}
		// An unmatched URI inserts nothing and returns 0.
		return rowsInserted;
	}

	/**
	 * document/doc_owner/o1/doc_type/pdf/start_date/S/end_date/E has nine segments, so
	 * timeRangePresent is true and S and E come from indexes 6 and 8; the five-segment form
	 * without dates filters on owner and type only.
	 */
	private Cursor getDocumentByDocTypeAndOptionalTimeRange(Uri uri, String[] projection, String sortOrder) {
	
		String doc_type = DocumentContract.DocumentEntry.getDocTypeFromUri(uri);
		String docOwner = DocumentContract.DocumentEntry.getDocOwnerFromUri(uri);
		String selection;
		String[] selectionArgs;
		String startDate = timeRangePresent(uri)? uri.getPathSegments().get(6):"";
		String endDate = timeRangePresent(uri)? uri.getPathSegments().get(8):"";
		// An empty start date means no range. Both bounds are inclusive and compare against
		// file_modified_time.
		if (startDate.equals("")) {
			selection = "doc_owner = ? AND doc_type = ?";
			selectionArgs = 
					new String[] {docOwner, doc_type};
		} else {
			selection = "doc_owner = ? AND doc_type = ? AND file_modified_time >= ? AND file_modified_time <= ? ";
			selectionArgs = 
					new String[] {docOwner, doc_type, startDate, endDate};
		}
		return documentQueryBuilder.query(
				dataStorageHelper.getReadableDatabase(),
				projection,
				selection,
				selectionArgs,
				null,
				null,
				sortOrder);
	}

	/**
	 * The recent path has one fewer segment: .../recent has four, while
	 * .../recent/start_date/S/end_date/E has eight, with S at index 5 and E at 7. The range
	 * filters on file_created_time, but rows are ordered by file_modified_time, newest first.
	 */
	private Cursor getRecentDocumentsWithOptionalTimeRange(Uri uri, String[] projection) {
		String docOwner = DocumentContract.DocumentEntry.getDocOwnerFromUri(uri);
		String selection;
		String[] selectionArgs;
		String sortOrder = "file_modified_time DESC";
		String startDate = (uri.getPathSegments().size() > 4)? uri.getPathSegments().get(5):"";
		String endDate = (uri.getPathSegments().size() > 4)? uri.getPathSegments().get(7):"";
		if (startDate.equals("")) {
			selection = "doc_owner = ?";
			selectionArgs = 
					new String[] {docOwner};
		} else {
			selection = "doc_owner = ? AND file_created_time >= ? AND file_created_time <= ? ";
			selectionArgs = 
					new String[] {docOwner, startDate, endDate};
		}
		// Reads through the writable handle, unlike the builder-based helpers.
		return zenvirelDatabase.query("zenvirel_document", projection, 
				selection, selectionArgs, null, null, sortOrder);
	}
	
	/**
	 * True for more than five segments, which in the doc_type route means the date pair is
	 * present.
	 */
	private boolean timeRangePresent(Uri uri) {
		return (uri.getPathSegments().size() > 5)? true:false;
	}

	/**
	 * Exact match on owner, type and file id, with no sort order.
	 */
	private Cursor getDocumentByDocTypeAndDocId(Uri uri, String[] projection) {
		String doc_type = DocumentContract.DocumentEntry.getDocTypeFromUri(uri);
		String id = DocumentContract.DocumentEntry.getDocumentIdFromUri(uri);
		String docOwner = DocumentContract.DocumentEntry.getDocOwnerFromUri(uri);
		String selection = "doc_owner = ? AND doc_type = ? AND doc_file_id = ? ";
		String[] selectionArgs = 
				new String[] {docOwner, doc_type, id};
		return documentQueryBuilder.query(
				dataStorageHelper.getReadableDatabase(),
				projection,
				selection,
				selectionArgs,
				null,
				null,
				null
				);
	}

	/**
	 * Like the id lookup but matches doc_file_name exactly, unlike the LIKE search in query.
	 */
	private Cursor getDocumentByDocTypeAndDocName(Uri uri, String[] projection) {
		String doc_type = DocumentContract.DocumentEntry.getDocTypeFromUri(uri);
		String doc_name = DocumentContract.DocumentEntry.getDocumentNameFromUri(uri);
		String docOwner = DocumentContract.DocumentEntry.getDocOwnerFromUri(uri);
		String selection = "doc_owner = ? AND doc_type = ? AND doc_file_name = ? ";
		String[] selectionArgs = 
				new String[] {docOwner, doc_type, doc_name};

		return documentQueryBuilder.query(
				dataStorageHelper.getReadableDatabase(),
				projection,
				selection,
				selectionArgs,
				null,
				null,
				null);
	}

	/**
	 * Lists every document of the owner in the caller's sort order.
	 */
	private Cursor getAllDocumentsByUser(Uri uri, String[] projection, String sortOrder) {
		String docOwner = DocumentContract.DocumentEntry.getDocOwnerFromUri(uri);
		String selection = "doc_owner = ? ";
		String[] selectionArgs = 
				new String[] {docOwner};

		return documentQueryBuilder.query(
				dataStorageHelper.getReadableDatabase(),
				projection,
				selection,
				selectionArgs,
				null,
				null,
				sortOrder);
	}

	/**
	 * Most names map to themselves; _id and the two search-suggestion columns are aliases of
	 * SQLite's rowid, so each yields the row id under its own name.
	 */
	private static HashMap<String, String> buildColumnMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("doc_file_name", 
				"doc_file_name");
		map.put("doc_sign_status", 
				"doc_sign_status");
		map.put("_id", "rowid AS " +
				"_id");
		map.put("doc_upload_status", 
				"doc_upload_status");
		map.put("doc_page_count", 
				"doc_page_count");
		map.put("doc_owner", 
				"doc_owner");
		map.put("doc_type", 
				"doc_type");
		map.put( SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "rowid AS " +
				SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
		map.put( SearchManager.SUGGEST_COLUMN_SHORTCUT_ID, "rowid AS " +
				SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);
		return map;
	}

}
