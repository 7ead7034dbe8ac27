/*
 * A dialog fragment that shows Google, Outlook and phone contact rows, lets the user link or
 * unlink each source, and keeps the rows in step with stored and server state. onCreateView
 * inflates the binding and calls setupViews, which loads the default SharedPreferences and wires
 * the rows. It then builds a ContactsController that is given the view model and this fragment as
 * its callback, and registers for preference changes. onViewCreated then calls
 * refreshContactStates, which fills the phone and Google rows from preferences and fetches tokens
 * for the Outlook row. Row taps go to onSwitchClicked, which delegates to the controller; results
 * come back through onConnected, onConnectFailed, onDisconnected and onDisconnectFailed.
 * viewModelFactory must be injected before the view model is first read.
 */
package app.settings.contacts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.resource.Result;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.contacts.ContactToken;
import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.zalvetra.zenvirel.view.settings.customViews.SettingsSwitchView;
import com.zalvetra.zenvirel.view.settings.main.SettingsMainFragment;

import app.analytics.AnalyticsTracker;
import app.bindings.ContactsIntegrationFragmentBinding;
import advancedsettings.DialogHelper;
import app.ui.InjectableDialogFragment;
import app.util.ZenviRelUtils;
import app.util.SnackbarUtils;
import app.util.ViewExtensionsKt;
import app.viewmodel.ContactsViewModel;
import app.base.ViewModelFactory;

