/*
 * Loads the recent-documents list off the main thread and keeps its cursor alive until the loader
 * resets or a newer result replaces it. loadInBackground asks the mapper for a map of cursors,
 * parses each into a DocumentList, appends every list to the one from key 0, sorts the result and
 * watches the key-0 cursor for content changes. deliverResult caches the latest list and cursor,
 * passes them on while started and closes the cursor it replaces. Cancelling, stopping and
 * resetting either cancel the running query or close the cached cursor, so every cursor handed
 * over is closed on exactly one of these paths.
 */
package com.zalvetra.zenvirel.document_list.mapper.recentDoc;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.zalvetra.zenvirel.document_list.mapper.DocumentList;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Map;

/**
 * A custom loader that maps the queried cursors to a DocumentList before delivering the result
 */
@Deprecated
public class RecentDocLoader extends AsyncTaskLoader<DocumentList> {

    /**
     * Registered on the key-0 cursor, so any change to that query's data triggers a fresh load
     * through the loader's content-changed mechanism.
     */
    final Loader.ForceLoadContentObserver mObserver;

    Uri mUri;
    String[] mProjection;
    String mSelection;
    String[] mSelectionArgs;
    String mSortOrder;

    /**
     * Last result handed out; onStartLoading redelivers it without querying again.
     */
    DocumentList mDocumentList;
    /**
     * Cursor taken from the last delivered list; deliverResult closes it when a different one
     * arrives, and onReset closes it.
     */
    Cursor mCursor;
    RecentCursorToPojoMapper cursorToPojoMapper ;

    /**
     * Exists only while loadInBackground runs, guarded by the loader's monitor so
     * cancelLoadInBackground can cancel it from another thread.
     */
    CancellationSignal mCancellationSignal;

    public RecentDocLoader(Context context, RecentCursorToPojoMapper cursorToPojoMapper) {
        super(context);
        mObserver = new Loader.ForceLoadContentObserver();
        this.cursorToPojoMapper = cursorToPojoMapper;
    }

    @Override
    protected void onStartLoading() {
        // A cached result means a previous load finished, so the UI gets data at once, even if a
        // reload follows.
        if (mCursor != null) {
            deliverResult(mDocumentList);
        }
        // Reloads when the observer reported a change while stopped, or when nothing has loaded
        // yet.
        if (takeContentChanged() || mCursor == null) {
            forceLoad();
        }
    }

    @Override
    public DocumentList loadInBackground() {
        // Checking for cancellation and creating the signal under one lock means a cancel arriving
        // in between cannot be lost.
        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            mCancellationSignal = new CancellationSignal();
        }
        try {
            // The map keys are expected to run 0 to 4; each of the five is parsed in turn.
            Map<Integer, Cursor> cursorMap = cursorToPojoMapper.prepareCursorList();
            // The first cursor is the one observed for content changes
            Cursor finalResponseCursor = cursorMap.get(0);
            DocumentList finalResponse = new DocumentList();

            DocumentList all = cursorToPojoMapper.parse(cursorMap.get(0));
            DocumentList draft = cursorToPojoMapper.parse(cursorMap.get(1));
            DocumentList fieldEditable = cursorToPojoMapper.parse(cursorMap.get(2));
            DocumentList pending = cursorToPojoMapper.parse(cursorMap.get(3));
            DocumentList completed = cursorToPojoMapper.parse(cursorMap.get(4));

            // The draft, field-editable, pending and completed lists are appended in that order
            // behind the key-0 list, so the list from key 0 becomes the combined result before
            // sorting.
            all.getDocumentList().addAll(draft.getDocumentList());
            all.getDocumentList().addAll(fieldEditable.getDocumentList());
            all.getDocumentList().addAll(pending.getDocumentList());
            all.getDocumentList().addAll(completed.getDocumentList());

            all.setPendingExtraData(fieldEditable.getPendingExtraData());
            all.setPendingExtraData(pending.getPendingExtraData());


            finalResponse = cursorToPojoMapper.sort(all);

            if (finalResponseCursor != null) {
                // Ensure the cursor window is filled
                try {
                    // Calling getCount forces the query to run and fill the cursor window here on
                    // the worker thread rather than later on the main thread.
                    finalResponseCursor.getCount();
                    finalResponseCursor.registerContentObserver(mObserver);
                } catch (RuntimeException ex) {
                    finalResponseCursor.close();
                    throw ex;
                }
            }
            return finalResponse;
        } finally {
            // Cleared in finally so a later cancel never targets a signal from a finished load.
            synchronized (this) {
                mCancellationSignal = null;
            }
        }
    }

    @Override
    public void deliverResult(DocumentList documentList) {
        // A result arriving after reset is no longer wanted; its cursor is closed here since
        // nothing else will own it.
        if (isReset()) {
            // An async query came in while the loader is stopped
            if (documentList != null) {
                if (documentList.getCursor() != null) {
                    documentList.getCursor().close();

                }
            }
            return;
        }
        // The old cursor is kept until the new result has been delivered, so the UI never holds a
        // closed cursor.
        Cursor oldCursor = mCursor;
        mCursor = documentList.getCursor();

        mDocumentList = documentList;
        if (isStarted()) {
            super.deliverResult(documentList);
        }

        // Closes the old cursor only when it differs from the new one; closing the same instance
        // would break the list just delivered.
        if (oldCursor != null && oldCursor != documentList.getCursor()) {
            if (!oldCursor.isClosed()) oldCursor.close();
        }
    }

    @Override
    public void onCanceled(DocumentList documentList) {
        // A cancelled result is discarded, so its cursor is closed here.
        if (documentList != null) {
            if (documentList.getCursor() != null) {
                if(!documentList.getCursor().isClosed()) documentList.getCursor().close();
            }
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        // Order matters: the base reset runs first, then the running load is cancelled, and only
        // then is the cached cursor closed and dropped.
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        if (mCursor != null) {
            if (!mCursor.isClosed()) mCursor.close();
        }
        mCursor = null;
    }

    @Override
    public void cancelLoadInBackground() {
        // Besides the base cancellation, cancels the signal of a query still in progress.
        super.cancelLoadInBackground();

        synchronized (this) {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
            }
        }
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        writer.print(prefix); writer.print("mUri="); writer.println(mUri);
        writer.print(prefix); writer.print("mProjection=");
        writer.println(Arrays.toString(mProjection));
        writer.print(prefix); writer.print("mSelection="); writer.println(mSelection);
        writer.print(prefix); writer.print("mSelectionArgs=");
        writer.println(Arrays.toString(mSelectionArgs));
        writer.print(prefix); writer.print("mSortOrder="); writer.println(mSortOrder);
        writer.print(prefix); writer.print("mCursor="); writer.println(mCursor);
        writer.print(prefix);
    }
}
