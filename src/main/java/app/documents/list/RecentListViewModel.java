/*
 * Loads the most recent documents of every kind and publishes the load state through a single
 * LiveData. Unlike the other list view models, it ignores sort criteria. load only derives an
 * optional date range, and fetchList calls fetchLatest or fetchLatestInRange. Each returned
 * document is mapped according to its runtime subtype, and the resulting list reaches observers as
 * Success, or an error reaches them as Failure, after an initial Loading.
 */
package app.documents.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

import app.document.mapping.DocumentEntityMapper;

import app.documents.sort.DateRangeProvider;
import app.documents.sort.DocumentSortDetails;
import app.documents.sort.ListItem;

import app.lists.RecentListLoader;

import app.resource.Result;

import kotlin.jvm.internal.Intrinsics;

import com.zalvetra.zenvirel.model.cache.Document;
import com.zalvetra.zenvirel.model.cache.DraftDocument;
import com.zalvetra.zenvirel.model.cache.OriginalDocument;
import com.zalvetra.zenvirel.model.cache.PendingDocument;
import com.zalvetra.zenvirel.model.cache.SignedDocument;
import com.zalvetra.zenvirel.model.cache.TemplateDocument;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.google.gson.Gson;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RecentListViewModel extends BaseViewModel {
   private final DocumentEntityMapper mapper;
   private final RecentListLoader recentListUseCase;
   /**
    * The same LiveData is returned by every load, so one observer covers all reloads.
    */
   private final MutableLiveData result;

   public RecentListViewModel(Gson gson, RecentListLoader recentListUseCase, DocumentEntityMapper mapper) {
      super(gson);
      Intrinsics.checkNotNullParameter(gson, "gson");
      Intrinsics.checkNotNullParameter(recentListUseCase, "recentListUseCase");
      Intrinsics.checkNotNullParameter(mapper, "mapper");
      this.recentListUseCase = recentListUseCase;
      this.mapper = mapper;
      this.result = new MutableLiveData();
   }

   /**
    * The throwable is converted with the base class's mapError and posted as a Failure.
    */
   private static final void deliverError(RecentListViewModel viewModel, Throwable error) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      MutableLiveData result = viewModel.result;
      Intrinsics.checkNotNullExpressionValue(error, "it");
      ErrorResponse response = viewModel.mapError(error);
      result.postValue(new Result.Failure(response));
   }

   private static final void deliverList(RecentListViewModel viewModel, List documents) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      viewModel.result.postValue(new Result.Success(documents));
   }

   /**
    * Only the date range matters here: null selects fetchLatest, and otherwise the range's start
    * and end dates go to fetchLatestInRange.
    */
   private final LiveData fetchList(DateRangeProvider.DateRange dateRange) {
      this.result.postValue(new Result.Loading());
      Single source;
      if (dateRange == null) {
         source = this.recentListUseCase.fetchLatest();
      } else {
         source = this.recentListUseCase.fetchLatestInRange(dateRange.getStartDate(), dateRange.getEndDate());
      }

      // Drop any earlier load before subscribing to the new one
      this.getDisposables().clear();
      // map is used because mapDocuments returns a plain list. Any exception thrown during
      // mapping, including the invalid-type case, travels to the error callback and ends as a
      // Failure.
      this.getDisposables().add(source.map(list -> mapDocuments(this, (List) list)).subscribe(list -> deliverList(this, (List) list), error -> deliverError(this, (Throwable) error)));
      return this.result;
   }

   /**
    * Chooses the mapper method by the element's runtime type, checking original, template, draft,
    * pending and signed in that order. A null element matches none of the instanceof checks, so it
    * also throws. The output list keeps input order and is presized to the input size, e.g. 5 for
    * five documents.
    */
   private static final List mapDocuments(RecentListViewModel viewModel, List documents) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      Intrinsics.checkNotNullParameter(documents, "it");
      Iterable iterable = (Iterable) documents;
      Collection mapped = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10)));
      Iterator iterator = iterable.iterator();

      while (iterator.hasNext()) {
         ListItem item;
         Document document = (Document) iterator.next();
         if (document instanceof OriginalDocument) {
            item = viewModel.mapper.mapOriginalDocument((OriginalDocument) document);
         } else if (document instanceof TemplateDocument) {
            item = viewModel.mapper.mapTemplateDocument((TemplateDocument) document);
         } else if (document instanceof DraftDocument) {
            item = viewModel.mapper.mapDraftDocument((DraftDocument) document);
         } else if (document instanceof PendingDocument) {
            item = viewModel.mapper.mapPendingDocument((PendingDocument) document);
         } else {
            // Any Document subtype outside these five is rejected; a new subtype needs its own
            // branch here to be shown.
            if (!(document instanceof SignedDocument)) {
               throw new IllegalStateException("Invalid document type");
            }

            item = viewModel.mapper.mapSignedDocument((SignedDocument) document);
         }

         mapped.add(item);
      }

      return (List) mapped;
   }

   /**
    * The filter criteria are the only input used; the sort criteria in documentDetails are not
    * read.
    */
   public final LiveData load(DocumentSortDetails documentDetails) {
      Intrinsics.checkNotNullParameter(documentDetails, "documentDetails");
      return this.fetchList(DateRangeProvider.instance.getRange(documentDetails.getFilterCriteria()));
   }
}
