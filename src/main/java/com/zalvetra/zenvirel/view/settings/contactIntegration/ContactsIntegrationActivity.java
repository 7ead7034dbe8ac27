package com.zalvetra.zenvirel.view.settings.contactIntegration;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;

import app.settings.contacts.ContactsIntegrationFragment;
import app.util.ZenviRelUtils;
import app.viewmodel.ContactsViewModel;
import dagger.android.AndroidInjection;

/**
 * Full-screen host of the contacts integration page, opened from the "link accounts" row of the
 * recipient pickers. The caller's extras (the analytics path "mixpannel_path") become the page's
 * arguments. Sign-in results (Google 892, Outlook 893) and the contacts permission result arrive
 * here and are passed on to the page.
 */
public class ContactsIntegrationActivity extends AppCompatActivity {
    private static final String PAGE_TAG = "contacts_integration";
    private static final int GOOGLE_AUTH_REQUEST = 892;
    private static final int OUTLOOK_AUTH_REQUEST = 893;

    public ContactsViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_integration);
        if (getSupportFragmentManager().findFragmentByTag(PAGE_TAG) == null) {
            ContactsIntegrationFragment page = new ContactsIntegrationFragment();
            page.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_contacts_integration, page, PAGE_TAG)
                    .commit();
        }
        // Refreshes the "all contacts providers linked" flag that decides whether the recipient
        // pickers show their link-accounts row.
        ZenviRelUtils.observeContactTokens(this, this, viewModel);
    }

    private ContactsIntegrationFragment page() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(PAGE_TAG);
        return fragment instanceof ContactsIntegrationFragment ? (ContactsIntegrationFragment) fragment : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContactsIntegrationFragment page = page();
        if (page == null) {
            return;
        }
        if (requestCode == GOOGLE_AUTH_REQUEST) {
            page.dispatchContactIntent(ContactType.GOOGLE, data);
        } else if (requestCode == OUTLOOK_AUTH_REQUEST) {
            page.dispatchContactIntent(ContactType.OUTLOOK, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ContactsIntegrationFragment page = page();
        if (page != null) {
            page.onPermissionResult(grantResults);
        }
    }
}
