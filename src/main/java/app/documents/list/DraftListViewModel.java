/*
 * Loads the user's draft documents for a list screen and publishes them through one LiveData as a
 * Loading, Success or Failure result. fetchDocuments turns the filter into an optional date range.
 * loadSorted then picks one DraftListLoader query from the sort criterion and from whether a range
 * exists. Each emitted list of DraftDocument is mapped to list entities and sorted by
 * DocumentEntityMapper before it reaches the LiveData, and errors become an ErrorResponse through
 * mapError.
 */
package app.documents.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

import app.document.mapping.DocumentEntityMapper;

import app.documents.sort.DateRangeProvider;
import app.documents.sort.DocumentSortDetails;
import app.documents.sort.SortCriteriaLookup;

import app.lists.DraftListLoader;

import app.resource.Result;

import com.zalvetra.zenvirel.model.cache.DraftDocument;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class DraftListViewModel extends BaseViewModel {

    private final DraftListLoader draftListUseCase;
    private final DocumentEntityMapper documentMapper;
    /**
     * Every fetchDocuments call returns this same instance, so observers keep one LiveData across
     * reloads and see each new Loading and its result in turn.
     */
    private final MutableLiveData resultLiveData;

    public DraftListViewModel(Gson gson, DraftListLoader draftListUseCase, DocumentEntityMapper mapper) {
        super(gson);
        this.draftListUseCase = draftListUseCase;
        documentMapper = mapper;
        resultLiveData = new MutableLiveData();
    }


    /**
     * Returns at once and the result arrives later on the returned LiveData. It must be called on
     * the main thread, because loadSorted calls setValue synchronously.
     */
    public final LiveData fetchDocuments(DocumentSortDetails documentDetails) {
        DateRangeProvider.DateRange range = DateRangeProvider.instance.getRange(documentDetails.getFilterCriteria());
        return loadSorted(documentDetails.getSortCriteria(), range);
    }

    private final LiveData loadSorted(SortCriteriaLookup.SortCriteria sortCriteria, DateRangeProvider.DateRange dateRange) {
        resultLiveData.setValue(new Result.Loading());
        Single source;
        // A null range means no date filter, so the unbounded queries are used. Otherwise the
        // InRange variants get the range's start and end; for example, SORT_BY_MODIFIED_DATE_DSC
        // with a range calls fetchOpenInRange(start, end).
        if (dateRange == null) {
            switch (sortCriteria) {
                case SORT_BY_NAME_ASC:
                    source = draftListUseCase.fetchOldest();
                    break;
                case SORT_BY_NAME_DSC:
                    source = draftListUseCase.fetchOwn();
                    break;
                case SORT_BY_MODIFIED_DATE_ASC:
                    source = draftListUseCase.fetchLatest();
                    break;
                case SORT_BY_MODIFIED_DATE_DSC:
                    source = draftListUseCase.fetchOpen();
                    break;
                // Reached only for a SortCriteria constant that is not listed above.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            switch (sortCriteria) {
                case SORT_BY_NAME_ASC:
                    source = draftListUseCase.fetchOldestInRange(dateRange.getStartDate(), dateRange.getEndDate());
                    break;
                case SORT_BY_NAME_DSC:
                    source = draftListUseCase.fetchOwnInRange(dateRange.getStartDate(), dateRange.getEndDate());
                    break;
                case SORT_BY_MODIFIED_DATE_ASC:
                    source = draftListUseCase.fetchLatestInRange(dateRange.getStartDate(), dateRange.getEndDate());
                    break;
                case SORT_BY_MODIFIED_DATE_DSC:
                    source = draftListUseCase.fetchOpenInRange(dateRange.getStartDate(), dateRange.getEndDate());
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        // Clearing before adding drops the subscription of any earlier load, so a slower earlier
        // query cannot overwrite the newer result.
        getDisposables().clear();
        // The loader's Single emits on an io thread; setValue in the callbacks needs the main thread.
        getDisposables().add(source.flatMap((it) -> mapDrafts(this, (List) it))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((documents) -> onDraftsLoaded(this, (List) documents), (it) -> onDraftsError(this, (Throwable) it))
        );

        return resultLiveData;

    }

    /**
     * Runs inside flatMap, before observeOn, so mapping and sorting happen on the loader's
     * emitting thread rather than the main thread. The initial capacity is the list's size, or 10
     * if the input is not a Collection.
     */
    private static final SingleSource mapDrafts(final DraftListViewModel viewModel, final List it) {
        Iterable drafts = (Iterable)it;
        ArrayList mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(drafts, 10));

        for (DraftDocument document : (Iterable<DraftDocument>) drafts) {
            mapped.add(viewModel.documentMapper.mapDraftDocument(document));
        }

        List sortedDocs = viewModel.documentMapper.sortDocuments(mapped);
        return Single.just(sortedDocs);
    }

    private static final void onDraftsLoaded(DraftListViewModel viewModel, List documents) {
        viewModel.resultLiveData.setValue(new Result.Success(documents));
    }

    private static final void onDraftsError(DraftListViewModel viewModel, Throwable it) {
        MutableLiveData liveData = viewModel.resultLiveData;
        ErrorResponse response = viewModel.mapError(it);
        liveData.setValue(new Result.Failure(response));
    }
}
