// Stand-in for the OneDrive SDK (com.onedrive.sdk.concurrency.ICallback): the result listener of
// the stand-in's asynchronous calls.
package com.onedrive.sdk.concurrency;

import com.onedrive.sdk.core.ClientException;

public interface ICallback<Result> {

    void success(Result result);

    void failure(ClientException ex);
}
