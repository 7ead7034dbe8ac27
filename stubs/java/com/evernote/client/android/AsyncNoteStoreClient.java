// Stand-in for the Evernote Android SDK 1.x (com.evernote.client.android.AsyncNoteStoreClient):
// the note store with asynchronous calls. Each call runs off the main thread on the synchronous
// client and hands its result or error to the callback on the main thread, as the SDK does.
package com.evernote.client.android;

import android.os.Handler;
import android.os.Looper;

import com.evernote.edam.notestore.NoteStore;
import com.evernote.edam.type.Notebook;

import java.util.List;
import java.util.concurrent.Callable;

public class AsyncNoteStoreClient {

    private final LocalNoteStore client;

    AsyncNoteStoreClient(LocalNoteStore client) {
        this.client = client;
    }

    /** The synchronous client, for calls the app makes on its own threads. */
    public NoteStore.Client getClient() {
        return client;
    }

    public void listNotebooks(OnClientCallback<List<Notebook>> callback) {
        run(() -> client.listNotebooks(null), callback);
    }

    public void getResourceData(final String guid, OnClientCallback<byte[]> callback) {
        run(() -> client.getResourceData(null, guid), callback);
    }

    private static <T> void run(final Callable<T> call, final OnClientCallback<T> callback) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final T result = call.call();
                mainThread.post(() -> callback.onSuccess(result));
            } catch (final Exception e) {
                mainThread.post(() -> callback.onException(e));
            }
        }, "evernote-notestore").start();
    }
}
