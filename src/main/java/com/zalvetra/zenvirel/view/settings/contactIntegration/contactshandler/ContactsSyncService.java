package com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalvetra.zenvirel.domain.usecases.user.contacts.ContactsUseCase;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Reloads the linked accounts' contacts into the local store after a Google or Outlook account
 * has been linked (action "reload_contacts"): the stored tokens are read and each linked
 * account's contacts are fetched and cached. The service stops itself when the reload ends,
 * whether it succeeded or not.
 */
public class ContactsSyncService extends Service {
    public static final String ACTION_RELOAD_CONTACTS = "reload_contacts";

    /** Filled by dependency injection (ContactsSyncService_MembersInjector). */
    public ContactsUseCase contactsUseCase;

    /** Filled by the newer injector (app.contacts.ContactsSyncServiceInjector). */
    public app.contacts2.ContactsActions account;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_RELOAD_CONTACTS.equals(action) && contactsUseCase != null) {
            disposables.add(contactsUseCase.getContactsFromRemote()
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
