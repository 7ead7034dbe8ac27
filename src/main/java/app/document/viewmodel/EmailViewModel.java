/*
 * Sends documents by e-mail and reports the outcome on one LiveData. sendEmail builds an
 * EmailRequest, posts Result.Loading, then subscribes to the use case's send stream with the
 * subscription kept in the inherited disposables. The stream's Boolean becomes Result.Success. An
 * error is passed through mapError into Result.Failure. The same emailResult instance is returned
 * to every caller.
 */
package app.document.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalvetra.zenvirel.model.remote.send_email.EmailRequest;
import com.google.gson.Gson;

import java.util.List;

import app.attachment.DocumentFilesUseCase;

import app.base.BaseViewModel;

import app.resource.Result;

import kotlin.jvm.internal.Intrinsics;

/**
 * View model that sends documents by e-mail and exposes the result as LiveData.
 */
public final class EmailViewModel extends BaseViewModel {
    private final DocumentFilesUseCase fileUseCase;

    private final MutableLiveData<Result<Boolean>> emailResult = new MutableLiveData<>();


    /**
     * Example: fileType "2" with ids [a, b] sends the list from kotlin.collections.CollectionsKt.emptyList() instead of [a, b]. A
     * wantsCopy of true is sent as 1, false as 0.
     */
    private EmailRequest buildEmailRequest(
                                           List<String> emails,
                                           String subject,
                                           String message,
                                           String defaultFileType,
                                           List<String> documentIds,
                                           boolean wantsCopy
    ) {
        // Kotlin's shared empty list, used for every file type other than "1".
        List<Long> emptyList = kotlin.collections.CollectionsKt.emptyList();
        // File ids are only sent for file type "1"
        List<Long> idsList = Intrinsics.areEqual(defaultFileType, "1") ? toLongIds(documentIds) : emptyList;
        return new EmailRequest(emails, subject, message, idsList, wantsCopy ? 1 : 0);
    }

    // The request carries the server ids as numbers; the e-mail screen hands them on as Longs.
    private static List<Long> toLongIds(List<?> documentIds) {
        // Sized to the input; an empty documentIds gives an empty list.
        List<Long> ids = new java.util.ArrayList<>(documentIds.size());
        for (Object id : documentIds) {
            // Each id is parsed from its string form, for example "12" becomes 12L. A non-numeric
            // id throws NumberFormatException out of sendEmail before Loading is posted or any
            // request starts.
            ids.add(Long.parseLong(String.valueOf(id)));
        }
        return ids;
    }

    private static final void onSendSuccess(EmailViewModel viewModel, Boolean auth) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // postValue posts to the main thread later; if Loading and this value are both pending,
        // observers may see only this one.
        viewModel.emailResult.postValue(new Result.Success(auth));
    }

    private static final void onSendError(EmailViewModel viewModel, Throwable it) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // The inherited mapError turns the Throwable into the Failure payload.
        viewModel.emailResult.postValue(new Result.Failure(viewModel.mapError(it)));
    }

    public EmailViewModel(Gson gson, DocumentFilesUseCase fileUseCase) {
        super(gson);
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(fileUseCase, "fileUseCase");
        this.fileUseCase = fileUseCase;
    }

    public final LiveData<Result<Boolean>> sendEmail(
                                                    List<String> emailAddresses,
                                                    String subject,
                                                    String message,
                                                    String fileType,
                                                    List<String> fileIds,
                                                    boolean wantsCopy
    ) {
        Intrinsics.checkNotNullParameter(emailAddresses, "emailAddresses");
        Intrinsics.checkNotNullParameter(subject, "subject");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(fileType, "fileType");
        Intrinsics.checkNotNullParameter(fileIds, "fileIds");
        // The request is built before anything is posted, so a parse failure leaves emailResult
        // unchanged.
        EmailRequest request = buildEmailRequest(emailAddresses, subject, message, fileType, fileIds, wantsCopy);
        // Loading is posted first so observers show a pending state until the send stream reports.
        this.emailResult.postValue(new Result.Loading());
        this.getDisposables().add(this.fileUseCase.sendEmail(request).subscribe((auth) -> {
                                onSendSuccess(this, (Boolean) auth);
                            },
                (error) -> {
                    onSendError(this, (Throwable) error);
                }));
        // Every call returns the same LiveData, so overlapping sends overwrite each other's states
        // in it.
        return this.emailResult;
    }
}
