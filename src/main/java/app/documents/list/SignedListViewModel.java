/*
 * Loads signed documents for a screen and publishes the load state through a single LiveData. load
 * derives an optional date range from the filter criteria, and fetchList picks one of eight loader
 * calls from that range and the sort criteria. The list is mapped item by item with
 * mapSignedDocument and then passed to limitDocuments. deliverList or deliverError posts the
 * outcome after the initial Loading, always to the same result instance.
 */
package app.documents.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

import app.document.mapping.DocumentEntityMapper;

import app.documents.sort.DateRangeProvider;
import app.documents.sort.DocumentSortDetails;
import app.documents.sort.SortCriteriaLookup;

import app.lists.SignedListLoader;

import app.resource.Result;

import kotlin.jvm.internal.Intrinsics;

import com.zalvetra.zenvirel.model.cache.SignedDocument;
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

public final class SignedListViewModel extends BaseViewModel {
   private final DocumentEntityMapper mapper;
   private final SignedListLoader signedListUseCase;
   /**
    * Holds Loading, then Success or Failure, for every load; observers attach to it once.
    */
   private final MutableLiveData result;

   public SignedListViewModel(Gson gson, SignedListLoader signedListUseCase, DocumentEntityMapper mapper) {
      super(gson);
      Intrinsics.checkNotNullParameter(gson, "gson");
      Intrinsics.checkNotNullParameter(signedListUseCase, "signedListUseCase");
      Intrinsics.checkNotNullParameter(mapper, "mapper");
      this.signedListUseCase = signedListUseCase;
      this.mapper = mapper;
      this.result = new MutableLiveData();
   }

   /**
    * The base class's mapError converts the throwable into an ErrorResponse, which is posted as a
    * Failure.
    */
   private static final void deliverError(SignedListViewModel viewModel, Throwable error) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      MutableLiveData result = viewModel.result;
      Intrinsics.checkNotNullExpressionValue(error, "it");
      ErrorResponse response = viewModel.mapError(error);
      result.postValue(new Result.Failure(response));
   }

   private static final void deliverList(SignedListViewModel viewModel, List documents) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      viewModel.result.postValue(new Result.Success(documents));
   }

   /**
    * Loading is posted before the source is picked; postValue delivers on the main thread later,
    * so a rapid second post can replace it.
    */
   private final LiveData fetchList(SortCriteriaLookup.SortCriteria sortCriteria, DateRangeProvider.DateRange dateRange) {
      this.result.postValue(new Result.Loading());
      Single source;
      // A null range selects the plain calls; otherwise the start and end dates are passed through
      // to the InRange calls.
      if (dateRange == null) {
         switch (sortCriteria) {
            // As an example of the fixed pairing, SORT_BY_MODIFIED_DATE_DSC calls fetchOpen
            // without a range and fetchOpenInRange with one. A null criterion throws a
            // NullPointerException here.
            case SORT_BY_NAME_ASC:
               source = this.signedListUseCase.fetchOldest();
               break;
            case SORT_BY_NAME_DSC:
               source = this.signedListUseCase.fetchOwn();
               break;
            case SORT_BY_MODIFIED_DATE_ASC:
               source = this.signedListUseCase.fetchLatest();
               break;
            case SORT_BY_MODIFIED_DATE_DSC:
               source = this.signedListUseCase.fetchOpen();
               break;
            // Thrown only for a criterion outside these four constants, after Loading was already
            // posted.
            default:
               throw new NoWhenBranchMatchedException();
         }
      } else {
         switch (sortCriteria) {
            case SORT_BY_NAME_ASC:
               source = this.signedListUseCase.fetchOldestInRange(dateRange.getStartDate(), dateRange.getEndDate());
               break;
            case SORT_BY_NAME_DSC:
               source = this.signedListUseCase.fetchOwnInRange(dateRange.getStartDate(), dateRange.getEndDate());
               break;
            case SORT_BY_MODIFIED_DATE_ASC:
               source = this.signedListUseCase.fetchLatestInRange(dateRange.getStartDate(), dateRange.getEndDate());
               break;
            case SORT_BY_MODIFIED_DATE_DSC:
               source = this.signedListUseCase.fetchOpenInRange(dateRange.getStartDate(), dateRange.getEndDate());
               break;
            default:
               throw new NoWhenBranchMatchedException();
         }
      }

      // Drop any earlier load before subscribing to the new one
      this.getDisposables().clear();
      // The mapping runs inside flatMap, so mapper exceptions reach the error callback and are
      // posted as a Failure.
      this.getDisposables().add(source.flatMap(list -> mapDocuments(this, (List) list)).subscribe(list -> deliverList(this, (List) list), error -> deliverError(this, (Throwable) error)));
      return this.result;
   }

   /**
    * Maps each SignedDocument in input order into an ArrayList presized to the input size, or to
    * 10 for a non-Collection iterable. It then wraps in a Single whatever limitDocuments returns
    * for the mapped list.
    */
   private static final SingleSource mapDocuments(SignedListViewModel viewModel, List documents) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      Intrinsics.checkNotNullParameter(documents, "it");
      Iterable iterable = (Iterable) documents;
      Collection mapped = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10)));
      Iterator iterator = iterable.iterator();

      while (iterator.hasNext()) {
         mapped.add(viewModel.mapper.mapSignedDocument((SignedDocument) iterator.next()));
      }

      return Single.just(viewModel.mapper.limitDocuments((List) mapped));
   }

   /**
    * When getRange returns null for the filter criteria, fetchList uses the unfiltered loader
    * calls.
    */
   public final LiveData load(DocumentSortDetails documentDetails) {
      Intrinsics.checkNotNullParameter(documentDetails, "documentDetails");
      DateRangeProvider.DateRange dateRange = DateRangeProvider.instance.getRange(documentDetails.getFilterCriteria());
      return this.fetchList(documentDetails.getSortCriteria(), dateRange);
   }
}
