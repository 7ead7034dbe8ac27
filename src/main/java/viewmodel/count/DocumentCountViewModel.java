/*
 * Loads the documents count through the use case and publishes the outcome in countResult. A
 * success is posted as Result.Success, and an error becomes Result.Failure through
 * BaseViewModel.mapError.
 */
package viewmodel.count;

import androidx.lifecycle.MutableLiveData;

import com.zalvetra.zenvirel.model.cache.DocumentsCount;
import com.google.gson.Gson;

import app.attachment.DocumentsCountUseCase;
import app.base.BaseViewModel;
import app.resource.Result;
import kotlin.jvm.internal.Intrinsics;

public final class DocumentCountViewModel extends BaseViewModel {
   private final MutableLiveData countResult;
   private final DocumentsCountUseCase documentCountUseCase;

   public DocumentCountViewModel(Gson gson, DocumentsCountUseCase documentCountUseCase) {
      super(gson);
      Intrinsics.checkNotNullParameter(gson, "gson");
      Intrinsics.checkNotNullParameter(documentCountUseCase, "documentCountUseCase");
      this.documentCountUseCase = documentCountUseCase;
      // postValue is used below, so results may come in on any thread; observers get them on the
      // main thread.
      this.countResult = new MutableLiveData();
   }

   public final MutableLiveData getCountResult() {
      return this.countResult;
   }

   private static final void onDocumentCountLoaded(DocumentCountViewModel viewModel, DocumentsCount it) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      viewModel.countResult.postValue(new Result.Success(it));
   }

   private static final void onDocumentCountError(DocumentCountViewModel viewModel, Throwable it) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      MutableLiveData countResult = viewModel.countResult;
      Intrinsics.checkNotNullExpressionValue(it, "it");
      countResult.postValue(new Result.Failure(viewModel.mapError(it)));
   }

   /**
    * Each call starts a new subscription and adds it to the shared disposables. Earlier loads keep
    * running, so two quick calls can post two results in either order.
    */
   public final void loadDocumentCount() {
      this.getDisposables().add(this.documentCountUseCase.getDocumentsCount().subscribe(
              count -> onDocumentCountLoaded(this, (DocumentsCount) count),
              error -> onDocumentCountError(this, (Throwable) error)));
   }
}
