/*
 * Implements ContactsActions by forwarding each call to one of three handlers, one per contact
 * source. All three are built in the constructor from the same activity, view model and callback.
 * The controller keeps no state of its own; permission, token and preference handling all happen
 * in the handlers.
 */
package contacts2;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.viewmodel.ContactsViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ContactsController implements ContactsActions {
    private final LocalContactsHandler phoneContacts;
    private final GoogleContactsHandler googleContacts;
    private final OutlookContactsHandler outlookContacts;

    /**
     * callback is not null-checked here. GoogleContactsHandler and LocalContactsHandler check it
     * before every report, so a null callback simply silences their outcomes.
     */
    public ContactsController(FragmentActivity activity, ContactsViewModel contactsViewModel, ContactsCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(contactsViewModel, "contactsViewModel");
        this.googleContacts = new GoogleContactsHandler(activity, contactsViewModel, callback);
        this.outlookContacts = new OutlookContactsHandler(activity, contactsViewModel, callback);
        this.phoneContacts = new LocalContactsHandler(activity, contactsViewModel, callback);
    }

    @Override
    public void syncOutlookContacts() {
        outlookContacts.syncOutlookContacts();
    }

    @Override
    public void handleGoogleAuthResult(Intent data) {
        googleContacts.handleAuthResult(data);
    }

    @Override
    public void requestPhoneContactsPermission() {
        // Shows the permission rationale first when READ_CONTACTS is not granted; otherwise it
        // registers the phone source straight away.
        phoneContacts.requestPhoneContacts();
    }

    @Override
    public void startGoogleAuth() {
        googleContacts.startGoogleAuth();
    }

    @Override
    public boolean hasPhoneContactsPermission() {
        return phoneContacts.hasPermission();
    }

    @Override
    public void handleOutlookAuthResult(Intent data) {
        outlookContacts.handleAuthResult(data);
    }

    @Override
    public void startOutlookAuth() {
        outlookContacts.startOutlookAuth();
    }

    // Turns phone contacts off when they are currently enabled.
    @Override
    public void enablePhoneContacts() {
        phoneContacts.disablePhoneContacts();
    }

    /**
     * Meant for the phone contacts permission only, since the handler matches the results against
     * READ_CONTACTS.
     */
    @Override
    public void onPermissionResult(int[] grantResults) {
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        phoneContacts.onPermissionResult(grantResults);
    }
}
