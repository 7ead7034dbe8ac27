/*
 * Manages the phone contacts source: it asks for READ_CONTACTS, saves the source through
 * ContactsViewModel once permission is held, and removes it when permission is refused. Whether
 * the source is on is kept in the PHONE_CONTACTS_ENABLED preference, which changes only after the
 * view model reports success. Outcomes go to an optional ContactsCallback. requestPhoneContacts
 * and onPermissionResult are the ways to turn the source on, and disablePhoneContacts turns it
 * off.
 */
package contacts2;

import android.Manifest;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;

import java.util.HashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import app.viewmodel.ContactsViewModel;

import app.util.PermissionHelper;

import app.ui.MixpanelTracker;

import app.resource.Result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class LocalContactsHandler {
    public static final LocalContactsCompanion Companion = new LocalContactsCompanion(null);
    private final FragmentActivity activity;
    private final ContactsViewModel contactsViewModel;
    /**
     * Default shared preferences, which hold the PHONE_CONTACTS_ENABLED flag.
     */
    private final SharedPreferences preferences;
    private final String permission;

    public LocalContactsHandler(FragmentActivity activity, ContactsViewModel contactsViewModel, ContactsCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(contactsViewModel, "contactsViewModel");
        this.activity = activity;
        this.contactsViewModel = contactsViewModel;
        this.callback = callback;

        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        this.permission = Manifest.permission.READ_CONTACTS;
    }

    /**
     * Passes the raw grant results to PermissionHelper, which picks one of the three branches
     * below for READ_CONTACTS.
     */
    public final void onPermissionResult(int[] grantResults) {
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        PermissionHelper.handlePermissionResult(activity, grantResults, this.permission, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // Granted: save the source, then record an analytics event with action_type allow.
                LocalContactsHandler.runContactTokenRequest(LocalContactsHandler.this);
                Map event = new HashMap<>();
                event.put("action_type", "allow");
                MixpanelTracker.trackEvent(activity, "TAP_CONTACTS_PERMISSION_ALERT", event);
            }

            @Override
            public void onDenied() {
                // Denied: turn the source off if it was on and record the refusal. Then show a
                // dialog whose action requests the permission again, with the same 891 code that
                // requestPhoneContacts uses.
                LocalContactsHandler.this.disablePhoneContacts();
                Map event = new HashMap<>();
                event.put("action_type", "no_thanks");
                MixpanelTracker.trackEvent(activity, "TAP_CONTACTS_PERMISSION_ALERT", event);
                FragmentActivity dialogActivity = activity;
                String message = activity.getString(R.string.contacts_permission_denied_reconsider);
                Intrinsics.checkNotNullExpressionValue(message, "activity.getString(R.str…ission_denied_reconsider)");
                // The trailing arguments are the default-argument mask and marker of the helper.
                PermissionHelper.showRequiredDialog$default(dialogActivity, message, new Function0() {
                    @Override
                    public Object invoke() {
                        PermissionHelper.requestPermissionFromActivity(activity, permission, 891);
                        return Unit.INSTANCE;
                    }
                }, null, 4, null);
            }

            @Override
            public void onRationaleNeeded() {
                // Rationale needed: the same turn-off and analytics event as a denial, but
                // showSettingsDialog is given only the activity and the disabled-permission
                // message, with no re-request action.
                LocalContactsHandler.this.disablePhoneContacts();
                Map event = new HashMap<>();
                event.put("action_type", "no_thanks");
                MixpanelTracker.trackEvent(activity, "TAP_CONTACTS_PERMISSION_ALERT", event);
                FragmentActivity dialogActivity = activity;
                String message = activity.getString(R.string.contacts_permission_disabled);
                Intrinsics.checkNotNullExpressionValue(message, "activity.getString(R.str…acts_permission_disabled)");
                PermissionHelper.showSettingsDialog$default(dialogActivity, message, null, 2, null);
            }
        });
    }

    public final boolean hasPermission() {
        return PermissionHelper.isPermissionGranted(activity, permission);
    }

    /**
     * When READ_CONTACTS is missing, only the rationale dialog is shown here. Saving waits until
     * onPermissionResult reaches onGranted.
     */
    public final void requestPhoneContacts() {
        if (!this.hasPermission()) {
            FragmentActivity dialogActivity = activity;
            String requestedPermission = this.permission;
            String title = activity.getString(R.string.contacts_permission_title);
            Intrinsics.checkNotNullExpressionValue(title, "activity.getString(R.str…ontacts_permission_title)");
            String content = activity.getString(R.string.contacts_permission_user_ed_content);
            Intrinsics.checkNotNullExpressionValue(content, "activity.getString(R.str…rmission_user_ed_content)");
            // 891 is the request code of the contacts permission request.
            PermissionHelper.showRationaleDialog$default(dialogActivity, requestedPermission, 891, title, content, null, null, 48, null);
        } else {
            requestContactTokens();
        }
    }

    /**
     * Saves an empty ContactTokenDetails through the view model and observes what it returns, tied
     * to the activity's lifecycle. Loading states are ignored. Only success sets
     * PHONE_CONTACTS_ENABLED to true and reports LOCAL as connected, while a failure forwards the
     * view model's error. Each call adds a new observer.
     */
    private final void requestContactTokens() {
        contactsViewModel.saveContactToken(
                new ContactTokenDetails(CollectionsKt.emptyList())
        ).observe(activity, (it) -> {
            if(it instanceof Result.Loading) {
                return;
            }
            if(it instanceof Result.Success) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("PHONE_CONTACTS_ENABLED", true);
                editor.apply();

                if(callback != null) {
                    callback.onConnected(ContactType.LOCAL);
                }
            }
            else if(it instanceof Result.Failure) {
                if(callback != null) {
                    callback.onConnectFailed(ContactType.LOCAL, ((Result.Failure)it).getError());
                }
            }
        });
    }

    /**
     * Does nothing unless PHONE_CONTACTS_ENABLED is true, so a call while the source is already
     * off sends no delete and reports nothing. The flag is cleared only after the delete succeeds;
     * on failure it stays true and onDisconnectFailed gets the error.
     */
    public final void disablePhoneContacts() {
        if (preferences.getBoolean("PHONE_CONTACTS_ENABLED", false)) {
            contactsViewModel.deleteContactType(ContactType.LOCAL).observe(activity, (it) -> {
                if(it instanceof Result.Loading) {
                    return;
                }

                if(it instanceof Result.Success) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("PHONE_CONTACTS_ENABLED", false);
                    editor.apply();

                    if(callback != null) {
                        callback.onDisconnected(ContactType.LOCAL);
                    }
                }
                else if(it instanceof Result.Failure) {
                    if(callback != null) {
                        callback.onDisconnectFailed(ContactType.LOCAL, ((Result.Failure)it).getError());
                    }
                }
            });
        }
    }

    /**
     * May be null; every report checks it first.
     */
    private final ContactsCallback callback;

    /**
     * Runs requestContactTokens on the given handler. The granted branch of the permission
     * callback uses it.
     */
    private static void runContactTokenRequest(LocalContactsHandler handler) {
        handler.requestContactTokens();
    }

    public static final class LocalContactsCompanion {
        public LocalContactsCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private LocalContactsCompanion() {

        }
    }
}
