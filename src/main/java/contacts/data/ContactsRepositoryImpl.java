/*
 * Stores and queries contacts through the database's contact DAO, keyed by the signed-in user's
 * email from SecurePreferences, or an empty string when none is set. Google-related values live in
 * the plain SharedPreferences: the owner email is written on Google inserts, and it and the
 * refresh token are removed on a Google clear. importLocalContacts reads device email contacts
 * from the ContactsContract provider and passes them to insertContacts as LOCAL, so every insert
 * shares one mapping and the same user scoping.
 */
package contacts.data;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.model.remote.contacts.Contact;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.contacts.Contacts;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.mapping.ContactMapper;
import app.prefs.SecurePreferences;
import app.contacts.ContactsSource;

/**
 * Stores, searches and clears contacts in the local database, including the
 * email contacts read from the device.
 */
public final class ContactsRepositoryImpl implements ContactsSource {
    private final Context context;
    private final SharedPreferences sharedPreferences;
    private final SecurePreferences encryptedPreferences;
    private final SignEasyDatabase database;
    private final ContactMapper contactsMapper;

    public ContactsRepositoryImpl(Context context, SharedPreferences sharedPref, SecurePreferences encryptedSharedPref, SignEasyDatabase signEasyDatabase, ContactMapper contactsMapper) {
        this.context = context;
        this.sharedPreferences = sharedPref;
        this.encryptedPreferences = encryptedSharedPref;
        this.database = signEasyDatabase;
        this.contactsMapper = contactsMapper;
    }

    @Override
    public Completable insertContacts(Contacts contacts, ContactType type) {
        // With no signed-in user, contacts are stored under the empty string and only match
        // searches that also run with no user.
        String userEmail = encryptedPreferences.getUserEmail();
        if (userEmail == null) userEmail = "";

        if (type == ContactType.GOOGLE) {
            // Runs as soon as the method is called, not on subscription, so the owner email stays
            // saved even if the returned Completable is never subscribed or the insert fails.
            CharSequence ownerEmail = contacts.getOwnerEmail();
            if (ownerEmail != null && ownerEmail.length() != 0) {
                sharedPreferences
                        .edit()
                        .putString("GOOGLE_CONTACTS_OWNER_EMAIL", contacts.getOwnerEmail())
                        .apply();
            }
        }

        // The DAO's emitted value is discarded; callers only see completion or the error of the
        // insert.
        Completable result = database.contactDao().insertContacts(contactsMapper.toEntities(contacts, userEmail)).flatMapCompletable(entities -> Completable.complete());
        return result;
    }

    @Override
    public Completable loadAllContacts() {
        // Returns the DAO's deleteAllContacts Completable directly, with no user or type filter.
        return database.contactDao().deleteAllContacts();
    }

    @Override
    public Flowable searchContacts(String query) {
        Flowable result;
        // An empty query returns an empty Contacts without touching the database. Otherwise the
        // query is wrapped for a LIKE substring match, so "ann" becomes "%ann%".
        if (query.length() > 0) {
            String queryString = "%" + query + "%";

            String userEmail = encryptedPreferences.getUserEmail();
            if (userEmail == null) userEmail = "";

            result = database.contactDao().getContacts(queryString, userEmail).flatMap(entities -> {
                return Flowable.just(contactsMapper.toContacts((List) entities));
            });
        } else {
            result = Flowable.just(new Contacts(CollectionsKt.emptyList(), null));
        }
        return result;
    }

    @Override
    public Completable clearContacts(ContactType type, boolean removeGoogleAccount) {
        String userEmail = encryptedPreferences.getUserEmail();

        if (userEmail == null) userEmail = "";

        // Both conditions must hold; clearing Google contacts without removeGoogleAccount keeps
        // the stored token and owner email.
        if (removeGoogleAccount && type == ContactType.GOOGLE) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("GOOGLE_CONTACTS_REFRESH_TOKEN");
            editor.remove("GOOGLE_CONTACTS_OWNER_EMAIL");
            editor.apply();
        }

        // Deletion is limited to the given type and the current user's email.
        return database.contactDao().deleteContactsByType(type, userEmail);
    }

    @Override
    public Completable importLocalContacts() {
        //if permissions are accepted.
        int PERMISSION_GRANTED = 0;
        // 0 is the value of PackageManager.PERMISSION_GRANTED.
        boolean PermBoolean = (androidx.core.content.ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_CONTACTS) == PERMISSION_GRANTED);

        //user can disable device phone contacts.
        boolean phoneContactsEnabled = sharedPreferences.getBoolean("PHONE_CONTACTS_ENABLED", false); //default value false

        // Needs both the permission and the PHONE_CONTACTS_ENABLED flag, which defaults to false;
        // otherwise it completes without touching the database.
        if (PermBoolean && phoneContactsEnabled) {
            List localContacts = new ArrayList<Contact>();

            ContentResolver cr = context.getContentResolver();
            Uri uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;

            // Column order matters: the loop reads index 3 (data1, the address for Email rows) and
            // index 1 (display_name), so reordering this array changes what is read.
            String[] projection = {
                    "_id",
                    "display_name",
                    "photo_id",
                    "data1",
                    "contact_id"
            };

            // Rows with an empty address are excluded.
            String selection = "data1 NOT LIKE ''";
            // Display names without '@' sort first, then by display name and by address
            // case-insensitively, so a name that is itself an email address sorts after plain
            // names.
            String sortOrder = "CASE WHEN display_name NOT LIKE '%@%' THEN 1 ELSE 2 END, display_name, data1 COLLATE NOCASE";
            Cursor cursor = cr.query(uri, projection, selection, null, sortOrder);
            // A null cursor or no rows still reaches insertContacts, with an empty list.
            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    String emailAddress, name;

                    do {
                        emailAddress = cursor.getString(3);
                        name = cursor.getString(1);
                        Contact contact = new Contact(ContactType.LOCAL, name, emailAddress);
                        localContacts.add(contact);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // Going through insertContacts with LOCAL gives the same user scoping and leaves the
            // Google preferences untouched.
            return insertContacts(new Contacts(localContacts, null), ContactType.LOCAL);
        } else {
            return Completable.complete();
        }
    }
}
