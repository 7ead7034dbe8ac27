package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.x_2;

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

/**
 * Exposes each contacts operation as its own LiveData state, moving from Loading to Success or
 * Failure. Failures are mapped by the base class mapError.
 */
public final class ContactsViewModel extends BaseViewModel {
    private final ContactsActions contactsUseCase;
    private final x_2<Result<Contacts>> contactsState;
    private final x_2<Result<ContactTokenDetails>> tokenDetailsState;
    private final x_2<Result<Boolean>> tokenDetailsLoadingState;
    private final x_2<Result<Boolean>> outlookSaveState;
    private final gh.a_2<String> searchSubject;
    private final x_2<Result<Boolean>> pendingState;
    private final x_2<Result<Boolean>> spareState;
    private final x_2<Result<Boolean>> permissionState;
    private final x_2<Result<Boolean>> contactTypeDeleteState;
    private final x_2<Result<Boolean>> accessState;
    private final Gson gson;

    public ContactsViewModel(ContactsActions contactsUseCase, Gson gson) {
        super(gson);
        Intrinsics.checkNotNullParameter(contactsUseCase, "contactsUseCase");
        Intrinsics.checkNotNullParameter(gson, "gson");
        this.contactsUseCase = contactsUseCase;
        this.gson = gson;
        this.tokenDetailsLoadingState = new x_2<Result<Boolean>>();
        this.contactsState = new x_2<Result<Contacts>>();
        this.tokenDetailsState = new x_2<Result<ContactTokenDetails>>();
        this.outlookSaveState = new x_2<Result<Boolean>>();
        this.pendingState = new x_2<Result<Boolean>>();
        this.spareState = new x_2<Result<Boolean>>();
        this.permissionState = new x_2<Result<Boolean>>();
        this.contactTypeDeleteState = new x_2<Result<Boolean>>();
        this.accessState = new x_2<Result<Boolean>>();
        // The subject must exist before observeSearch() subscribes to it, so this assignment has
        // to stay above that call.
        gh.a_2 it = gh.a_2.t0();
        Intrinsics.checkNotNullExpressionValue(it, "create()");
        this.searchSubject = it;
        // Subscribing in the constructor lets search() work from the first call with no extra
        // setup. The subscription lives in getDisposables().
        this.observeSearch();
    }

    public final x_2<Result<ContactTokenDetails>> getTokenDetailsState() {
        return this.tokenDetailsState;
    }

    public final x_2<Result<Contacts>> getContacts() {
        return this.contactsState;
    }

    /**
     * Runs deleteAllContacts, and success posts TRUE. Every call returns the same LiveData, so a
     * newer call's Loading overwrites an older result.
     */
    public final LiveData<Result<Boolean>> requestAccess() {
        accessState.m(new Result.Loading<Boolean>());

        final ContactsViewModel this$ = this;
        getDisposables().d(this.contactsUseCase
                .deleteAllContacts()
                .r(() -> onAccessGranted(this$), error -> onAccessError(this$, (Throwable) error)));

        return accessState;
    }

    /**
     * Returns the shared contactTypeDeleteState. A null type throws before Loading is posted.
     */
    public final LiveData<Result<Boolean>> deleteContactType(ContactType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        contactTypeDeleteState.m(new Result.Loading<Boolean>());

        final ContactsViewModel this$ = this;
        getDisposables().d(contactsUseCase
                .deleteContactsOfType(type)
                .r(() -> onContactTypeDeleted(this$), error -> onContactTypeDeleteError(this$, (Throwable) error)));

        return contactTypeDeleteState;
    }

    /**
     * Runs deleteAllContactsSingle and posts its Boolean unchanged, so a FALSE result still
     * arrives as Success.
     */
    public final LiveData<Result<Boolean>> checkPermission() {
        permissionState.m(new Result.Loading<Boolean>());

        final ContactsViewModel this$ = this;
        getDisposables().d(contactsUseCase
                .deleteAllContactsSingle()
                .z(result -> onPermissionSuccess(this$, (Boolean) result),
                        error -> onPermissionError(this$, (Throwable) error)));

        return permissionState;
    }

    /**
     * Unlike the other requests, Loading is posted from the handler passed to k rather than before
     * the call. Results land in tokenDetailsState, read through getTokenDetailsState().
     */
    public final void fetchContactToken() {
        getDisposables().d(this.contactsUseCase
                .getContactList()
                .k(disposable -> onTokenRequested(this, (kg.c_2) disposable))
                .z(details -> onTokenSuccess(this, (ContactTokenDetails) details),
                        error -> onTokenError(this, (Throwable) error)));
    }

    private static final void onTokenRequested(ContactsViewModel this$, kg.c_2 disposable) {
        this$.tokenDetailsState.m(new Result.Loading());
    }

