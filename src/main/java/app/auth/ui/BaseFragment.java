/*
 * Shared base for fragments that holds injected preferences, an email verification view model and
 * a view model factory, and offers toolbar, terms-text and double-click helpers. The factory feeds
 * a lazily built ConfigViewModel, and observeServiceDowntime turns that model's config stream into
 * stored preference values and a local broadcast. The getters for the view model and the factory
 * throw until the matching field is set, so injection has to happen before they or the lazy config
 * model are first used.
 */
package app.auth.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.ViewModelProviders;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.firebase_db.AbandonedPurchaseConfigUtil;
import com.zalvetra.zenvirel.firebase_db.EngageWithChurnedUsersConfigUtil;
import com.google.android.material.appbar.MaterialToolbar;

import config.viewmodel.ConfigViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.UninitializedPropertyAccessException;

import app.base.ViewModelFactory;
import app.prefs.SecurePreferences;
import app.ui.InjectableFragment;
import app.util.ZenviRelUtils;
import app.viewmodel.EmailVerificationViewModel;

public abstract class BaseFragment extends InjectableFragment {

    public static final Companion Companion = new Companion();
    public SharedPreferences preferences;
    public SecurePreferences encryptedPreferenceManager;
    public EmailVerificationViewModel viewModel;
    /**
     * Zero until setLastClickTime is called, so the first isClickTooFast check passes once the
     * device has been up for at least a second.
     */
    private long lastClickTime;
    public ViewModelFactory viewModelFactory;
    private static final int requestCode = 301;
    /**
     * Built on the first getValue, which calls getViewModelFactory, so the factory must be
     * injected before observeServiceDowntime runs or an UninitializedPropertyAccessException is
     * thrown.
     */
    private final Lazy<ConfigViewModel> sharedViewModel = LazyKt.lazy(() -> ViewModelProviders.of(this, getViewModelFactory()).get(ConfigViewModel.class));

    public BaseFragment() {
    }

    public void setupToolbar(View view) {
        MaterialToolbar toolbar = (MaterialToolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(ZenviRelUtils.getBackArrowIcon(toolbar.getContext()));
        // Hands the tap to the activity's back handling; getActivity() is null once the fragment
        // is detached, hence the check.
        toolbar.setNavigationOnClickListener(clicked -> {
            ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * True within one second of the time last stored by setLastClickTime: stored 5000 and now 5600
     * gives 600, under 1000, so the click counts as too fast. Callers record the time themselves.
     */
    protected final boolean isClickTooFast() {
        return SystemClock.elapsedRealtime() - this.lastClickTime < 1000L;
    }

    @Override
    public void onDestroy() {
        // Releases the injected view model; the viewers (BaseSignDocFragment) share this base
        // without one.
        super.onDestroy();
        // Reads the field rather than getViewModel(), which would throw when nothing was injected.
        if (this.viewModel != null) {
            this.viewModel.release();
        }
    }

    private final ConfigViewModel getSharedViewModel() {
        return this.sharedViewModel.getValue();
    }

    protected final void observeServiceDowntime() {
        // Broadcasts the downtime notice when the loaded config reports service downtime.
        this.getSharedViewModel().getConfigLiveData().observe(this, item -> {
            // The win-back nudges read their switch and gap from the preferences.
            SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(requireContext());
            EngageWithChurnedUsersConfigUtil.INSTANCE.saveEngageWithChurnedUsers(defaults, item.getEngageWithChurnedUsers());
            AbandonedPurchaseConfigUtil.INSTANCE.saveAbandonedPurchaseDetails(defaults, item.getAbandonedPurchase());
            // The request's expiry and its nudge, for the summaries and the pending lists.
            com.zalvetra.zenvirel.model.remote.config.RequestSignatureExpiryItem expiry = item.getRequestSignatureExpiry();
            // A disabled expiry writes nothing, so values saved from an earlier config stay in
            // place. The days are stored as a string and the nudge gap as a long, so readers must
            // use getString and getLong to match.
            if (expiry.getEnable()) {
                defaults.edit().putString("RS_EXPIRES_IN_DAYS", String.valueOf(expiry.getExpiresInDays()))
                        .putLong("NUDGE_DAYS_BEFORE_RS_EXPIRY", expiry.getNudgeUserBeforeDays()).apply();
            }
            if (item.getServiceDowntime().getEnable()) {
                String title = item.getServiceDowntime().getTitle();
                String subtitle = item.getServiceDowntime().getSubtitle();
                Intent intent = new Intent().setAction("BROADCAST_FILTER_SERVER_TIMEOUT");
                intent.putExtra("BROADCAST_FILTER_SERVER_TIMEOUT_SUBTITLE", subtitle);
                intent.putExtra("BROADCAST_FILTER_SERVER_TIMEOUT_TITLE", title);
                ZenviRelUtils.sendLocalBroadcast(getActivity(), intent);
            }
        });
        // The observer is attached first; every config emission after this fetch repeats the saves
        // and, when downtime is enabled, sends another broadcast.
        this.getSharedViewModel().fetchConfig();
    }

    /**
     * Behaves like a Kotlin lateinit property: it throws until BaseFragmentInjector.setViewModel
     * has run.
     */
    public final EmailVerificationViewModel getViewModel() {
        EmailVerificationViewModel current = this.viewModel;
        if (current == null) {
            throw new UninitializedPropertyAccessException("lateinit property viewModel has not been initialized");
        }

        return current;
    }

    public final ViewModelFactory getViewModelFactory() {
        ViewModelFactory current = this.viewModelFactory;
        if (current == null) {
            throw new UninitializedPropertyAccessException("lateinit property viewModelFactory has not been initialized");
        }

        return current;
    }

    public void setupTermsText(View view) {
        TextView textViewTerms = (TextView) view.findViewById(R.id.tv_terms_and_policy);
        String termsAndPolicyText = this.getString(R.string.terms_and_policy);
        // Mode 0 is the legacy HTML parsing mode; LinkMovementMethod makes the anchors in the
        // string tappable.
        textViewTerms.setText(HtmlCompat.fromHtml(termsAndPolicyText, 0));
        textViewTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    protected final void setLastClickTime(long time) {
        this.lastClickTime = time;
    }

    /**
     * Empty holder whose private constructor leaves the static Companion field as its only
     * instance.
     */
    public static final class Companion {
        private Companion () {
        }
    }
}
