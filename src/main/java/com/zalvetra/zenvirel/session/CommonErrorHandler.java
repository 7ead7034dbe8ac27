/*
 * Implements ErrorHandler while holding only the Context it is given, with no further members.
 */
package com.zalvetra.zenvirel.session;

import android.content.Context;

import com.zalvetra.zenvirel.data.repository.session.ErrorHandler;

public class CommonErrorHandler implements ErrorHandler {

    private Context context;

    public CommonErrorHandler(Context context) {
        this.context = context;
    }
}