    private static final void onTokenSuccess(ContactsViewModel this$, ContactTokenDetails contactTokenDetails) {
        this$.tokenDetailsState.m(new Result.Success(contactTokenDetails));
    }

    private static final void onTokenError(ContactsViewModel this$, Throwable it) {
        x_2<Result<ContactTokenDetails>> state = this$.tokenDetailsState;
        state.m(new Result.Failure(this$.mapError(it)));
    }

    /**
     * Posts to tokenDetailsLoadingState, not tokenDetailsState, so getTokenDetailsState()
     * observers never see this save.
     */
    public final LiveData<Result<Boolean>> saveContactToken(ContactTokenDetails contactTokenDetails) {
        Intrinsics.checkNotNullParameter(contactTokenDetails, "contactTokenDetails");
        tokenDetailsLoadingState.m(new Result.Loading());

        final ContactsViewModel this$ = this;
        getDisposables().d(contactsUseCase
                .getContactToken(contactTokenDetails)
                .r(() -> onContactSaved(this$), error -> onContactSaveError(this$, (Throwable) error)));

        return tokenDetailsLoadingState;
    }

    private static final void onContactSaved(ContactsViewModel this$) {
        this$.tokenDetailsLoadingState.m(new Result.Success(true));
    }

    private static final void onContactSaveError(ContactsViewModel this$, Throwable it) {
        this$.tokenDetailsLoadingState.m(new Result.Failure(this$.mapError(it)));
    }

    public final LiveData<Result<Boolean>> saveOutlookToken(OutlookSaveTokenRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        outlookSaveState.m(new Result.Loading());

        final ContactsViewModel this$ = this;
        getDisposables().d(contactsUseCase
                .saveOutlookToken(request)
                .z(result -> OutlookSuccessConsumer(this$, (Boolean) result),
                        error -> onOutlookSaveError(this$, (Throwable) error)));

        return outlookSaveState;
    }

    private static final void OutlookSuccessConsumer(ContactsViewModel this$, Boolean bool) {
        this$.outlookSaveState.m(new Result.Success(bool));
    }

    private static final void onOutlookSaveError(ContactsViewModel this$, Throwable it) {
        x_2<Result<Boolean>> state = this$.outlookSaveState;
        state.m(new Result.Failure(this$.mapError(it)));
    }

    /**
     * Queries go through the subject rather than straight to the use case, so the pipeline in
     * observeSearch() shapes them.
     */
    public final void search(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        this.searchSubject.d(query);
    }

    private void observeSearch() {
        final ContactsViewModel this$ = this;
        // Each query passes a 700 ms timed step before it becomes a searchContacts call. Results
        // and errors are posted to contactsState.
        getDisposables().d(searchSubject
                .m(700L, TimeUnit.MILLISECONDS)
                .p()
                .j0(query -> switchLabelConsumer(this$, (String) query))
                .i0(fh.a_2.c())
                .T(jg.a_2.a())
                .e0(contacts -> onContactsLoaded(this$, (Contacts) contacts),
                        error -> onContactsFetchError(this$, (Throwable) error)));
    }

    // searchContacts()
    private static final hg.s_2 switchLabelConsumer(ContactsViewModel this$, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return this$.contactsUseCase.searchContacts(it);
    }

    private static final void onContactsLoaded(ContactsViewModel this$, Contacts contacts) {
        this$.contactsState.m(new Result.Success(contacts));
    }

    private static final void onContactsFetchError(ContactsViewModel this$, Throwable it) {
        x_2<Result<Contacts>> state = this$.contactsState;
        state.m(new Result.Failure(this$.mapError(it)));
    }

    private static final void onAccessGranted(ContactsViewModel this$) {
        this$.accessState.m(new Result.Success(Boolean.TRUE));
    }

    private static final void onAccessError(ContactsViewModel this$, Throwable it) {
        x_2<Result<Boolean>> state = this$.accessState;
        state.m(new Result.Failure(this$.mapError(it)));
    }

    private static final void onContactTypeDeleted(ContactsViewModel this$) {
        this$.contactTypeDeleteState.m(new Result.Success(Boolean.TRUE));
    }

    private static final void onContactTypeDeleteError(ContactsViewModel this$, Throwable it) {
        x_2<Result<Boolean>> state = this$.contactTypeDeleteState;
        state.m(new Result.Failure(this$.mapError(it)));
    }

    private static final void onPermissionSuccess(ContactsViewModel this$, Boolean bool) {
        this$.permissionState.m(new Result.Success(bool));
    }

    private static final void onPermissionError(final ContactsViewModel this$, Throwable it) {
        this$.permissionState.m(new Result.Failure(this$.mapError(it)));
    }
}
