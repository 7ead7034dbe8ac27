/*
 * Shows the pre-login onboarding screen: a swipeable walkthrough that advances by itself, sign-up,
 * social and SSO buttons, and a log-in prompt, each of which hands off to the host activity
 * through ActionListener and records an analytics tap. onViewCreated wires everything once the
 * layout exists, and setupOnboardingPager starts a repeating timer that moves the pager forward on
 * the main thread. The pager field and the timer are shared between setup, the timer callback and
 * onDestroyView, which must release both when the view goes away. The host activity has to
 * implement ActionListener, since every button handler casts getActivity() to it.
 */
package app.auth.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.AnalyticsTracker;
import app.text.MovementMethods;
import app.ui.AppConfig;
import app.util.ViewExtensionsKt;

import com.zalvetra.zenvirel.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.Observable;
import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Entry point for pre-auth onboarding flow.
 *
 * <p>Displays onboarding content and action buttons that navigate to authentication flows.</p>
 *
 * <h3>Navigation Responsibilities:</h3>
 * <ul>
 *   <li>Navigate to login with credentials</li>
 *   <li>Navigate to signup flow</li>
 *   <li>Trigger Google, Microsoft and SSO authentication</li>
 *   <li>Display developer options (adhoc builds only)</li>
 * </ul>
 *
 * <h3>ActionListener Interface Methods:</h3>
 * <ul>
 *   <li>{@code onPrimaryAction()} – Sign Up button</li>
 *   <li>{@code onMessage(String)} – Email login and social login (Google, Microsoft)</li>
 *   <li>{@code onSecondaryAction()} – SSO button</li>
 * </ul>
 */
public final class OnboardingFragment extends Fragment {

    /**
     * Set in setupOnboardingPager. It is read by the auto-advance timer and by onDestroyView, which
     * unregisters the page callback from it.
     */
    @Nullable
    private ViewPager2 pager;

    /**
     * The auto-advance subscription. It runs until onDestroyView disposes it.
     */
    @Nullable
    private Disposable slideTimer;

    /**
     * Reports each page the user lands on, whether by swiping or by the timer, so an automatic
     * advance is counted as a step view too.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            AnalyticsTracker.INSTANCE.trackWalkthroughStepViewed(getActivity(), position);
        }
    };

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding, container, false);
    }

    /**
     * Stops the timer and detaches the page callback with the view, so that a view made again on
     * return from the back stack runs only its own timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (slideTimer != null) {
            slideTimer.dispose();
        }
        if (pager != null) {
            pager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

    /**
     * Each handler is a static method that takes the fragment explicitly, so the lambdas only
     * forward the click.
     */
    private void bindClickListeners(@NonNull View view) {
        view.findViewById(R.id.tv_sign_up).setOnClickListener(v -> onSignUpClick(OnboardingFragment.this, v));
        view.findViewById(R.id.login_google).setOnClickListener(v -> onGoogleClick(OnboardingFragment.this, v));
        view.findViewById(R.id.login_microsoft).setOnClickListener(v -> onMicrosoftClick(OnboardingFragment.this, v));
        view.findViewById(R.id.login_with_sso).setOnClickListener(v -> onSsoClick(OnboardingFragment.this, v));
    }

    /**
     * The cast throws if the host does not implement ActionListener; the null check only covers a
     * fragment that is no longer attached. Analytics is recorded even when no activity receives
     * the action.
     */
    private static final void onSignUpClick(OnboardingFragment fragment, View view) {
        ActionListener actionListener = (ActionListener) fragment.getActivity();
        if (actionListener != null) {
            actionListener.onPrimaryAction();
        }
        AnalyticsTracker.INSTANCE.trackOnboardingCtaTapped(fragment.getActivity(), "signup");
    }

    /**
     * Google sign-in is routed through onMessage with the configured connection name, and the host
     * decides which flow to start from that value.
     */
    private static final void onGoogleClick(OnboardingFragment fragment, View view) {
        ActionListener actionListener = (ActionListener) fragment.getActivity();
        if (actionListener != null) {
            actionListener.onMessage(AppConfig.Companion.getConfig().getAuthConnection());
        }
        AnalyticsTracker.INSTANCE.trackOnboardingCtaTapped(fragment.getActivity(), "google");
    }

    /**
     * Same path as Google but with the Microsoft connection name from the app config.
     */
    private static final void onMicrosoftClick(OnboardingFragment fragment, View view) {
        ActionListener actionListener = (ActionListener) fragment.getActivity();
        if (actionListener != null) {
            actionListener.onMessage(AppConfig.Companion.getConfig().getMicrosoftConnection());
        }
        AnalyticsTracker.INSTANCE.trackOnboardingCtaTapped(fragment.getActivity(), "microsoft");
    }

    private static final void onSsoClick(OnboardingFragment fragment, View view) {
        ActionListener actionListener = (ActionListener) fragment.getActivity();
        if (actionListener != null) {
            actionListener.onSecondaryAction();
        }
        AnalyticsTracker.INSTANCE.trackOnboardingCtaTapped(fragment.getActivity(), "sso");
    }

