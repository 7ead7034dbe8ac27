/*
 * Shared string and int values grouped by topic: error identifiers, file type names, pending and
 * recipient statuses, verification results, preference keys, draft and file codes, and banner
 * keys. The class also holds one read-only list of lapsed pending statuses, reached through the
 * single INSTANCE. Every field is a compile-time constant, so Java copies each value into the code
 * that uses it. Changing a value therefore takes effect only in code compiled after the change.
 */
package com.zalvetra.zenvirel.model.common;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CommonConstants {

    /**
     * The constructor is private, so this is the only instance, and it is the way to reach the
     * instance method getLapsedList.
     */
    public static final CommonConstants INSTANCE = new CommonConstants();
    public static final String SESSION_USER = "SessionUser";
	public static final String ERROR_BODY_PARSE_ERROR = "error_body_parse_error";
	public static final String FILE_NAME_MISSING_ERROR = "no_file_name";
        
    public static final String IS_LEGACY_FILE = "IS_LEGACY_FILE";
    public static final String FILES_TYPE_RECENT = "recent";
    public static final String FILE_SAVE_ERROR = "file_save_error";
    public static final String IO_EXCEPTION = "io_exception";
    public static final String FILE_SAVE_UNZIPPED_ERROR = "file_save_unzip_error";
    public static final String FILE_NOT_FOUND_ERROR = "file_not_found";
    public static final String FILE_UNSUPPORTED = "file_unsupported";
    public static final String FILE_NAME_EXISTS_ERROR = "filename_exists";
    public static final String PENDING_FILE_DECLINED_ERROR = "pending_file_declined";
    public static final String PENDING_RECIPIENT_VERIFICATION_FAILED = "recipient_verification_failed";
    public static final String FIELD_SYNC_ERROR = "field_sync_error";
    public static final String IN_PERSON_TOKEN_ERROR = "in_person_token_error";
    public static final String EMAIL_ID_MISSING_ERROR = "email_id_missing";
    public static final String FILE_CREATION_FAILED = "file_creation_failed";
    public static final String FILE_CONVERSION_FAILURE = "file_conversion_failure";
    public static final String FILE_MAX_LIMIT_ERROR = "file_limit_max";
    public static final String FILE_UNAUTHORIZED_RESOURCE_ERROR = "unauthorized_resource";

    public static final String PENDING_HAS_MARKERS = "hasMarkers";
    public static final String PENDING_MARKER_COUNT = "markerCount";
    public static final String PENDING_FILE_EXPIRED = "pending_file_expired_exception";
    public static final String RS_LIMIT_EXCEEDED_EXCEPTION = "rs_limit_exceeded_exception";
    public static final String SS_LIMIT_EXCEEDED_EXCEPTION = "selfsign_limit_exceeded_exception";
    public static final String DOCUMENT_RECALLED_EXCEPTION = "document_recalled_exception";
    public static final String DOCUMENT_LOCKED_ERROR = "doc_locked";
    public static final String INVALID_CREDENTIAL_ERROR = "invalid_credentials";

    /**
     * This is the only numeric error code in the class; every other error identifier is a string,
     * so compare it with == rather than equals.
     */
    public static final int RS_LIMIT_EXCEEDED_EXCEPTION_CODE = 6031;

    /**
     * These values add to FILES_TYPE_RECENT above, and each is a lowercase word or snake_case
     * string that must match exactly.
     */
    public static final String FILES_TYPE_SIGNED = "signed";
    public static final String FILES_TYPE_ORIGINAL = "original";
    public static final String FILES_TYPE_TEMPLATE = "template";
    public static final String FILES_TYPE_PENDING = "pending";
    public static final String FILES_TYPE_DRAFT = "draft";
    public static final String FILES_TYPE_RS_CREATION = "rs_creation";

    /**
     * Compare these by value, not by name: PENDING_STATUS_DECLINED holds "recipient_declined",
     * while PENDING_STATUS_RECIPIENT_DECLINED holds "declined".
     */
    public static final String PENDING_STATUS_CANCELED = "canceled";
    public static final String PENDING_STATUS_COMPLETE = "complete";
    public static final String PENDING_STATUS_DECLINED = "recipient_declined";
    public static final String PENDING_STATUS_EXPIRED = "expired";
    public static final String PENDING_STATUS_INCOMPLETE = "incomplete";
    public static final String PENDING_STATUS_RECIPIENT_DECLINED = "declined";
    public static final String PENDING_STATUS_RECIPIENT_FINALIZED = "finalized";
    public static final String PENDING_STATUS_RECIPIENT_NOT_VIEWED = "not_viewed";
    public static final String PENDING_STATUS_RECIPIENT_VIEWED = "viewed";

    /**
     * These three verification outcomes are strings, kept separate from the int
     * VERIFICATION_FAILED_* codes below.
     */
    public static final String PENDING_2FA_VERIFICATION_SUCCESS_VALUE = "succeeded";
    public static final String PENDING_2FA_VERIFICATION_NOT_VERIFIED_VALUE = "not_verified";
    public static final String PENDING_2FA_VERIFICATION_FAILED_VALUE = "failed";

    public static final int VERIFICATION_FAILED_FOR_NONE = 0;//Verification Succeeded
    /**
     * The three int codes 0, 1 and 2 are distinct, so a switch can tell apart no failure, a
     * failure for the logged-in user, and a failure for others only.
     */
    public static final int VERIFICATION_FAILED_FOR_LOGGED_IN_USER = 1;
    public static final int VERIFICATION_FAILED_FOR_ONLY_OTHERS = 2;

    public static final String RECIPIENT_ROLE_SIGNER = "signer";
    public static final String RECIPIENT_ROLE_VIEWER = "viewer";
    public static final String INTERNAL_SERVER_ERROR = "internal_server_error";
    public static final String UNAUTHORIZED_ERROR = "unauthorized";
    public static final String FILE_PERMISSION_DENIED_ERROR = "file_permission_denied_error";

    /**
     * Keys match only on the exact string, case included, so changing a value stops it from
     * matching anything stored under the old value.
     */
    public static final String PREFS_IS_ALL_CONTACTS_PROVIDERS_LINKED = "isAllContactsProvidersLinked";
    public static final String PREFS_PHONE_CONTACTS_ENABLED = "PHONE_CONTACTS_ENABLED";
    public static final String PREFS_PHONE_CONTACTS_PERMISSION_DENIED_COUNT = "PHONE_CONTACTS_PERMISSION_DENIED_COUNT";
    public static final String PREFS_GOOGLE_CONTACTS_REFRESH_TOKEN = "GOOGLE_CONTACTS_REFRESH_TOKEN";
    public static final String PREFS_GOOGLE_CONTACTS_OWNER_EMAIL = "GOOGLE_CONTACTS_OWNER_EMAIL";
    public static final String PREFS_READ_EXTERNAL_STORAGE_PERMISSION_DENIED_COUNT = "READ_EXTERNAL_STORAGE_PERMISSION_DENIED_COUNT";

    /**
     * Draft states are the strings "0" through "3", not ints, so test them with equals rather than
     * numeric comparison.
     */
    public static final String DRAFT_NONE = "0";
    public static final String DRAFT_UPLOAD = "1";
    public static final String DRAFT_DOWNLOAD = "2";
    public static final String DRAFT_UPDATE = "3";
    public static final String INTERNET_FAILED_ERROR = "internet_failed_error";
    public static final String FIREBASE_INSTANCE_ID = "FIREBASE_INSTANCE_ID";
    public static final String FIREBASE_PUSH_MSG_TOKEN = "FIREBASE_PUSH_MSG_TOKEN";
    public static final String FIREBASE_TOKEN_TO_BE_SAVED = "FIREBASE_TOKEN_TO_BE_SAVED";
    public static final String CONFIG_BANNER_SHOWN = "CONFIG_BANNER_SHOWN";

    /**
     * These file codes are the non-contiguous strings "0", "1", "2", "4" and "7", so they cannot
     * be range-checked or used as indexes. Because "0", "1" and "2" also appear among the DRAFT_*
     * values, a raw value alone does not show which group it came from.
     */
    public static final String ORIGINAL_FILE = "0";
    public static final String SIGNED_FILE = "1";
    public static final String DRAFT_FILE = "2";
    public static final String PENDING_FILE = "4";
    public static final String TEMPLATE_FILE = "7";
    /**
     * The extension includes its leading dot, so it can be appended straight to a file name, for
     * example "doc.pdf" + ".gz" gives "doc.pdf.gz".
     */
    public static final String FILE_EXTENSION_GZIP = ".gz";
    public static final String DRAFT_FIELD_SYNC_FAILED = "DRAFT_FIELD_SYNC_FAILED";

    public static final String CHURNED_USER_BANNER_BANNER_USER_PATH = "CHURNED_USER_BANNER_BANNER_USER_PATH";
    public static final String CHURNED_USER_BANNER_IS_ENABLED = "CHURNED_USER_BANNER_IS_ENABLED";
    public static final String CHURNED_USER_BANNER_TIME_GAP_IN_HOURS = "CHURNED_USER_BANNER_TIME_GAP_IN_HOURS";
    public static final String ABANDONED_PURCHASE_USER_BANNER_TIME_GAP_IN_HOURS = "ABANDONED_PURCHASE_USER_BANNER_TIME_GAP_IN_HOURS";
    public static final String ABANDONED_PURCHASE_USER_BANNER_IS_ENABLED = "ABANDONED_PURCHASE_USER_BANNER_IS_ENABLED";
    public static final String HAS_USER_VISITED_PLAN_SCREEN = "HAS_USER_VISITED_PLAN_SCREEN";

    /**
     * Holds exactly two statuses, "expired" and "canceled", in a Kotlin listOf list, which is
     * read-only through the List interface.
     */
    private static final List<String> lapsedList = CollectionsKt.listOf(new String[]{PENDING_STATUS_EXPIRED, PENDING_STATUS_CANCELED});

    /**
     * Private so that no instance other than INSTANCE can be made.
     */
    private CommonConstants() {
    }

    /**
     * Returns the same shared list on every call; callers should only read it, because it is not
     * writable through the List interface.
     */
    public final List<String> getLapsedList() {
        return lapsedList;
    }

}
