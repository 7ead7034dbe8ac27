package com.zalvetra.zenvirel.cache.contacts;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.cache.mapper.ContactsMapper;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsCache;
import com.zalvetra.zenvirel.model.remote.contacts.Contact;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.contacts.Contacts;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts kept in the app database for the signed-in user ("SessionUser"): the contacts the
 * server sent (Google, Outlook) and the e-mail contacts of the device, searched while the user types
 * a recipient.
 */
public class ContactsCacheImpl implements ContactsCache {

    private final Context context;
    private final SharedPreferences preferences;
    private final SignEasyDatabase signEasyDatabase;
    private final ContactsMapper contactsMapper;

    public ContactsCacheImpl(Context context, SharedPreferences preferences,
            SignEasyDatabase signEasyDatabase, ContactsMapper contactsMapper) {
        this.context = context;
        this.preferences = preferences;
        this.signEasyDatabase = signEasyDatabase;
        this.contactsMapper = contactsMapper;
    }

    private String loggedInUser() {
        String user = preferences.getString("SessionUser", "");
        return user == null ? "" : user;
    }

    /**
     * Contacts of the signed-in user whose name or e-mail contains the query. An empty query
     * matches nothing and gives an empty list without reading the database.
     */
    @Override
    public Single<Contacts> searchContacts(String query) {
        if (query.isEmpty()) {
            return Single.just(new Contacts(new ArrayList<>(), null));
        }
        String pattern = "%" + query + "%";
        return signEasyDatabase.contactDao().getContacts(pattern, loggedInUser())
                .firstOrError()
                .map(rows -> contactsMapper.mapToContacts(toCacheEntities((List<?>) rows)));
    }

    /**
     * Stores the device's e-mail contacts as LOCAL contacts, only when the contacts permission is
     * granted and the user enabled phone contacts ("PHONE_CONTACTS_ENABLED", off by default).
     * Otherwise nothing is read or stored.
     */
    @Override
    public Completable saveLocalContacts() {
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
        if (!permitted || !preferences.getBoolean("PHONE_CONTACTS_ENABLED", false)) {
            return Completable.complete();
        }
        return Completable.defer(() -> {
            List<Contact> localContacts = new ArrayList<>();
            String[] projection = {
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Email.ADDRESS
            };
            // Rows without an address are skipped; names that are not addresses come first.
            Cursor cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection,
                    ContactsContract.CommonDataKinds.Email.ADDRESS + " NOT LIKE ''", null,
                    "CASE WHEN display_name NOT LIKE '%@%' THEN 1 ELSE 2 END, display_name, data1 COLLATE NOCASE");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(0);
                        String email = cursor.getString(1);
                        localContacts.add(new Contact(ContactType.LOCAL, name == null ? email : name, email));
                    }
                } finally {
                    cursor.close();
                }
            }
            return saveContacts(new Contacts(localContacts, null));
        });
    }

    /**
     * Stores the contacts for the signed-in user. A non-empty owner e-mail (the Google account the
     * contacts came from) is kept in "GOOGLE_CONTACTS_OWNER_EMAIL".
     */
    @Override
    public Completable saveContacts(Contacts contacts) {
        String ownerEmail = contacts.getOwnerEmail();
        if (ownerEmail != null && !ownerEmail.isEmpty()) {
            preferences.edit().putString("GOOGLE_CONTACTS_OWNER_EMAIL", ownerEmail).apply();
        }
        List<com.zalvetra.zenvirel.cache.database.entity.ContactsEntity> rows =
                contactsMapper.mapToContactEntity(contacts, loggedInUser());
        return signEasyDatabase.contactDao().insertContacts(toDaoEntities(rows)).ignoreElement();
    }

    /** Removes the signed-in user's contacts of one source (e.g. GOOGLE on unlinking the account). */
    @Override
    public Completable deleteContactsByType(ContactType type) {
        return signEasyDatabase.contactDao().deleteContactsByType(type, loggedInUser());
    }

    @Override
    public Completable deleteAllContacts() {
        return signEasyDatabase.contactDao().deleteAllContacts();
    }

    private static List<app.entity.ContactsEntity> toDaoEntities(
            List<com.zalvetra.zenvirel.cache.database.entity.ContactsEntity> rows) {
        List<app.entity.ContactsEntity> entities = new ArrayList<>(rows.size());
        for (com.zalvetra.zenvirel.cache.database.entity.ContactsEntity row : rows) {
            entities.add(new app.entity.ContactsEntity(row.getId(), row.getType(), row.getName(),
                    row.getEmail(), row.getLoggedInUserEmail()));
        }
        return entities;
    }

    private static List<com.zalvetra.zenvirel.cache.database.entity.ContactsEntity> toCacheEntities(List<?> rows) {
        List<com.zalvetra.zenvirel.cache.database.entity.ContactsEntity> entities = new ArrayList<>(rows.size());
        for (Object item : rows) {
            app.entity.ContactsEntity row = (app.entity.ContactsEntity) item;
            entities.add(new com.zalvetra.zenvirel.cache.database.entity.ContactsEntity(row.getId(),
                    row.getType(), row.getName(), row.getEmail(), row.getLoggedInUserEmail()));
        }
        return entities;
    }
}
