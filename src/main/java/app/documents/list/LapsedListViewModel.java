/*
 * Loads lapsed pending documents for a list screen and publishes them through one LiveData as
 * Loading, Success or Failure. fetchDocuments derives an optional date range from the filter, and
 * loadSorted chooses one LapsedListLoader query from the sort criterion and that range. Each
 * emitted LapsedDetails is unpacked to its lapsed PendingDocument list, mapped to list entities
 * and filtered by DocumentEntityMapper before it is set as Success. Errors become an ErrorResponse
 * through mapError.
 */
package app.documents.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

import app.documents.sort.DateRangeProvider;
import app.documents.sort.DocumentSortDetails;
import app.documents.sort.SortCriteriaLookup;

import app.document.mapping.DocumentEntityMapper;

import app.lists.LapsedListLoader;

import app.resource.Result;

import com.zalvetra.zenvirel.model.cache.LapsedDetails;
import com.zalvetra.zenvirel.model.cache.PendingDocument;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class LapsedListViewModel extends BaseViewModel {

    private final LapsedListLoader lapsedListUseCase;
    private final DocumentEntityMapper documentMapper;
    /**
     * Every fetchDocuments call returns this same instance, so observers keep one LiveData across
     * reloads.
     */
    private final MutableLiveData resultLiveData;

    public LapsedListViewModel(Gson gson, LapsedListLoader lapsedListUseCase, DocumentEntityMapper mapper) {
        super(gson);
        this.lapsedListUseCase = lapsedListUseCase;
        documentMapper = mapper;
        resultLiveData = new MutableLiveData();
    }


    /**
     * Returns the shared LiveData immediately. Call it from the main thread, because loadSorted
     * sets Loading synchronously.
     */
    public final LiveData fetchDocuments(DocumentSortDetails documentDetails) {
        DateRangeProvider.DateRange range = DateRangeProvider.instance.getRange(documentDetails.getFilterCriteria());
        return loadSorted(documentDetails.getSortCriteria(), range);
    }

    private final LiveData loadSorted(SortCriteriaLookup.SortCriteria sortCriteria, DateRangeProvider.DateRange dateRange) {
        resultLiveData.setValue(new Result.Loading());
        Single source;
        // A null range selects the unbounded queries; for example, SORT_BY_NAME_DSC without a
        // range calls fetchOwn(). With a range, the InRange variant gets its start and end dates.
        if (dateRange == null) {
            switch (sortCriteria) {
                case SORT_BY_NAME_ASC:
                    source = lapsedListUseCase.fetchOldest();
                    break;
                case SORT_BY_NAME_DSC:
                    source = lapsedListUseCase.fetchOwn();
                    break;
                case SORT_BY_MODIFIED_DATE_ASC:
                    source = lapsedListUseCase.fetchLatest();
                    break;
                case SORT_BY_MODIFIED_DATE_DSC:
                    source = lapsedListUseCase.fetchOpen();
                    break;
                // Reached only for a SortCriteria constant that is not listed above.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            switch (sortCriteria) {
                case SORT_BY_NAME_ASC:
                    source = lapsedListUseCase.fetchOldestInRange(dateRange.getStartDate(), dateRange.getEndDate());
                    break;
                case SORT_BY_NAME_DSC:
                    source = lapsedListUseCase.fetchOwnInRange(dateRange.getStartDate(), dateRange.getEndDate());
                    break;
                case SORT_BY_MODIFIED_DATE_ASC:
                    source = lapsedListUseCase.fetchLatestInRange(dateRange.getStartDate(), dateRange.getEndDate());
                    break;
                case SORT_BY_MODIFIED_DATE_DSC:
                    source = lapsedListUseCase.fetchOpenInRange(dateRange.getStartDate(), dateRange.getEndDate());
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        // Clearing before adding drops any earlier load's subscription, so its late result cannot
        // replace the newer one.
        getDisposables().clear();
        // The loader emits a LapsedDetails rather than a list. mapLapsed unwraps it, and flatMap
        // passes the filtered entity list on to the callbacks.
        getDisposables().add(source.flatMap((it) -> mapLapsed(this, (LapsedDetails) it))

            .subscribe(
                    (lapsed) -> onLapsedLoaded(this, (List) lapsed),
                    (it) -> onLapsedError(this, (Throwable) it)
            )
        );

        return resultLiveData;

    }

    /**
     * Only getLapsed is read from the details. Capacity is its size, or 10 for an Iterable that is
     * not a Collection. Filtering runs after mapping, so filterPendingDocuments receives list
     * entities, not cache records.
     */
    private static final SingleSource mapLapsed(final LapsedListViewModel viewModel, final LapsedDetails it) {
        Iterable<PendingDocument> lapsed = (Iterable) it.getLapsed();
        ArrayList mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lapsed, 10));

        for (PendingDocument document : lapsed) {
            mapped.add(viewModel.documentMapper.mapPendingDocument(document));
        }

        List filtered = viewModel.documentMapper.filterPendingDocuments(mapped);
        return Single.just((Object)filtered);
    }

    private static final void onLapsedLoaded(LapsedListViewModel viewModel, List lapsed) {
        viewModel.resultLiveData.setValue(new Result.Success(lapsed));
    }

    private static final void onLapsedError(LapsedListViewModel viewModel, Throwable it) {
        MutableLiveData liveData = viewModel.resultLiveData;
        ErrorResponse response = viewModel.mapError(it);
        liveData.setValue(new Result.Failure(response));
    }
}
