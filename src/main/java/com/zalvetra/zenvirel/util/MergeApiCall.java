/*
 * Lists five kinds of upload call as enum constants.
 */
package com.zalvetra.zenvirel.util;

public enum MergeApiCall {
    SIGNATURE_UPLOAD, FIRST_CLIENT_SIGNATURE_UPLOAD,
    SECOND_CLIENT_SIGNATURE_UPLOAD, SIGN_LOCATION_UPLOAD,
    OTHER_LOCATION_UPLOAD
}