import contacts2.ContactsActions;
import contacts2.ContactsController;
import contacts2.ContactsCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint("ValidFragment")
public final class ContactsIntegrationFragment extends InjectableDialogFragment
        implements ContactsCallback,
                   SettingsSwitchView.SwitchToggleListener,
                   SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Public so ViewModelFactoryInjector can set it. It must be set before getViewModel first
     * runs, or getViewModelFactory throws.
     */
    public ViewModelFactory viewModelFactory;

    // The view model is created on first use from the injected factory.
    private final kotlin.Lazy viewModel$delegate = kotlin.LazyKt.lazy(() -> (ContactsViewModel) ViewModelProviders.of(
            ContactsIntegrationFragment.this,
            ContactsIntegrationFragment.this.getViewModelFactory()
    ).get(ContactsViewModel.class));

    /**
     * Read from the "mixpannel_path" argument. When it is null, every analytics call in this class
     * is skipped.
     */
    private String mixpanelPath;
    /**
     * Created in onCreateView and again on demand in showProgressDialog. It is shown on a Loading
     * token state and dismissed on Success or Failure.
     */
    private ProgressDialog progressDialog;
    /**
     * Set in setupViews. It holds PHONE_CONTACTS_ENABLED, GOOGLE_CONTACTS_REFRESH_TOKEN and
     * GOOGLE_CONTACTS_OWNER_EMAIL. Until it is set, each guarded read throws an
     * uninitialized-property exception.
     */
    private SharedPreferences sharedPreferences;
    private Toolbar toolbar;
    /**
     * Assigned in onCreateView. Most methods use it without a null check, so they must run only
     * after the view is inflated.
     */
    private ContactsIntegrationFragmentBinding binding;
    /**
     * Receives every link, unlink, sync and permission action started here. Set in onCreateView,
     * after setupViews.
     */
    private ContactsActions contactsManager;

    /**
     * Holds no members. The synthetic constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {}
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion companion = new Companion(null);

    public ContactsIntegrationFragment() {
        super();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            ProgressDialog dialog = progressDialog;
            if (dialog.isShowing()) {
                ProgressDialog dialog2 = progressDialog;
                dialog2.dismiss();
            }
        }
    }

    /**
     * Sizes the dialog window to 75% of the display width, with wrap-content height, centered.
     */
    private void resizeDialog() {
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        Point size = new Point();
        Display display = window != null && window.getWindowManager() != null
            ? window.getWindowManager().getDefaultDisplay()
            : null;
        // If no display can be reached, size stays at 0 by 0 and the computed width becomes 0.
        if (display != null) {
            display.getSize(size);
        }
        int width = size.x;
        // Example: a display 1080 pixels wide gives (int)(1080 * 0.75) = 810.
        int dialogWidth = (int) ((double) width * 0.75d);
        // There is no window to size when the fragment has no dialog.
        if (window == null) return;
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    private void setupViews(final View view) {
        // Must be loaded before refreshGoogleLabel below, which reads it when the Google linked
        // icon is visible.
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The Google row uses a plain click listener that forwards the tapped view to
        // onSwitchClicked, where its google_layout id picks the Google branch.
        binding.contactView.googleLayout.setOnClickListener(it -> onGoogleRowClicked(this, it));

        SettingsSwitchView checkableSettings = binding.contactView.outlookLayout;
        // The Outlook and phone rows register this fragment as their SettingsSwitchView listener.
        checkableSettings.setOnItemClickListener(this);

        SettingsSwitchView phoneCheckableSettings = binding.contactView.phoneLayout;
        phoneCheckableSettings.setOnItemClickListener(this);

        refreshGoogleLabel();
        // The subtitles start blank; refreshContactStates and the connect callbacks fill them in
        // later.
        binding.contactView.outlookLayout.setSubtitle("");
        binding.contactView.phoneLayout.setSubtitle("");

        View toolbarView = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "view.findViewById(R.id.toolbar)");
        toolbar = (Toolbar) toolbarView;

        // When the parent is SettingsMainFragment the toolbar is hidden. Otherwise it shows a
        // title and a back arrow that calls navigateBack.
        boolean fromSettings = getParentFragment() != null && getParentFragment() instanceof SettingsMainFragment;
        if (!fromSettings) {
            toolbar.setTitle(getString(R.string.contacts_integration));
            toolbar.setNavigationIcon(ZenviRelUtils.getBackArrowIcon(getActivity()));
            toolbar.setNavigationOnClickListener(it -> onNavigationClicked(this, it));
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    private static final void onGoogleRowClicked(ContactsIntegrationFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        fragment.onSwitchClicked(it);
    }

    private static final void onNavigationClicked(ContactsIntegrationFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        fragment.navigateBack();
    }

    /**
     * Fills all three rows. Phone and Google state come from preferences at once; Outlook state
     * arrives later from the token fetch.
     */
    private void refreshContactStates() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
            sharedPreferences = null;
        }
        boolean checked = sharedPreferences.getBoolean("PHONE_CONTACTS_ENABLED", false);
        SettingsSwitchView phoneContactView = binding.contactView.phoneLayout;
        boolean phoneEnabled = checked;
        // The phone row is checked only if the preference is true and the controller reports the
        // contacts permission as held. With the preference on but the permission revoked, the row
        // shows unchecked.
        if (phoneEnabled) {
            ContactsActions contactsActions = contactsManager;
            if (contactsActions == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contactsManager");
                contactsActions = null;
            }
            phoneEnabled = contactsActions.hasPhoneContactsPermission();
        }
        phoneContactView.setChecked(phoneEnabled);

        SettingsSwitchView contactView = binding.contactView.phoneLayout;
        String summary = binding.contactView.phoneLayout.isChecked()
            ? getString(R.string.contacts_settings_summary_linked_state)
            : "";
        Intrinsics.checkNotNullExpressionValue(summary, "if (binding.contactView.\u2026ary_linked_state) else \"\"");
        contactView.setSubtitle(summary);

        // A missing or empty refresh token counts as not linked and hides the Google linked icon.
        String refreshToken = sharedPreferences.getString("GOOGLE_CONTACTS_REFRESH_TOKEN", "");
        if (refreshToken == null) refreshToken = "";
        AppCompatImageView profileView = binding.contactView.ivGoogleLinked;
        Intrinsics.checkNotNullExpressionValue(profileView, "binding.contactView.ivGoogleLinked");
        ViewExtensionsKt.setVisible(profileView, refreshToken.length() > 0);

        // Must come after the icon's visibility is set, because refreshGoogleLabel branches on
        // that visibility.
        refreshGoogleLabel();
        // The observer is tied to this fragment's lifecycle. fetchContactToken is called after
        // observing so the Loading, Success and Failure states reach onTokenDetailsState.
        getViewModel().getTokenDetailsState().observe(this, state -> onTokenDetailsState(this, (Result) state));
        getViewModel().fetchContactToken();
    }

    /**
     * Handles the token fetch state. Loading shows the progress dialog; Failure only dismisses it
     * and leaves the rows unchanged.
     */
    private static final void onTokenDetailsState(ContactsIntegrationFragment fragment, Result state) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        if (state instanceof Result.Loading) {
            fragment.showProgressDialog();
            return;
        }

        if (state instanceof Result.Success) {
            fragment.dismissProgressDialog();
            ContactsIntegrationFragmentBinding binding = fragment.binding;
            ContactsIntegrationFragmentBinding contactBinding = null;
            // Only the Outlook link state is taken from the server's token list.
            for (ContactToken contact : ((ContactTokenDetails) ((Result.Success) state).getData()).getTokens()) {
                // Only OUTLOOK tokens are used. If several are present, each overwrites the row,
                // so the last one wins.
                if (contact.getType() == ContactType.OUTLOOK) {
                    // An empty token string means the Outlook account is not linked.
                    boolean isLinked = contact.getToken().length() > 0;
                    binding.contactView.outlookLayout.setChecked(isLinked);
                    SettingsSwitchView contactView = binding.contactView.outlookLayout;
                    ContactsIntegrationFragmentBinding contactBinding1 = fragment.binding;
                    if (contactBinding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        contactBinding = contactBinding1;
                    }
                    // The subtitle follows the checked state set just above: it is the email when
                    // linked, and blank when not.
                    String summary = contactBinding.contactView.outlookLayout.isChecked()
                        ? fragment.formatLinkedSummary(contact.getEmail())
                        : "";
                    contactView.setSubtitle(summary);
                }
            }
            return;
        }

        if (state instanceof Result.Failure) {
            fragment.dismissProgressDialog();
        }
    }

    /**
     * Sets the Google row label. When linked, it is the stored owner email, falling back to the
     * sign-in text if the key is absent. When not linked, it is always the sign-in text. With no
     * activity attached the fallback is null.
     */
    private void refreshGoogleLabel() {
        AppCompatImageView profileView = binding.contactView.ivGoogleLinked;
        Intrinsics.checkNotNullExpressionValue(profileView, "binding.contactView.ivGoogleLinked");
        String primaryText;

        if (ViewExtensionsKt.isVisible(profileView)) {
            SharedPreferences sharedPreferences = this.sharedPreferences;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
                sharedPreferences = null;
            }
            Context activity = getActivity();
            primaryText = sharedPreferences.getString(
                "GOOGLE_CONTACTS_OWNER_EMAIL",
                activity != null
                    ? activity.getString(R.string.sign_in_with_google)
                    : null
            );
        } else {
            Context activity = getActivity();
            primaryText = activity != null
                ? activity.getString(R.string.sign_in_with_google)
                : null;
        }

        binding.contactView.tvGoogleContacts.setText(primaryText);
    }

    /**
     * Asks for confirmation before unlinking Google. The numeric and null arguments to
     * showDialogWithDefaults are passed as they stand.
     */
    private void confirmGoogleUnlink() {
        DialogHelper dialogHelper = DialogHelper.instance;
        FragmentActivity activity = requireActivity();

        String title = getString(R.string.unlink_google_contacts_title);
        String description = getString(R.string.unlink_google_contacts_subtitle);
        String primaryText = getString(R.string.unlink);

        final ContactsIntegrationFragment outer = this;

        kotlin.jvm.functions.Function0 unlink = () -> {
            SharedPreferences prefs = outer.sharedPreferences;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
                prefs = null;
            }
            // Only the refresh token is removed; the owner email stays stored. onDisconnected then
            // hides the icon, so the label goes back to the sign-in text.
            prefs.edit().remove("GOOGLE_CONTACTS_REFRESH_TOKEN").apply();
            outer.onDisconnected(ContactType.GOOGLE);
            return kotlin.Unit.INSTANCE;
        };

        String negativeText = getString(R.string.cancel);

        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.unlink_google_contacts_title)");
        Intrinsics.checkNotNullExpressionValue(description, "getString(R.string.unlin\u2026google_contacts_subtitle)");
        Intrinsics.checkNotNullExpressionValue(primaryText, "getString(R.string.unlink)");
        Intrinsics.checkNotNullExpressionValue(negativeText, "getString(R.string.cancel)");

        DialogHelper.showDialogWithDefaults(
            activity,
            title,
            description,
            true,
            0,
            primaryText,
            unlink,
            true,
            negativeText,
            null,
            528,
            null
        );
    }

    /**
     * Reuses one dialog, creating it only if missing. The isShowing check stops repeated Loading
     * states from calling show again.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.fetching_detail));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * With no arguments, mixpanelPath stays null and analytics are skipped.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mixpanelPath = arguments.getString("mixpannel_path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Order matters here. The binding must exist before setupViews. setupViews loads
        // sharedPreferences, which is then used to register the listener. Building the controller
        // calls getViewModel, which needs viewModelFactory already injected.
        binding = ContactsIntegrationFragmentBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        LinearLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");

        Context activity = getActivity();
        progressDialog = new ProgressDialog(activity);

        ZenviRelUtils.setPrimaryStatusBar(getActivity());
        setupViews(root);
        readArguments();

        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        contactsManager = new ContactsController(requireActivity, getViewModel(), this);

        SharedPreferences preferences = this.sharedPreferences;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
            preferences = null;
        }
        // Paired with the unregister in onDestroyView. Changes to the owner email then refresh the
        // Google label while the view exists.
        preferences.registerOnSharedPreferenceChangeListener(this);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resizes on each resume, when the dialog's window is available.
        resizeDialog();
    }

    @Override
    public void onDestroyView() {
        SharedPreferences preferences = this.sharedPreferences;
        // The null check lets teardown proceed when onCreateView never reached setupViews.
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Only the owner email key matters. For example, a newly stored email after Google auth
        // updates the label live.
        if (Intrinsics.areEqual(str, "GOOGLE_CONTACTS_OWNER_EMAIL")) {
            refreshGoogleLabel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        // Neither a touch outside nor the back key cancels the dialog. The toolbar arrow, which
        // calls navigateBack, is the exit when the toolbar is shown.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setCancelable(false);
        }

        // Runs here because the binding, preferences and controller were all set up in
        // onCreateView.
        refreshContactStates();
    }

    public ViewModelFactory getViewModelFactory() {
        ViewModelFactory factory = this.viewModelFactory;
        if (factory != null) {
            return factory;
        }
        // Throws when the injector never ran, so the null return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        return null;
    }

    private ContactsViewModel getViewModel() {
        return (ContactsViewModel) this.viewModel$delegate.getValue();
    }

    private String formatLinkedSummary(CharSequence email) {
        return (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches())
            ? String.valueOf(email)
            : getString(R.string.contacts_settings_summary_linked_state);
    }

    /**
     * Routes an auth result intent to the controller by provider. For LOCAL and any other type,
     * nothing is done.
     */
    public void dispatchContactIntent(ContactType contactType, Intent intent) {
        Intrinsics.checkNotNullParameter(contactType, "type");

        ContactsActions contactsActions = null;
        if (contactType == ContactType.GOOGLE) {
            ContactsActions contactsActions2 = contactsManager;
            if (contactsActions2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contactsManager");
            } else {
                contactsActions = contactsActions2;
            }
            contactsActions.handleGoogleAuthResult(intent);
            return;
        }

        if (contactType == ContactType.OUTLOOK) {
            ContactsActions contactsActions3 = contactsManager;
            if (contactsActions3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contactsManager");
            } else {
                contactsActions = contactsActions3;
            }
            contactsActions.handleOutlookAuthResult(intent);
        }
    }

    @Override
    public void onDisconnectFailed(ContactType contactType, ErrorResponse errorResponse) {
        Intrinsics.checkNotNullParameter(contactType, "type");
        ZenviRelUtils.observeContactTokens(getActivity(), getActivity(), getViewModel());
    }

    /**
     * Forwards permission grant results to the controller, which handles the phone contacts
     * permission request.
     */
    public void onPermissionResult(int[] iArr) {
        Intrinsics.checkNotNullParameter(iArr, "grantResults");
        ContactsActions contactsActions = contactsManager;
        if (contactsActions == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactsManager");
            contactsActions = null;
        }
        contactsActions.onPermissionResult(iArr);
    }

    @Override
    public void onSwitchClicked(View view) {
        // A null view gives a null id, and no branch runs.
        Integer viewId = view != null ? view.getId() : null;

        if (viewId != null && viewId == R.id.google_layout) {
            AppCompatImageView profileView = binding.contactView.ivGoogleLinked;
            Intrinsics.checkNotNullExpressionValue(profileView, "binding.contactView.ivGoogleLinked");
            // For Google, the linked state is the icon's visibility, not a switch. When visible,
            // the tap asks to unlink; otherwise it starts auth and logs the tap.
            if (ViewExtensionsKt.isVisible(profileView)) {
                confirmGoogleUnlink();
            } else {
                ContactsActions contactsActions = contactsManager;
                if (contactsActions == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contactsManager");
                    contactsActions = null;
                }
                contactsActions.startGoogleAuth();

                String path = mixpanelPath;
                if (path != null) {
                    AnalyticsTracker.instance.trackContactsImportTapped(
                        getActivity(),
                        "google",
                        path
                    );
                }
            }
        } else if (viewId != null && viewId == R.id.outlook_layout) {
            // If the row reads checked, Outlook contacts are synced; otherwise Outlook auth starts
            // and the tap is logged.
            if (binding.contactView.outlookLayout.isChecked()) {
                ContactsActions contactsActions = contactsManager;
                if (contactsActions == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contactsManager");
                    contactsActions = null;
                }
                contactsActions.syncOutlookContacts();
            } else {
                ContactsActions contactsActions = contactsManager;
                if (contactsActions == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contactsManager");
                    contactsActions = null;
                }
                contactsActions.startOutlookAuth();

                String path = mixpanelPath;
                if (path != null) {
                    AnalyticsTracker.instance.trackContactsImportTapped(
                        getActivity(),
                        "outlook",
                        path
                    );
                }
            }
        } else if (viewId != null && viewId == R.id.phone_layout) {
            // If the row reads checked, phone contacts are enabled; otherwise the permission is
            // requested and the tap is logged.
            if (binding.contactView.phoneLayout.isChecked()) {
                ContactsActions contactsActions = contactsManager;
                if (contactsActions == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contactsManager");
                    contactsActions = null;
                }
                contactsActions.enablePhoneContacts();
            } else {
                ContactsActions contactsActions = contactsManager;
                if (contactsActions == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contactsManager");
                    contactsActions = null;
                }
                contactsActions.requestPhoneContactsPermission();

                String path = mixpanelPath;
                if (path != null) {
                    AnalyticsTracker.instance.trackContactsImportTapped(
                        getActivity(),
                        "phone",
                        path
                    );
                }
            }
        }
    }

    /**
     * Does nothing when the fragment is detached from its activity.
     */
    public void navigateBack() {
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onConnected(ContactType contactType) {
        Intrinsics.checkNotNullParameter(contactType, "type");

        String provider = "";
        // The switch has no default branch. A type outside these three leaves provider as "" and
        // changes no row.
        switch (contactType) {
            case GOOGLE:
                AppCompatImageView profileView = binding.contactView.ivGoogleLinked;
                Intrinsics.checkNotNullExpressionValue(profileView, "binding.contactView.ivGoogleLinked");
                ViewExtensionsKt.setVisible(profileView, true);
                // Called after the icon is made visible, so the label switches to the stored owner
                // email.
                refreshGoogleLabel();
                provider = "google";
                break;

            case OUTLOOK:
                binding.contactView.outlookLayout.setChecked(true);
                SettingsSwitchView outlookView = binding.contactView.outlookLayout;
                String linked = getString(R.string.contacts_settings_summary_linked_state);
                Intrinsics.checkNotNullExpressionValue(linked, "getString(R.string.conta\u2026ngs_summary_linked_state)");
                outlookView.setSubtitle(linked);
                provider = "outlook";
                break;

            case LOCAL:
                binding.contactView.phoneLayout.setChecked(true);
                SettingsSwitchView phoneView = binding.contactView.phoneLayout;
                String phoneLinked = getString(R.string.contacts_settings_summary_linked_state);
                Intrinsics.checkNotNullExpressionValue(phoneLinked, "getString(R.string.conta\u2026ngs_summary_linked_state)");
                phoneView.setSubtitle(phoneLinked);
                provider = "phone";
                break;
        }

        View root = getView();
        if (root != null) {
            SnackbarUtils.showSnackbar(root, R.string.contacts_success_msg, 0);
        }

        ZenviRelUtils.observeContactTokens(getActivity(), getActivity(), getViewModel());

        String path = mixpanelPath;
        if (path != null) {
            AnalyticsTracker.instance.trackContactsIntegrationSucceeded(
                getActivity(),
                provider,
                path
            );
        }
    }

    @Override
    public void onConnectFailed(ContactType contactType, ErrorResponse errorResponse) {
        Intrinsics.checkNotNullParameter(contactType, "type");

        String provider;
        switch (contactType) {
            case GOOGLE: provider = "google"; break;
            case OUTLOOK: provider = "outlook"; break;
            case LOCAL: provider = "phone"; break;
            default: throw new kotlin.NoWhenBranchMatchedException();
        }

        ZenviRelUtils.observeContactTokens(getActivity(), getActivity(), getViewModel());

        String path = mixpanelPath;
        if (path != null) {
            AnalyticsTracker.instance.trackContactsIntegrationFailed(
                getActivity(),
                provider,
                path
            );
        }
    }

    @Override
    public void onDisconnected(ContactType contactType) {
        Intrinsics.checkNotNullParameter(contactType, "type");

        switch (contactType) {
            case GOOGLE:
                AppCompatImageView profileView = binding.contactView.ivGoogleLinked;
                Intrinsics.checkNotNullExpressionValue(profileView, "binding.contactView.ivGoogleLinked");
                ViewExtensionsKt.setVisible(profileView, false);
                refreshGoogleLabel();
                break;

            case OUTLOOK:
                binding.contactView.outlookLayout.setChecked(false);
                binding.contactView.outlookLayout.setSubtitle("");
                break;

            case LOCAL:
                binding.contactView.phoneLayout.setChecked(false);
                binding.contactView.phoneLayout.setSubtitle("");
                break;
        }

        ZenviRelUtils.observeContactTokens(getActivity(), getActivity(), getViewModel());
    }
}
