/*
 * Loads one list of original documents for a screen and publishes its state through a single
 * LiveData. load turns the filter criteria into an optional date range. fetchList then chooses one
 * of eight loader calls from the sort criteria and from whether a range exists. The chosen Single
 * is mapped item by item, passed to distinctDocuments, and routed to deliverList or deliverError,
 * which post Success or Failure after the Loading posted at the start. Every call returns the same
 * result instance, so observers stay attached across reloads.
 */
package app.documents.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

import app.document.mapping.DocumentEntityMapper;

import app.documents.sort.DateRangeProvider;
import app.documents.sort.DocumentSortDetails;
import app.documents.sort.SortCriteriaLookup;

import app.lists.OriginalListLoader;

import app.resource.Result;

import kotlin.jvm.internal.Intrinsics;

import com.zalvetra.zenvirel.model.cache.OriginalDocument;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class OriginalListViewModel extends BaseViewModel {
   private final DocumentEntityMapper mapper;
   private final OriginalListLoader originalListUseCase;
   /**
    * Shared by all loads; it carries Loading, then either Success with the mapped list or Failure
    * with the mapped error.
    */
   private final MutableLiveData result;

   public OriginalListViewModel(Gson gson, OriginalListLoader originalListUseCase, DocumentEntityMapper mapper) {
      super(gson);
      Intrinsics.checkNotNullParameter(gson, "gson");
      Intrinsics.checkNotNullParameter(originalListUseCase, "originalListUseCase");
      Intrinsics.checkNotNullParameter(mapper, "mapper");
      this.originalListUseCase = originalListUseCase;
      this.mapper = mapper;
      this.result = new MutableLiveData();
   }

   /**
    * Converts the throwable with the base class's mapError and posts it as a Failure; postValue,
    * unlike setValue, may be called off the main thread, where Rx callbacks can arrive.
    */
   private static final void deliverError(OriginalListViewModel viewModel, Throwable error) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      MutableLiveData result = viewModel.result;
      Intrinsics.checkNotNullExpressionValue(error, "it");
      ErrorResponse response = viewModel.mapError(error);
      result.postValue(new Result.Failure(response));
   }

   private static final void deliverList(OriginalListViewModel viewModel, List documents) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      viewModel.result.postValue(new Result.Success(documents));
   }

   /**
    * Loading is posted before the source is chosen. Because postValue hands values to the main
    * thread, a Loading followed quickly by another post can be replaced before observers see it.
    */
   private final LiveData fetchList(SortCriteriaLookup.SortCriteria sortCriteria, DateRangeProvider.DateRange dateRange) {
      this.result.postValue(new Result.Loading());
      Single source;
      // A null range means no date filter, so the plain loader calls are used; otherwise the
      // range's start and end dates go to the InRange variants.
      if (dateRange == null) {
         switch (sortCriteria) {
            // The pairing of criteria to loader calls is fixed here; for example,
            // SORT_BY_MODIFIED_DATE_ASC with no range calls fetchLatest. A null criterion makes
            // the switch throw a NullPointerException.
            case SORT_BY_NAME_ASC:
               source = this.originalListUseCase.fetchOldest();
               break;
            case SORT_BY_NAME_DSC:
               source = this.originalListUseCase.fetchOwn();
               break;
            case SORT_BY_MODIFIED_DATE_ASC:
               source = this.originalListUseCase.fetchLatest();
               break;
            case SORT_BY_MODIFIED_DATE_DSC:
               source = this.originalListUseCase.fetchOpen();
               break;
            // Reached only for an enum constant that is not listed; the exception leaves load
            // after Loading has already been posted.
            default:
               throw new NoWhenBranchMatchedException();
         }
      } else {
         switch (sortCriteria) {
            case SORT_BY_NAME_ASC:
               source = this.originalListUseCase.fetchOldestInRange(dateRange.getStartDate(), dateRange.getEndDate());
               break;
            case SORT_BY_NAME_DSC:
               source = this.originalListUseCase.fetchOwnInRange(dateRange.getStartDate(), dateRange.getEndDate());
               break;
            case SORT_BY_MODIFIED_DATE_ASC:
               source = this.originalListUseCase.fetchLatestInRange(dateRange.getStartDate(), dateRange.getEndDate());
               break;
            case SORT_BY_MODIFIED_DATE_DSC:
               source = this.originalListUseCase.fetchOpenInRange(dateRange.getStartDate(), dateRange.getEndDate());
               break;
            default:
               throw new NoWhenBranchMatchedException();
         }
      }

      // Drop any earlier load before subscribing to the new one
      this.getDisposables().clear();
      // flatMap over a Single.just acts as a plain map here. An exception thrown while mapping
      // goes to the error callback and ends as a Failure.
      this.getDisposables().add(source.flatMap(list -> mapDocuments(this, (List) list)).subscribe(list -> deliverList(this, (List) list), error -> deliverError(this, (Throwable) error)));
      return this.result;
   }

   /**
    * Maps each cached OriginalDocument with mapOriginalDocument in input order, then wraps
    * whatever distinctDocuments returns. collectionSizeOrDefault presizes the ArrayList to the
    * input size, e.g. 3 for a three-element list, or 10 when the iterable is not a Collection.
    */
   private static final SingleSource mapDocuments(OriginalListViewModel viewModel, List documents) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      Intrinsics.checkNotNullParameter(documents, "it");
      Iterable iterable = (Iterable) documents;
      Collection mapped = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10)));
      Iterator iterator = iterable.iterator();

      while (iterator.hasNext()) {
         mapped.add(viewModel.mapper.mapOriginalDocument((OriginalDocument) iterator.next()));
      }

      return Single.just(viewModel.mapper.distinctDocuments((List) mapped));
   }

   /**
    * The date range comes from the shared DateRangeProvider instance; when getRange returns null,
    * the unfiltered loader calls are used.
    */
   public final LiveData load(DocumentSortDetails documentDetails) {
      Intrinsics.checkNotNullParameter(documentDetails, "documentDetails");
      DateRangeProvider.DateRange dateRange = DateRangeProvider.instance.getRange(documentDetails.getFilterCriteria());
      return this.fetchList(documentDetails.getSortCriteria(), dateRange);
   }
}
