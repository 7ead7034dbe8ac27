/*
 * Static setters that write dependencies straight into the fields of a CreditsUpdateService: its
 * credentials manager, secure preferences, shared preferences and email-verification view model.
 * Each call overwrites exactly one field and does nothing else, so the service only has whatever
 * was injected before it reads those fields.
 */
package ui.subscription;

import android.content.SharedPreferences;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.credits.CreditsUpdateService;

import app.prefs.SecurePreferences;
import app.viewmodel.EmailVerificationViewModel;

public abstract class CreditsServiceInjector
{
    public static void injectCredentials(CreditsUpdateService service, BaseCredentialsManager credentialsManager)
    {
        service.credentialsManager = credentialsManager;
    }

    public static void injectRepository(CreditsUpdateService service, SecurePreferences repository)
    {
        service.securePreferences = repository;
    }

    public static void injectPreferences(CreditsUpdateService service, SharedPreferences prefs)
    {
        service.preferences = prefs;
    }

    public static void injectService(CreditsUpdateService service, EmailVerificationViewModel viewModel)
    {
        service.emailVerificationViewModel = viewModel;
    }
}
