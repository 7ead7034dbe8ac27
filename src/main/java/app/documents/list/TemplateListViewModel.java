/*
 * Loads templates for a screen and publishes the load state through a single LiveData. load
 * derives an optional date range, and fetchList picks one of eight loader calls from the sort
 * criteria and whether a range exists. Unlike the other list view models, the raw loader list is
 * handed directly to the mapper's groupDocuments with no per-item mapping here. The result is
 * posted as Success, or an error as Failure, after the initial Loading.
 */
package app.documents.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

import app.document.mapping.DocumentEntityMapper;

import app.documents.sort.DateRangeProvider;
import app.documents.sort.DocumentSortDetails;
import app.documents.sort.SortCriteriaLookup;

import app.lists.TemplateListLoader;

import app.resource.Result;

import kotlin.jvm.internal.Intrinsics;

import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.google.gson.Gson;

import io.reactivex.Single;

import kotlin.NoWhenBranchMatchedException;

import java.util.List;

public final class TemplateListViewModel extends BaseViewModel {
   private final DocumentEntityMapper mapper;
   /**
    * Shared across all loads and returned by each, so observers keep one stream through reloads.
    */
   private final MutableLiveData result;
   private final TemplateListLoader templateListUseCase;

   public TemplateListViewModel(Gson gson, TemplateListLoader templateListUseCase, DocumentEntityMapper mapper) {
      super(gson);
      Intrinsics.checkNotNullParameter(gson, "gson");
      Intrinsics.checkNotNullParameter(templateListUseCase, "templateListUseCase");
      Intrinsics.checkNotNullParameter(mapper, "mapper");
      this.templateListUseCase = templateListUseCase;
      this.mapper = mapper;
      this.result = new MutableLiveData();
   }

   /**
    * mapError from the base class builds the ErrorResponse that is posted inside Result.Failure.
    */
   private static final void deliverError(TemplateListViewModel viewModel, Throwable error) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      MutableLiveData result = viewModel.result;
      Intrinsics.checkNotNullExpressionValue(error, "it");
      ErrorResponse response = viewModel.mapError(error);
      result.postValue(new Result.Failure(response));
   }

   private static final void deliverList(TemplateListViewModel viewModel, List documents) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      viewModel.result.postValue(new Result.Success(documents));
   }

   /**
    * Loading is posted first; because postValue defers delivery to the main thread, a fast
    * follow-up post can supersede it before observers run.
    */
   private final LiveData fetchList(SortCriteriaLookup.SortCriteria sortCriteria, DateRangeProvider.DateRange dateRange) {
      this.result.postValue(new Result.Loading());
      Single source;
      // Without a range, the plain calls are used; with one, the range's start and end dates go to
      // the InRange calls.
      if (dateRange == null) {
         switch (sortCriteria) {
            // The criterion-to-call pairing is fixed; for example, SORT_BY_NAME_ASC with a range
            // calls fetchOldestInRange. A null criterion throws a NullPointerException from the
            // switch.
            case SORT_BY_NAME_ASC:
               source = this.templateListUseCase.fetchOldest();
               break;
            case SORT_BY_NAME_DSC:
               source = this.templateListUseCase.fetchOwn();
               break;
            case SORT_BY_MODIFIED_DATE_ASC:
               source = this.templateListUseCase.fetchLatest();
               break;
            case SORT_BY_MODIFIED_DATE_DSC:
               source = this.templateListUseCase.fetchOpen();
               break;
            // Only reached by an enum constant not handled above, and only after Loading has been
            // posted.
            default:
               throw new NoWhenBranchMatchedException();
         }
      } else {
         switch (sortCriteria) {
            case SORT_BY_NAME_ASC:
               source = this.templateListUseCase.fetchOldestInRange(dateRange.getStartDate(), dateRange.getEndDate());
               break;
            case SORT_BY_NAME_DSC:
               source = this.templateListUseCase.fetchOwnInRange(dateRange.getStartDate(), dateRange.getEndDate());
               break;
            case SORT_BY_MODIFIED_DATE_ASC:
               source = this.templateListUseCase.fetchLatestInRange(dateRange.getStartDate(), dateRange.getEndDate());
               break;
            case SORT_BY_MODIFIED_DATE_DSC:
               source = this.templateListUseCase.fetchOpenInRange(dateRange.getStartDate(), dateRange.getEndDate());
               break;
            default:
               throw new NoWhenBranchMatchedException();
         }
      }

      // Drop any earlier load before subscribing to the new one
      this.getDisposables().clear();
      // map suits here because mapTemplates returns a list directly; an exception from
      // groupDocuments reaches the error callback and becomes a Failure.
      this.getDisposables().add(source.map(list -> mapTemplates(this, (List) list)).subscribe(list -> deliverList(this, (List) list), error -> deliverError(this, (Throwable) error)));
      return this.result;
   }

   /**
    * Passes the loader's list straight to groupDocuments, so whatever element type the loader
    * emits must be one that groupDocuments accepts.
    */
   private static final List mapTemplates(TemplateListViewModel viewModel, List templates) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      Intrinsics.checkNotNullParameter(templates, "it");
      return viewModel.mapper.groupDocuments(templates);
   }

   /**
    * A null range from getRange leads fetchList to the unfiltered loader calls.
    */
   public final LiveData load(DocumentSortDetails documentDetails) {
      Intrinsics.checkNotNullParameter(documentDetails, "documentDetails");
      DateRangeProvider.DateRange dateRange = DateRangeProvider.instance.getRange(documentDetails.getFilterCriteria());
      return this.fetchList(documentDetails.getSortCriteria(), dateRange);
   }
}
