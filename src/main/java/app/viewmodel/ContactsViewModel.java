/*
 * Connects ContactsActions to the UI through LiveData holding Result values. Each request method
 * posts Loading to its own MutableLiveData, subscribes to the use case, registers the subscription
 * with getDisposables(), and returns that same LiveData. Static handlers later post Success or a
 * Failure built by mapError to it, so repeated calls to one method share and overwrite a single
 * state. Search is separate: search() pushes queries into a PublishSubject that the constructor
 * wires, through observeSearch, to a debounced pipeline whose results land in contactsState, read
 * through getContacts().
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.contacts.Contacts;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import app.base.BaseViewModel;
import app.contacts2.ContactsActions;
import app.resource.Result;
import kotlin.jvm.internal.Intrinsics;

public final class ContactsViewModel extends BaseViewModel {
    private final ContactsActions contactsUseCase;
    private final MutableLiveData<Result<Contacts>> contactsState;
    private final MutableLiveData<Result<ContactTokenDetails>> tokenDetailsState;
    private final MutableLiveData<Result<Boolean>> tokenDetailsLoadingState;
    private final MutableLiveData<Result<Boolean>> outlookSaveState;
    /**
     * Receives raw queries from search(); a PublishSubject delivers only items sent after a
     * subscriber attaches, and observeSearch attaches it inside the constructor, so no query is
     * lost.
     */
    private final io.reactivex.subjects.PublishSubject<String> searchSubject;
    private final MutableLiveData<Result<Boolean>> pendingState;
    private final MutableLiveData<Result<Boolean>> spareState;
    private final MutableLiveData<Result<Boolean>> permissionState;
    private final MutableLiveData<Result<Boolean>> contactTypeDeleteState;
    private final MutableLiveData<Result<Boolean>> accessState;
    private final Gson gson;

    public ContactsViewModel(ContactsActions contactsUseCase, Gson gson) {
        super(gson);
        Intrinsics.checkNotNullParameter(contactsUseCase, "contactsUseCase");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.contactsUseCase = contactsUseCase;
        this.gson = gson;
        this.tokenDetailsLoadingState = new MutableLiveData<Result<Boolean>>();
        this.contactsState = new MutableLiveData<Result<Contacts>>();
        this.tokenDetailsState = new MutableLiveData<Result<ContactTokenDetails>>();
        this.outlookSaveState = new MutableLiveData<Result<Boolean>>();
        this.pendingState = new MutableLiveData<Result<Boolean>>();
        this.spareState = new MutableLiveData<Result<Boolean>>();
        this.permissionState = new MutableLiveData<Result<Boolean>>();
        this.contactTypeDeleteState = new MutableLiveData<Result<Boolean>>();
        this.accessState = new MutableLiveData<Result<Boolean>>();
        io.reactivex.subjects.PublishSubject it = io.reactivex.subjects.PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(it, "create()");
        this.searchSubject = it;
        // Must follow the assignment of searchSubject, because observeSearch subscribes to that
        // field and would find it null earlier.
        this.observeSearch();
    }

    public final MutableLiveData<Result<ContactTokenDetails>> getTokenDetailsState() {
        return this.tokenDetailsState;
    }

    public final MutableLiveData<Result<Contacts>> getContacts() {
        return this.contactsState;
    }

    /**
     * Runs deleteAllContacts, which only signals completion, and posts Success(TRUE) on completion
     * or a mapped Failure on error. postValue keeps only the latest pending value, so a very fast
     * completion can replace Loading before observers see it.
     */
    public final LiveData<Result<Boolean>> requestAccess() {
        accessState.postValue(new Result.Loading<Boolean>());

        getDisposables().add(this.contactsUseCase
                .deleteAllContacts()
                .subscribe(() -> onAccessGranted(this), error -> onAccessError(this, (Throwable) error)));

        return accessState;
    }

    /**
     * Same pattern as requestAccess, but for one ContactType and reported on
     * contactTypeDeleteState.
     */
    public final LiveData<Result<Boolean>> deleteContactType(ContactType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        contactTypeDeleteState.postValue(new Result.Loading<Boolean>());

        getDisposables().add(contactsUseCase
                .deleteContactsOfType(type)
                .subscribe(() -> onContactTypeDeleted(this), error -> onContactTypeDeleteError(this, (Throwable) error)));

        return contactTypeDeleteState;
    }

    /**
     * Unlike requestAccess, the Success value here is the Boolean emitted by
     * deleteAllContactsSingle rather than a fixed TRUE.
     */
    public final LiveData<Result<Boolean>> checkPermission() {
        permissionState.postValue(new Result.Loading<Boolean>());

        getDisposables().add(contactsUseCase
                .deleteAllContactsSingle()
                .subscribe(result -> onPermissionSuccess(this, (Boolean) result),
                        error -> onPermissionError(this, (Throwable) error)));

        return permissionState;
    }

    /**
     * Unlike the other requests, Loading is posted from the handler passed to doOnSubscribe rather than before
     * the call. Results land in tokenDetailsState, read through getTokenDetailsState().
     */
    public final void fetchContactToken() {
        // doOnSubscribe fires on every call, so a second fetch while one is running posts Loading
        // again, and both results later post into tokenDetailsState in whatever order they finish.
        getDisposables().add(this.contactsUseCase
                .getContactList()
                .doOnSubscribe(disposable -> onTokenRequested(this, (io.reactivex.disposables.Disposable) disposable))
                .subscribe(details -> onTokenSuccess(this, (ContactTokenDetails) details),
                        error -> onTokenError(this, (Throwable) error)));
    }

    /**
     * The disposable is ignored; the handler only marks the start of the request.
     */
    private static final void onTokenRequested(ContactsViewModel viewModel, io.reactivex.disposables.Disposable disposable) {
        viewModel.tokenDetailsState.postValue(new Result.Loading());
    }

    private static final void onTokenSuccess(ContactsViewModel viewModel, ContactTokenDetails contactTokenDetails) {
        viewModel.tokenDetailsState.postValue(new Result.Success(contactTokenDetails));
    }

    private static final void onTokenError(ContactsViewModel viewModel, Throwable it) {
        MutableLiveData<Result<ContactTokenDetails>> state = viewModel.tokenDetailsState;
        state.postValue(new Result.Failure(viewModel.mapError(it)));
    }

    /**
     * Reports on tokenDetailsLoadingState, not tokenDetailsState; the source only signals
     * completion, so Success always carries true.
     */
    public final LiveData<Result<Boolean>> saveContactToken(ContactTokenDetails contactTokenDetails) {
        Intrinsics.checkNotNullParameter(contactTokenDetails, "contactTokenDetails");
        tokenDetailsLoadingState.postValue(new Result.Loading());

        getDisposables().add(contactsUseCase
                .getContactToken(contactTokenDetails)
                .subscribe(() -> onContactSaved(this), error -> onContactSaveError(this, (Throwable) error)));

        return tokenDetailsLoadingState;
    }

    private static final void onContactSaved(ContactsViewModel viewModel) {
        viewModel.tokenDetailsLoadingState.postValue(new Result.Success(true));
    }

    private static final void onContactSaveError(ContactsViewModel viewModel, Throwable it) {
        viewModel.tokenDetailsLoadingState.postValue(new Result.Failure(viewModel.mapError(it)));
    }

    /**
     * The Success value is the Boolean the use case emits, and the result is reported on
     * outlookSaveState.
     */
    public final LiveData<Result<Boolean>> saveOutlookToken(OutlookSaveTokenRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        outlookSaveState.postValue(new Result.Loading());

        getDisposables().add(contactsUseCase
                .saveOutlookToken(request)
                .subscribe(result -> onOutlookSaved(this, (Boolean) result),
                        error -> onOutlookSaveError(this, (Throwable) error)));

        return outlookSaveState;
    }

    private static final void onOutlookSaved(ContactsViewModel viewModel, Boolean bool) {
        viewModel.outlookSaveState.postValue(new Result.Success(bool));
    }

    private static final void onOutlookSaveError(ContactsViewModel viewModel, Throwable it) {
        MutableLiveData<Result<Boolean>> state = viewModel.outlookSaveState;
        state.postValue(new Result.Failure(viewModel.mapError(it)));
    }

    /**
     * Can be called on every keystroke; the debounce in observeSearch decides which queries reach
     * the use case.
     */
    public final void search(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        this.searchSubject.onNext(query);
    }

    /**
     * Example: "a", "ab" and "abc" sent within 700 ms yield only "abc"; if "abc" is debounced
     * again next, distinctUntilChanged drops it. switchMap drops a still-running search when a
     * newer query arrives, so only the latest query's Contacts reach contactsState.
     */
    private void observeSearch() {
        getDisposables().add(searchSubject
                .debounce(700L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap(query -> searchContactsOrEmpty(this, (String) query))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(contacts -> onContactsLoaded(this, (Contacts) contacts),
                        error -> onContactsFetchError(this, (Throwable) error)));
    }

    // searchContacts()
    private static final io.reactivex.ObservableSource searchContactsOrEmpty(ContactsViewModel viewModel, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // doOnError posts the Failure, then onErrorResumeNext turns the failed search into an
        // empty one, so one bad query does not end the outer search stream; the error handler in
        // observeSearch fires only if that outer chain fails itself.
        return io.reactivex.Observable.wrap(viewModel.contactsUseCase.searchContacts(it))
                .doOnError(error -> onContactsFetchError(viewModel, (Throwable) error))
                .onErrorResumeNext(io.reactivex.Observable.empty());
    }

    private static final void onContactsLoaded(ContactsViewModel viewModel, Contacts contacts) {
        viewModel.contactsState.postValue(new Result.Success(contacts));
    }

    private static final void onContactsFetchError(ContactsViewModel viewModel, Throwable it) {
        MutableLiveData<Result<Contacts>> state = viewModel.contactsState;
        state.postValue(new Result.Failure(viewModel.mapError(it)));
    }

    private static final void onAccessGranted(ContactsViewModel viewModel) {
        viewModel.accessState.postValue(new Result.Success(Boolean.TRUE));
    }

    private static final void onAccessError(ContactsViewModel viewModel, Throwable it) {
        MutableLiveData<Result<Boolean>> state = viewModel.accessState;
        state.postValue(new Result.Failure(viewModel.mapError(it)));
    }

    private static final void onContactTypeDeleted(ContactsViewModel viewModel) {
        viewModel.contactTypeDeleteState.postValue(new Result.Success(Boolean.TRUE));
    }

    private static final void onContactTypeDeleteError(ContactsViewModel viewModel, Throwable it) {
        MutableLiveData<Result<Boolean>> state = viewModel.contactTypeDeleteState;
        state.postValue(new Result.Failure(viewModel.mapError(it)));
    }

    private static final void onPermissionSuccess(ContactsViewModel viewModel, Boolean bool) {
        viewModel.permissionState.postValue(new Result.Success(bool));
    }

    private static final void onPermissionError(final ContactsViewModel viewModel, Throwable it) {
        viewModel.permissionState.postValue(new Result.Failure(viewModel.mapError(it)));
    }
}
