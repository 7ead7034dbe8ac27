package com.zalvetra.zenvirel;

import android.net.Uri;

/**
 * App-wide constants: preference keys, the local document table's content URI and the values
 * that the remote configuration file is compared with.
 */
public final class ZenviRelConstant {

    private ZenviRelConstant() {
    }

    /** Default-preferences flag: false once the first launch has been handled. */
    public static final String IS_FIRST_LAUNCH = "IS_FIRST_LAUNCH";

    /** Default-preferences flag: true once the user tapped sign up or log in for the first time. */
    public static final String HAS_PERFORMED_FIRST_ACTION = "HAS_PERFORMED_FIRST_ACTION";

    /** The local documents table of the app's content provider. */
    public static final Uri ZENVIREL_DOCUMENT_URI = DocumentContract.DocumentEntry.CONTENT_URI;

    /** The configuration's androidUpdate/testMode value under which the update notice is shown. */
    public static final String TEST_MODE_OFF = "off";

    /** The configuration's serverHealthStatus/serverStatusCode value of a healthy server. */
    public static final String SERVER_AVAILABLE = "200";
}
