/*
 * Unchecked exception that wraps an ErrorBody and reuses that body's message as the exception's
 * own message.
 */
package com.zalvetra.zenvirel.model.common;

import com.zalvetra.zenvirel.model.remote.user.ErrorBody;

public final class BusinessException extends RuntimeException{
    private final ErrorBody errorBody;

    public BusinessException(final ErrorBody errorBody) {
        // The message is read before the field is assigned, so passing a null errorBody throws
        // NullPointerException right here.
        super(errorBody.getMessage());
        this.errorBody = errorBody;
    }

    public final ErrorBody getErrorBody() {
        return this.errorBody;
    }
}
