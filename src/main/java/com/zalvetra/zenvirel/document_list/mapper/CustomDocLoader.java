/*
 * Loads a DocumentList off the UI thread. loadInBackground queries the content resolver with the
 * stored query arguments, registers mObserver on the cursor, lets the injected CursorToPojoMapper
 * build the list, and attaches the still-open cursor to it. The loader owns that cursor:
 * deliverResult keeps the newest one in mCursor and closes the one it replaces, while onCanceled
 * and onReset close cursors that will not be shown. mCancellationSignal is shared between the
 * worker and UI threads under the loader's monitor, so cancelLoadInBackground can abort a running
 * query.
 */
package com.zalvetra.zenvirel.document_list.mapper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Arrays;

@Deprecated
public class CustomDocLoader extends AsyncTaskLoader<DocumentList> {
    /**
     * A change reported on a registered cursor triggers a new load, at once if the loader is
     * started, otherwise at the next onStartLoading through takeContentChanged.
     */
    final Loader<DocumentList>.ForceLoadContentObserver mObserver = new
            ForceLoadContentObserver();
    Uri mUri;
    String[] mProjection;
    String mSelection;
    String[] mSelectionArgs;
    String mSortOrder;
    /**
     * Cursor of the last delivered list; it is closed when it is replaced or when the loader is
     * reset.
     */
    Cursor mCursor;

    /**
     * Cached result that onStartLoading hands back while its cursor is still open.
     */
    DocumentList mDocumentList;
    CancellationSignal mCancellationSignal;
    CursorToPojoMapper cursorToPojoMapper;
    /*
     * Runs on a worker thread
     */
    @Override
    public DocumentList loadInBackground() {
        // The cancel check and the signal creation share the lock, so cancelLoadInBackground
        // either finds the signal or the load has already been marked canceled.
        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            mCancellationSignal = new CancellationSignal();
        }

        try {
            Cursor cursor = getContext().getContentResolver().query(mUri, mProjection, mSelection,
                    mSelectionArgs, mSortOrder,
                    mCancellationSignal);
            if (cursor != null) {
                try {
                    // Ensure the cursor window is filled
                    cursor.getCount();
                    cursor.registerContentObserver(mObserver);
                } catch (RuntimeException ex) {
                    cursor.close();
                    throw ex;
                }
            }
            // parse is called even when the query returned null, so every mapper must accept a
            // null cursor; attaching the cursor lets deliverResult and onCanceled close it later.
            DocumentList documentList = cursorToPojoMapper.parse(cursor);
            documentList.setCursor(cursor);
            return documentList;
        } finally {
            synchronized (this) {
                // Cleared in finally so a later cancel cannot act on a query that has already
                // finished.
                mCancellationSignal = null;
            }
        }
    }

    /*
     * Runs on the UI thread
     */
    @Override
    public void cancelLoadInBackground() {
        super.cancelLoadInBackground();

        synchronized (this) {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
            }
        }
    }

    /**
     * Hands the loaded list to the callbacks if started and closes the previously held cursor.
     * <p/>
     * Must be called from the UI thread
     */
    @Override
    public void deliverResult(DocumentList documentList) {
        if (isReset()) {
            // An async query came in while the loader is stopped
            if (documentList != null && documentList.getCursor() != null) {
                documentList.getCursor().close();
            }
            return;
        }
        // The new cursor is stored and delivered before the old one is closed, so the callbacks
        // never hold a closed cursor.
        Cursor oldCursor = mCursor;
        mCursor = documentList.getCursor();
        mDocumentList = documentList;

        if (isStarted()) {
            super.deliverResult(documentList);
        }

        // The identity check matters when onStartLoading redelivers mDocumentList: old and new are
        // then the same cursor, and closing it would close the list just delivered.
        if (oldCursor != null && oldCursor != documentList.getCursor()) {
            if(!oldCursor.isClosed()) {
                oldCursor.close();
            }
        }
    }

    /**
     * The mapper decides how cursor rows become documents; the other arguments are passed
     * unchanged to each query.
     */
    public CustomDocLoader(Context context, Uri uri, String[] projection, String selection,
                           String[] selectionArgs, String sortOrder, CursorToPojoMapper cursorToPojoMapper) {
        super(context);
        mUri = uri;
        mProjection = projection;
        mSelection = selection;
        mSelectionArgs = selectionArgs;
        mSortOrder = sortOrder;
        this.cursorToPojoMapper = cursorToPojoMapper;
    }

    /**
     * Starts the loader.
     */
    @Override
    protected void onStartLoading() {
        // Hands back the cached result if its cursor is open, then reloads when content changed or
        // nothing has been loaded yet.
        if (mCursor != null && !mCursor.isClosed()) {
            deliverResult(mDocumentList);
        }
        if (takeContentChanged() || mCursor == null) {
            forceLoad();
        }
    }

    /**
     * Must be called from the UI thread
     */
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    public void onCanceled(DocumentList documentList) {
        // Canceled results are never delivered, so their cursor must be closed here or it would
        // stay open.
        if (documentList != null && documentList.getCursor() != null && !documentList.getCursor().isClosed()) {
            documentList.getCursor().close();
        }
    }

    /**
     * Must be called from the UI thread
     */
    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // mCursor is cleared after closing, so the next onStartLoading runs a fresh load.
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        mCursor = null;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // Appends the query arguments and the current cursor to the base dump, each line starting
        // with prefix.
        super.dump(prefix, fd, writer, args);
        writer.print(prefix);
        writer.print("mUri=");
        writer.println(mUri);
        writer.print(prefix);
        writer.print("mProjection=");
        writer.println(Arrays.toString(mProjection));
        writer.print(prefix);
        writer.print("mSelection=");
        writer.println(mSelection);
        writer.print(prefix);
        writer.print("mSelectionArgs=");
        writer.println(Arrays.toString(mSelectionArgs));
        writer.print(prefix);
        writer.print("mSortOrder=");
        writer.println(mSortOrder);
        writer.print(prefix);
        writer.print("mCursor=");
        writer.println(mCursor);
        writer.print(prefix);
    }
}
