package app.contacts2;

import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.contacts.OutlookSaveTokenRequest;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import app.purchase.data.ContactsApi;

import app.purchase.scheduler.SchedulerTransformer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles contacts-related actions.
 *
 * @constructor Creates an instance of ContactsActions.
 */
public final class ContactsActions {
    private final ContactsApi contactsRepository;
    private final SchedulerTransformer.Builder schedulerProvider;

    /**
     * Every method below passes the repository stream through compose with
     * schedulerProvider.build(). A new transformer is built on each call, so each returned stream
     * goes through the same step without any shared state.
     */
    public ContactsActions(ContactsApi contactsRepository, SchedulerTransformer.Builder schedulerProvider) {
        super();
        Intrinsics.checkNotNullParameter(contactsRepository, "contactsRepository");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        this.contactsRepository = contactsRepository;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Deletes all contacts.
     *
     * @return A [Completable] representing the result of the operation.
     */
    public final Completable deleteAllContacts() {
        Completable result = this.contactsRepository.syncContacts().compose(this.schedulerProvider.build());
        // Checks that the composed stream is non-null before it leaves the method. The string only
        // labels the check.
        Intrinsics.checkNotNullExpressionValue(result, "contactsRepository.delet\u2026er.create<Completable>())");
        return result;
    }

    /**
     * Deletes contacts of a specific type.
     *
     * @param type The [ContactType] indicating the type of contacts to be deleted.
     * @return A [Completable] representing the result of the operation.
     */
    public final Completable deleteContactsOfType(ContactType type) {
        // type is checked before the repository is called, so a null fails here rather than inside
        // the repository.
        Intrinsics.checkNotNullParameter(type, "type");
        Completable result = this.contactsRepository.deleteContacts(type).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(result, "contactsRepository.delet\u2026er.create<Completable>())");
        return result;
    }

    /**
     * Deletes all contacts asynchronously.
     *
     * @return A [Single] representing the result of the operation.
     */
    public final Single deleteAllContactsSingle() {
        // The repository's fetchContacts drops the Outlook token and its cached contacts (a Boolean).
        Single result = this.contactsRepository.fetchContacts().compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(result, "contactsRepository.delet\u2026hedulerProvider.create())");
        return result;
    }

    /**
     * Retrieves the list of contacts.
     *
     * @return A [Single] representing the result of the operation.
     */
    public final Single getContactList() {
        // The linked accounts' tokens (ContactTokenDetails), which the view model's token state holds.
        Single result = this.contactsRepository.fetchOutlookToken().compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(result, "contactsRepository.getCo\u2026hedulerProvider.create())");
        return result;
    }

    /**
     * Passes a contact's token details to the repository.
     *
     * @param contactTokenDetails The [ContactTokenDetails] containing the contact's token details.
     * @return A [Completable] representing the result of the operation.
     */
    public final Completable getContactToken(ContactTokenDetails contactTokenDetails) {
        Intrinsics.checkNotNullParameter(contactTokenDetails, "contactTokenDetails");
        // The details are handed to saveContactToken. The Completable only signals completion and
        // carries no token back.
        Completable result = this.contactsRepository.saveContactToken(contactTokenDetails).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(result, "contactsRepository.getCo\u2026er.create<Completable>())");
        return result;
    }

    /**
     * Saves the Outlook token.
     *
     * @param request The [OutlookSaveTokenRequest] containing the Outlook token.
     * @return A [Single] representing the result of the operation.
     */
    public final Single saveOutlookToken(OutlookSaveTokenRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single result = this.contactsRepository.saveOutlookToken(request).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(result, "contactsRepository.saveO\u2026hedulerProvider.create())");
        return result;
    }

    /**
     * Searches for contacts based on a query.
     *
     * @param query The search query.
     * @return An [Observable] emitting the search results.
     */
    public final Observable searchContacts(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        // Only a null query is rejected. An empty string is passed to getContactDetails unchanged.
        Observable result = this.contactsRepository.getContactDetails(query).compose(this.schedulerProvider.build());
        Intrinsics.checkNotNullExpressionValue(result, "contactsRepository.searc\u2026hedulerProvider.create())");
        return result;
    }
}
