/*
 * Backs a document search screen with four separate LiveData channels: search results, pending
 * documents, saving search text and deleting by id. Typed queries enter through setQuery into a
 * PublishSubject that the constructor subscribes to once. observeQueries debounces those queries,
 * runs SearchListLoader.searchByQuery, maps each mixed Document list to list entities by concrete
 * type and posts the result to documentsLiveData. search, updateStatus and loadPending are
 * one-shot calls that set Loading, then Success or a Failure carrying mapError's ErrorResponse,
 * and return their LiveData. Every subscription is added to getDisposables().
 */
package app.documents.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

import app.document.mapping.DocumentEntityMapper;

import app.documents.sort.ListItem;

import app.lists.SearchListLoader;

import app.resource.Result;

import com.zalvetra.zenvirel.model.cache.Document;
import com.zalvetra.zenvirel.model.cache.DraftDocument;
import com.zalvetra.zenvirel.model.cache.OriginalDocument;
import com.zalvetra.zenvirel.model.cache.PendingDocument;
import com.zalvetra.zenvirel.model.cache.SignedDocument;
import com.zalvetra.zenvirel.model.cache.TemplateDocument;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SearchViewModel extends BaseViewModel {

    private final SearchListLoader searchListUseCase;
    private final DocumentEntityMapper documentMapper;
    /**
     * Receives only Success or Failure, never Loading. It holds the last search outcome until the
     * next debounced query completes.
     */
    private final MutableLiveData documentsLiveData;
    private final MutableLiveData pendingLiveData;
    private final MutableLiveData searchLiveData;
    private final MutableLiveData statusLiveData;
    /**
     * Carries raw query strings from setQuery to observeQueries. As a PublishSubject it replays
     * nothing, so only queries pushed after the constructor subscribes are seen.
     */
    private final PublishSubject queryRelay;


    public SearchViewModel(Gson gson, SearchListLoader searchListUseCase, DocumentEntityMapper mapper) {
        super(gson);
        this.searchListUseCase = searchListUseCase;
        documentMapper = mapper;
        documentsLiveData = new MutableLiveData();
        pendingLiveData = new MutableLiveData();
        searchLiveData = new MutableLiveData();
        statusLiveData = new MutableLiveData();
        PublishSubject subject = PublishSubject.create();
        queryRelay = subject;
        // Must run after queryRelay is assigned, because observeQueries subscribes to it; calling
        // it earlier would dereference a null field.
        observeQueries();
    }


    /**
     * Returned as MutableLiveData, unlike the other channels, so callers can also set values on
     * it.
     */
    public final MutableLiveData getDocumentsLiveData() {
        return documentsLiveData;
    }

    public final LiveData search(String text) {
        // Stores the text through saveText and signals success as Success(true), with no data.
        // Repeated calls each add their own subscription, and all of them report to the same
        // LiveData.
        searchLiveData.setValue(new Result.Loading());
        getDisposables().add(searchListUseCase.saveText(text).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> onSearchCompleted(this), (it) -> onSearchError(this, (Throwable) it)));
        return (LiveData)searchLiveData;
    }

    /**
     * Returns nothing; the results appear later on getDocumentsLiveData.
     */
    public final void setQuery(String query) {
        queryRelay.onNext(query);
    }

    /**
     * Calls deleteById(id) on the loader and reports completion as Success(true) on
     * statusLiveData.
     */
    public final LiveData updateStatus(long id) {
        statusLiveData.setValue(new Result.Loading());
        getDisposables().add(searchListUseCase.deleteById(id).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> onStatusCompleted(this), (it) -> onStatusError(this, (Throwable) it)));
        return (LiveData)statusLiveData;
    }

    /**
     * Loads fetchLatest and posts the list as it arrives, without passing it through the mapper.
     */
    public final LiveData loadPending() {
        pendingLiveData.setValue(new Result.Loading());
        getDisposables().add(searchListUseCase.fetchLatest().observeOn(AndroidSchedulers.mainThread()).subscribe((pendings) -> onPendingLoaded(this, (List) pendings), (it) -> onPendingError(this, (Throwable) it)));
        return (LiveData)pendingLiveData;
    }


    private static final void onPendingLoaded(SearchViewModel viewModel, List pendings) {
        viewModel.pendingLiveData.setValue(new Result.Success(pendings));
    }

    private static final void onPendingError(SearchViewModel viewModel, Throwable it) {
        MutableLiveData liveData = viewModel.pendingLiveData;
        ErrorResponse response = viewModel.mapError(it);
        liveData.setValue(new Result.Failure(response));
    }

    private static final void onSearchCompleted(SearchViewModel viewModel) {
        viewModel.searchLiveData.setValue(new Result.Success(true));
    }

    private static final void onSearchError(SearchViewModel viewModel, Throwable it) {
        MutableLiveData liveData = viewModel.searchLiveData;
        ErrorResponse response = viewModel.mapError(it);
        liveData.setValue(new Result.Failure(response));
    }

    private static final void onStatusCompleted(SearchViewModel viewModel) {
        viewModel.statusLiveData.setValue(new Result.Success(true));
    }

    private static final void onStatusError(SearchViewModel viewModel, Throwable it) {
        MutableLiveData liveData = viewModel.statusLiveData;
        ErrorResponse response = viewModel.mapError(it);
        liveData.setValue(new Result.Failure(response));
    }


    // Debounces typed queries and keeps only the results of the latest one.
    private final void observeQueries() {
        // Example: typing a, ab and abc within 500 ms searches only abc. switchMap drops an older
        // search once a newer query arrives. observeOn puts map and the callbacks on the main
        // thread, which setValue requires. A failed search is reported and the stream continues;
        // an error in map still ends this stream, and later setQuery calls then produce no results.
        getDisposables().add(queryRelay.debounce(500L, TimeUnit.MILLISECONDS).switchMap((it) ->
                searchDocuments(this, (String) it)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError((e) -> onDocumentsError(this, (Throwable) e))
                        .onErrorResumeNext(Observable.empty()))

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map((documents) -> mapDocuments(this, (List) documents))

                .subscribe(
                        (documents) -> onDocumentsLoaded(this, (List) documents),
                        (it) -> onDocumentsError(this, (Throwable) it)
                )
        );
    }

    /**
     * Returns the loader's Observable unchanged; its errors are handled per query inside
     * observeQueries.
     */
    private static final Observable searchDocuments(final SearchViewModel viewModel, final String it) {
        return viewModel.searchListUseCase.searchByQuery(it);
    }

    /**
     * Picks the mapper method from the document's runtime class, checking OriginalDocument,
     * TemplateDocument, DraftDocument, PendingDocument and then SignedDocument. Any other Document
     * throws IllegalStateException, which reaches onDocumentsError. Output order matches input
     * order: [Draft, Signed] yields [mapDraftDocument result, mapSignedDocument result]. Capacity
     * is the input size, or 10 for an Iterable that is not a Collection.
     */
    private static final List mapDocuments(final SearchViewModel viewModel, final List it) {
        Iterable documents = (Iterable)it;
        ArrayList mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(documents, 10));

        for (Document document : (Iterable<Document>) documents) {
            ListItem entity;
            if (document instanceof OriginalDocument) {
                entity = viewModel.documentMapper.mapOriginalDocument((OriginalDocument)document);
            } else if (document instanceof TemplateDocument) {
                entity = viewModel.documentMapper.mapTemplateDocument((TemplateDocument)document);
            } else if (document instanceof DraftDocument) {
                entity = viewModel.documentMapper.mapDraftDocument((DraftDocument)document);
            } else if (document instanceof PendingDocument) {
                entity = viewModel.documentMapper.mapPendingDocument((PendingDocument)document);
            } else {
                if (!(document instanceof SignedDocument)) {
                    throw new IllegalStateException("Invalid document type");
                }

                entity = viewModel.documentMapper.mapSignedDocument((SignedDocument)document);
            }

            mapped.add(entity);
        }

        return (List)mapped;
    }

    private static final void onDocumentsLoaded(SearchViewModel viewModel, List documents) {
        viewModel.documentsLiveData.setValue(new Result.Success(documents));
    }

    /**
     * Used by both the per-query doOnError and the outer subscribe error callback, so search
     * failures and mapping failures both arrive here as Failure.
     */
    private static final void onDocumentsError(SearchViewModel viewModel, Throwable it) {
        MutableLiveData liveData = viewModel.documentsLiveData;
        ErrorResponse response = viewModel.mapError(it);
        liveData.setValue(new Result.Failure(response));
    }
}
