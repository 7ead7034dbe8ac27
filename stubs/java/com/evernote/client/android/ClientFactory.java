// Stand-in for the Evernote Android SDK 1.x (com.evernote.client.android.ClientFactory): makes the
// note-store client of a session. The stand-in's note store is the folder on this machine that the
// session is signed in to (see EvernoteSession); a session that is not signed in to a folder gets
// no client.
package com.evernote.client.android;

import com.evernote.thrift.transport.TTransportException;

import java.io.File;

public class ClientFactory {

    private final EvernoteSession session;

    ClientFactory(EvernoteSession session) {
        this.session = session;
    }

    /** Throws, as the SDK does when it cannot reach the note store, while not signed in. */
    public AsyncNoteStoreClient createNoteStoreClient() throws TTransportException {
        File root = session.getLocalRoot();
        if (root == null || !root.isDirectory()) {
            throw new TTransportException("Not signed in to Evernote");
        }
        return new AsyncNoteStoreClient(new LocalNoteStore(root));
    }
}
