package documents;

import android.content.Context;
import android.content.Intent;

import app.base.ErrorHandler;
import app.document.viewmodel.DocumentViewModel;
import app.pending.BaseErrorHandler;
import app.resource.Resource;
import app.util.ZenviRelUtils;

import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * Refreshes the stored original documents from the server list (DocumentViewModel's
 * fetchOriginalFiles, which stores what it gets) and tells the lists to reload.
 */
public final class OriginalDocumentSyncTask extends BaseErrorHandler {

    private final DocumentViewModel viewModel;
    private final ErrorHandler.Callback2 listener;

    public OriginalDocumentSyncTask(DocumentViewModel originalDocumentsViewModel, Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(originalDocumentsViewModel, "originalDocumentsViewModel");
        Intrinsics.checkNotNullParameter(context, "context");
        viewModel = originalDocumentsViewModel;

        // As for the signed and template syncs, errors are handled only while a network
        // connection is reported; offline failures are dropped.
        listener = new ErrorHandler.Callback2() {
            @Override
            public void onItem(Resource error) {
                Intrinsics.checkNotNullParameter(error, "error");
                if (ZenviRelUtils.isNetworkConnected(context)) {
                    Object data = error.getData();
                    Intrinsics.checkNotNull(data);
                    OriginalDocumentSyncTask.this.handleError((ErrorResponse) data);
                }
            }

            @Override
            public void onDone() {
            }

            @Override
            public void writeTo(Resource response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // The original lists reload on this action.
                ZenviRelUtils.sendLocalBroadcast(context, new Intent().setAction("broadcast_refresh_original"));
            }
        };
    }

    /**
     * The callback is set before loading starts, so the result of this fetch reaches it.
     */
    public void start() {
        viewModel.setListCallback(listener);
        viewModel.fetchOriginalFiles();
    }
}
