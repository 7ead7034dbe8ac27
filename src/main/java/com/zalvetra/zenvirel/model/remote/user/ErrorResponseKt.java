/*
 * Helpers that turn an ErrorResponse into display strings, plus local error codes.
 */
package com.zalvetra.zenvirel.model.remote.user;

public final class ErrorResponseKt {
    /**
     * These codes sit just above the HTTP status range of 100 to 599.
     */
    public static final int IO_EXCEPTION = 600;
    public static final int UNKNOWN_EXCEPTION = 601;
    public static final int CUSTOM_SERVER_ERROR = 602;
    public static final int BUSINESS_EXCEPTION = 603;

    /**
     * Gives "404" when there is no error body, otherwise something like "404 : <error_code>".
     */
    public static final String errorCode(ErrorResponse errorResponse) {
        if (errorResponse.getErrorBody() == null) {
            return String.valueOf(errorResponse.getStatusCode());
        }

        return errorResponse.getStatusCode() + " : " + errorResponse.getErrorBody().getError_code();
    }

    /**
     * Falls back to "Unknown Error" when either the body or its message is null.
     */
    public static final String message(ErrorResponse errorResponse) {
        if (errorResponse.getErrorBody() == null) {
            return "Unknown Error";
        }

        return errorResponse.getErrorBody().getMessage() != null ? errorResponse.getErrorBody().getMessage() : "Unknown Error";
    }
}
