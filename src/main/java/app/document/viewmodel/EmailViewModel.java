package app.document.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.x_2;

import com.zalvetra.zenvirel.model.remote.send_email.EmailRequest;
import com.google.gson.Gson;

import java.util.List;

import app.attachment.DocumentFilesUseCase;

import app.base.BaseViewModel;

import app.resource.Result;

import app.util2.j_2;

/**
 * View model that sends documents by e-mail and exposes the result as LiveData.
 */
public final class EmailViewModel extends BaseViewModel {
    private final DocumentFilesUseCase fileUseCase;

    private final x_2<Result<Boolean>> emailResult = new x_2<>();


    /**
     * Example: fileType "2" with ids [a, b] sends the list from jh.k_2.g() instead of [a, b]. A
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
        List<String> emptyList = jh.k_2.g();
        // File ids are only sent for file type "1"
        List<String> idsList = j_2.a(defaultFileType, "1") ? documentIds : emptyList;
        return new EmailRequest(emails, subject, message, idsList, wantsCopy ? 1 : 0);
    }

    private static final void onSendSuccess(EmailViewModel this$0, Boolean auth) {
        j_2.f(this$0, "this$0");
        this$0.emailResult.m(new Result.Success(auth));
    }

    private static final void onSendError(EmailViewModel this$0, Throwable it) {
        j_2.f(this$0, "this$0");
        j_2.e(it, "it");
        this$0.emailResult.m(new Result.Failure(this$0.mapError(it)));
    }

    public EmailViewModel(Gson gson, DocumentFilesUseCase fileUseCase) {
        super(gson);
        j_2.f(gson, "gson");
        j_2.f(fileUseCase, "fileUseCase");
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
        j_2.f(emailAddresses, "emailAddresses");
        j_2.f(subject, "subject");
        j_2.f(message, "message");
        j_2.f(fileType, "fileType");
        j_2.f(fileIds, "fileIds");
        EmailRequest request = buildEmailRequest(emailAddresses, subject, message, fileType, fileIds, wantsCopy);
        // Loading is posted before subscribing, so observers see it ahead of Success or Failure.
        this.emailResult.m(new Result.Loading());
        this.getDisposables().d(this.fileUseCase.sendEmail(request).z((Boolean auth) -> {
                                onSendSuccess(this, auth);
                            },
                (Throwable error) -> {
                    onSendError(this, error);
                }));
        // Every call returns the same holder, so code that observed an earlier send also receives
        // later results.
        return this.emailResult;
    }
}
