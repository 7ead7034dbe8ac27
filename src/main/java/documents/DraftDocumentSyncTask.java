package documents;

import android.content.Context;
import android.content.Intent;

import app.base.ErrorHandler;
import app.document.viewmodel.SelfSignViewModel;
import app.pending.BaseErrorHandler;
import app.resource.Resource;
import app.util.ZenviRelUtils;

import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * Refreshes the stored drafts from the server list (SelfSignViewModel's loadList) and tells the
 * draft lists to reload. Uploading local draft changes is DraftSyncService's work.
 */
public final class DraftDocumentSyncTask extends BaseErrorHandler {

    private final SelfSignViewModel viewModel;
    private final ErrorHandler.Callback2 listener;

    public DraftDocumentSyncTask(SelfSignViewModel draftDocumentsViewModel, Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(draftDocumentsViewModel, "draftDocumentsViewModel");
        Intrinsics.checkNotNullParameter(context, "context");
        viewModel = draftDocumentsViewModel;

        // Errors are handled only while a network connection is reported; offline failures are
        // dropped.
        listener = new ErrorHandler.Callback2() {
            @Override
            public void onItem(Resource error) {
                Intrinsics.checkNotNullParameter(error, "error");
                if (ZenviRelUtils.isNetworkConnected(context)) {
                    Object data = error.getData();
                    Intrinsics.checkNotNull(data);
                    DraftDocumentSyncTask.this.handleError((ErrorResponse) data);
                }
            }

            @Override
            public void onDone() {
            }

            @Override
            public void writeTo(Resource response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // The draft lists reload on this action.
                ZenviRelUtils.sendLocalBroadcast(context, new Intent().setAction("broadcast_refresh_drafts"));
            }
        };
    }

    /**
     * loadList takes the callback with the request, so the result of this fetch reaches it.
     */
    public void start() {
        viewModel.loadList(listener);
    }
}
