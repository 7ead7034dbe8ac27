// Stand-in for the Evernote Android SDK 1.x (com.evernote.client.android.OnClientCallback): the
// callback of the asynchronous note-store calls; the stand-in calls it on the main thread, as the
// SDK does.
package com.evernote.client.android;

public interface OnClientCallback<T> {

    void onSuccess(T data);

    void onException(Exception exception);
}
