package com.zalvetra.zenvirel.oneDrive;

import android.content.Context;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;

/**
 * Subclasses must override success, because the default throws. The default failure does nothing,
 * so errors are dropped unless overridden.
 */
public class DefaultCallback<T> implements ICallback<T> {

    /**
     * The context for the current activity
     */
    private final Context mContext;

    /**
     * Initializes a new instance of DefaultCallback
     *
     * @param context The context for the current activity
     */
    public DefaultCallback(final Context context){
        mContext = context;
    }


    @Override
    public void success(T result) {
        final String message = "Success must be implemented";
        throw new RuntimeException(message);
    }

    @Override
    public void failure(ClientException ex) {
    }

}
