package com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalvetra.zenvirel.domain.usecases.user.contacts.ContactsUseCase;
import com.zalvetra.zenvirel.model.remote.contacts.ContactToken;
import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Reloads the linked accounts' contacts into the local store after a Google or Outlook account
 * has been linked (action "reload_contacts"): the linked accounts' tokens are read and their
 * contacts are fetched and cached. The service stops itself when the reload ends,
 * whether it succeeded or not.
 */
public class ContactsSyncService extends Service {
    public static final String ACTION_RELOAD_CONTACTS = "reload_contacts";

    /** Filled by dependency injection (ContactsSyncService_MembersInjector). */
    public ContactsUseCase contactsUseCase;

    /** Filled by the newer injector (app.contacts.ContactsSyncServiceInjector). */
    public app.contacts2.ContactsActions account;

    private final CompositeDisposable disposables = new CompositeDisposable();

    /** The component fills the fields before any reload is handled, as the app's other services ask. */
    @Override
    public void onCreate() {
        dagger.android.AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_RELOAD_CONTACTS.equals(action) && account != null) {
            // Outlook's token is read from the server's list; Google's is the one the sign-in hands over
            // ("google_token"), and without it the Google contacts stay as they are.
            String googleToken = intent.getStringExtra("google_token");
            disposables.add(account.getContactToken(new ContactTokenDetails(googleToken == null ? List.of()
                            : List.of(new ContactToken(ContactType.GOOGLE, "", googleToken, null))))
                    .subscribe(() -> stopSelf(startId), error -> stopSelf(startId)));
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
