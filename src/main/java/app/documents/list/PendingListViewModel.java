/*
 * Loads pending documents, which arrive as one PendingDetails object holding three groups, and
 * publishes the load state through a single LiveData. load derives an optional date range, and
 * fetchList picks the loader call from the sort criteria and from whether that range exists. Each
 * group is mapped with mapPendingDocument, and the three mapped lists are combined by
 * mergeDocumentLists. deliverList or deliverError then posts Success or Failure after the initial
 * Loading, always to the same result instance that every call returns.
 */
package app.documents.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

import app.document.mapping.DocumentEntityMapper;

import app.documents.sort.DateRangeProvider;
import app.documents.sort.DocumentSortDetails;
import app.documents.sort.SortCriteriaLookup;

import app.lists.PendingListLoader;

import app.resource.Result;

import kotlin.jvm.internal.Intrinsics;

import com.zalvetra.zenvirel.model.cache.PendingDetails;
import com.zalvetra.zenvirel.model.cache.PendingDocument;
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

public final class PendingListViewModel extends BaseViewModel {
   private final DocumentEntityMapper mapper;
   private final PendingListLoader pendingListUseCase;
   /**
    * One LiveData serves all loads, so an observer attached after the first load also sees later
    * reloads.
    */
   private final MutableLiveData result;

   public PendingListViewModel(Gson gson, PendingListLoader pendingListUseCase, DocumentEntityMapper mapper) {
      super(gson);
      Intrinsics.checkNotNullParameter(gson, "gson");
      Intrinsics.checkNotNullParameter(pendingListUseCase, "pendingListUseCase");
      Intrinsics.checkNotNullParameter(mapper, "mapper");
      this.pendingListUseCase = pendingListUseCase;
      this.mapper = mapper;
      this.result = new MutableLiveData();
   }

   /**
    * mapError from the base class turns the throwable into an ErrorResponse, which is posted
    * wrapped in Result.Failure.
    */
   private static final void deliverError(PendingListViewModel viewModel, Throwable error) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      MutableLiveData result = viewModel.result;
      Intrinsics.checkNotNullExpressionValue(error, "it");
      ErrorResponse response = viewModel.mapError(error);
      result.postValue(new Result.Failure(response));
   }

   private static final void deliverList(PendingListViewModel viewModel, List documents) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      viewModel.result.postValue(new Result.Success(documents));
   }

   /**
    * Loading is posted first; since postValue defers delivery to the main thread, a quick
    * follow-up post can overwrite it before observers run.
    */
   private final LiveData fetchList(SortCriteriaLookup.SortCriteria sortCriteria, DateRangeProvider.DateRange dateRange) {
      this.result.postValue(new Result.Loading());
      Single source;
      // Without a range, the plain calls are used; with one, the start and end dates are forwarded
      // unchanged to the InRange calls.
      if (dateRange == null) {
         switch (sortCriteria) {
            // For example, SORT_BY_NAME_DSC with no range calls fetchOwn. A null criterion throws
            // a NullPointerException from the switch itself.
            case SORT_BY_NAME_ASC:
               source = this.pendingListUseCase.fetchOldest();
               break;
            case SORT_BY_NAME_DSC:
               source = this.pendingListUseCase.fetchOwn();
               break;
            case SORT_BY_MODIFIED_DATE_ASC:
               source = this.pendingListUseCase.fetchLatest();
               break;
            case SORT_BY_MODIFIED_DATE_DSC:
               source = this.pendingListUseCase.fetchOpen();
               break;
            // Only an unlisted enum constant reaches this line, and it throws after Loading has
            // been posted.
            default:
               throw new NoWhenBranchMatchedException();
         }
      } else {
         switch (sortCriteria) {
            case SORT_BY_NAME_ASC:
               source = this.pendingListUseCase.fetchOldestInRange(dateRange.getStartDate(), dateRange.getEndDate());
               break;
            case SORT_BY_NAME_DSC:
               source = this.pendingListUseCase.fetchOwnInRange(dateRange.getStartDate(), dateRange.getEndDate());
               break;
            case SORT_BY_MODIFIED_DATE_ASC:
               source = this.pendingListUseCase.fetchLatestInRange(dateRange.getStartDate(), dateRange.getEndDate());
               break;
            case SORT_BY_MODIFIED_DATE_DSC:
               source = this.pendingListUseCase.fetchOpenInRange(dateRange.getStartDate(), dateRange.getEndDate());
               break;
            default:
               throw new NoWhenBranchMatchedException();
         }
      }

      // Drop any earlier load before subscribing to the new one
      this.getDisposables().clear();
      // Unlike the list-based view models, the loader emits a single PendingDetails object. Its
      // mapping runs inside flatMap, so an exception from the mapper becomes an error callback and
      // a Failure.
      this.getDisposables().add(source.flatMap(details -> mapPendingDetails(this, (PendingDetails) details)).subscribe(list -> deliverList(this, (List) list), error -> deliverError(this, (Throwable) error)));
      return this.result;
   }

   // Each pending group is mapped on its own, then the three groups are merged
   private static final SingleSource mapPendingDetails(PendingListViewModel viewModel, PendingDetails details) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      Intrinsics.checkNotNullParameter(details, "it");
      // Each of the three groups gets an ArrayList presized to its own size, or to 10 for a
      // non-Collection iterable, and keeps its input order.
      Iterable iterable = (Iterable) details.getInPersonWaitingForOthers();
      Collection inPersonWaitingForOthers = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10)));
      Iterator iterator = iterable.iterator();

      while (iterator.hasNext()) {
         inPersonWaitingForOthers.add(viewModel.mapper.mapPendingDocument((PendingDocument) iterator.next()));
      }

      iterable = (Iterable) details.getWaitingForYou();
      Collection waitingForYou = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10)));
      iterator = iterable.iterator();

      while (iterator.hasNext()) {
         waitingForYou.add(viewModel.mapper.mapPendingDocument((PendingDocument) iterator.next()));
      }

      iterable = (Iterable) details.getWaitingForOthers();
      Collection waitingForOthers = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10)));
      iterator = iterable.iterator();

      while (iterator.hasNext()) {
         waitingForOthers.add(viewModel.mapper.mapPendingDocument((PendingDocument) iterator.next()));
      }

      // The mapped groups are passed to mergeDocumentLists in the order
      // in-person-waiting-for-others, waiting-for-you, waiting-for-others; reordering these
      // arguments changes what the mapper receives in each position.
      return Single.just(viewModel.mapper.mergeDocumentLists((List) inPersonWaitingForOthers, (List) waitingForYou, (List) waitingForOthers));
   }

   /**
    * getRange may return null for the given filter criteria, which selects the unfiltered loader
    * calls in fetchList.
    */
   public final LiveData load(DocumentSortDetails documentDetails) {
      Intrinsics.checkNotNullParameter(documentDetails, "documentDetails");
      DateRangeProvider.DateRange dateRange = DateRangeProvider.instance.getRange(documentDetails.getFilterCriteria());
      return this.fetchList(documentDetails.getSortCriteria(), dateRange);
   }
}