    /**
     * Only when the check passes is the icon made visible and given a click handler; otherwise it
     * keeps its layout visibility and ignores taps.
     */
    private void setupDeveloperOptions(View view) {
        // Shown only in adhoc builds
        if ("prod".equals("adhoc")) {
            AppCompatImageView ivDeveloperOptions = view.findViewById(R.id.iv_developer_options);
            ViewExtensionsKt.show(ivDeveloperOptions);
            ivDeveloperOptions.setOnClickListener(v -> onDeveloperOptionsClick(OnboardingFragment.this, v));
        }
    }

    /**
     * The settings screen is looked up by class name at run time, so a build without that class
     * only prints the stack trace instead of failing to compile or crashing.
     */
    private static final void onDeveloperOptionsClick(OnboardingFragment fragment, View view) {
        try {
            fragment.startActivity(new Intent(fragment.getActivity(), Class.forName("com.zalvetra.zenvirel.DeveloperOptionsActivity")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * findViewById may return null, hence the repeated checks; the timer is started regardless,
     * and advancePage2 checks the pager again on every tick.
     */
    private void setupOnboardingPager(View view) {
        pager = view.findViewById(R.id.onboarding_view_pager);
        TabLayout tabIndicator = view.findViewById(R.id.onboarding_tab_indicator);
        if (pager != null) {
            pager.setAdapter(new OnboardingAdapter());
        }
        if (pager != null) {
            // Tabs only serve as page indicators and need no configuration
            (new TabLayoutMediator(tabIndicator, pager, (tab, position) -> { })).attach();
        }
        if (pager != null) {
            pager.registerOnPageChangeCallback(pageChangeCallback);
        }
        // The first tick fires after 3.5 seconds and then every 3.5 seconds. Ticks are produced
        // off the main thread, and observeOn moves them to the main thread because the pager may
        // only be changed there. The tick count itself is ignored.
        slideTimer = Observable.interval(3500L, 3500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> advancePage2(OnboardingFragment.this, (Long) v));
    }

    // Cycles through the three walkthrough pages
    private static final void advancePage2(OnboardingFragment fragment, Long tick) {
        // Page index 2 wraps to 0, otherwise the index goes up by one: 0 to 1, 1 to 2, 2 to 0.
        // Passing true animates the change.
        if (fragment.pager != null) {
            fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() == 2 ? 0 : fragment.pager.getCurrentItem() + 1, true);
        }

    }

    /**
     * The colored span starts at the end of the prefix, so it covers the joining space as well as
     * the log-in text. For example, with a 16-character prefix and a 6-character button label, the
     * full text is 23 characters and indices 16 to 23 are colored.
     */
    private void setupLoginPrompt(View view) {
        TextView tvAlreadyUseSignEasy = view.findViewById(R.id.tv_already_use_signeasy);
        String loginStr = getString(R.string.title_have_an_account);
        String loginBtnText = getString(R.string.title_log_in);
        String fullText = loginStr + " " + loginBtnText;
        SpannableStringBuilder textSpan = new SpannableStringBuilder(fullText);
        textSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tvAlreadyUseSignEasy.getContext(), R.color.deep_sky_blue)), loginStr.length(), fullText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The listener is on the whole TextView, so tapping anywhere in the prompt, not just the
        // colored part, triggers log-in.
        tvAlreadyUseSignEasy.setOnClickListener(v -> onLoginClick(OnboardingFragment.this, v));
        tvAlreadyUseSignEasy.setText(textSpan, TextView.BufferType.SPANNABLE);
        tvAlreadyUseSignEasy.setMovementMethod(MovementMethods.INSTANCE.getMovementMethod());
    }

    /**
     * Log-in goes through onMessage with the configured value, the same callback the social
     * buttons use, and is tracked as a "login" tap.
     */
    private static final void onLoginClick(OnboardingFragment fragment, View view) {
        ActionListener actionListener = (ActionListener) fragment.getActivity();
        if (actionListener != null) {
            actionListener.onMessage(AppConfig.Companion.getConfig().getDatabaseName());
        }
        AnalyticsTracker.INSTANCE.trackOnboardingCtaTapped(fragment.getActivity(), "login");
    }

    /**
     * Setup runs here because every step looks up child views of the inflated layout. The
     * walkthrough-viewed event fires on each view creation, including a return from the back
     * stack.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupDeveloperOptions(view);
        setupLoginPrompt(view);
        setupOnboardingPager(view);
        bindClickListeners(view);
        AnalyticsTracker.INSTANCE.trackWalkthroughViewed(getContext());
    }

    /**
     * Static-style factory held in a single public instance; newInstance returns a fresh fragment
     * with no arguments.
     */
    public static final class Companion {
        @NonNull
        public final OnboardingFragment newInstance() {
            return new OnboardingFragment();
        }

        private Companion() {
        }

    }

    public static final Companion companion = new Companion();
}
