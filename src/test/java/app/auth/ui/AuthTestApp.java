package app.auth.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.google.gson.Gson;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import app.base.ViewModelFactory;
import app.config2.AppConfigUseCase;
import app.prefs.SecurePreferences;
import app.purchase.scheduler.SchedulerTransformer;
import app.viewmodel.EmailVerificationViewModel;
import config.viewmodel.ConfigViewModel;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import session.SessionHelper;
import user.interactor.UserInteractor;

/**
 * The application for the sign-in screen tests: it serves dagger-android injection the way the
 * app's component will, through the app's own member injectors (LoginRegisterActivityInjector,
 * BaseFragmentInjector, AuthFieldInjector); the user API is the test's FakeUserApi. No Auth0
 * client or credentials manager is served here, so these tests cover the screens' rules up to the
 * host's Auth0 calls; Auth0LoginTestApp serves them (the sign-in through the local backend).
 */
public class AuthTestApp extends ZenviRelApplication implements HasAndroidInjector {

    public final FakeUserApi userApi = new FakeUserApi();
    /** Null unless a test sets it (the e-mail code tests, which need the encrypted store). */
    public SecurePreferences securePreferences;
    private EmailVerificationViewModel emailViewModel;

    public SharedPreferences prefs() {
        return getSharedPreferences("auth_test", Context.MODE_PRIVATE);
    }

    public EmailVerificationViewModel emailViewModel() {
        if (emailViewModel == null) {
            emailViewModel = new EmailVerificationViewModel(new UserInteractor(userApi, immediate()), new Gson());
        }
        return emailViewModel;
    }

    static SchedulerTransformer.Builder immediate() {
        return new SchedulerTransformer.Builder(Schedulers.trampoline(), Schedulers.trampoline()) {
        };
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return instance -> {
            Auth0 auth0 = null;
            BaseCredentialsManager credentials = null;
            if (instance instanceof LoginRegisterActivity) {
                LoginRegisterActivity activity = (LoginRegisterActivity) instance;
                LoginRegisterActivityInjector.setAuth0(activity, auth0);
                LoginRegisterActivityInjector.setCredentialsManager(activity, credentials);
                LoginRegisterActivityInjector.setEncryptedPreferenceManager(activity, securePreferences);
                LoginRegisterActivityInjector.setSessionHelper(activity, new SessionHelper());
                LoginRegisterActivityInjector.setPreferences(activity, prefs());
                LoginRegisterActivityInjector.setViewModel(activity, emailViewModel());
                LoginRegisterActivityInjector.setSharedViewModel(activity, configViewModel());
            } else if (instance instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) instance;
                BaseFragmentInjector.setPreferences(fragment, prefs());
                BaseFragmentInjector.setEncryptedPreferenceManager(fragment, securePreferences);
                BaseFragmentInjector.setViewModel(fragment, emailViewModel());
                Map<Class<? extends ViewModel>, Provider<ViewModel>> models = new HashMap<>();
                models.put(ConfigViewModel.class, this::configViewModel);
                BaseFragmentInjector.setViewModelFactory(fragment, new ViewModelFactory(models));
            } else if (instance instanceof VerifyEmailFragment) {
                VerifyEmailFragment fragment = (VerifyEmailFragment) instance;
                AuthFieldInjector.setAuth0(fragment, auth0);
                AuthFieldInjector.setCredentialsManager(fragment, credentials);
                AuthFieldInjector.setEncryptedPreferenceManager(fragment, securePreferences);
                AuthFieldInjector.setPreferences(fragment, prefs());
                AuthFieldInjector.setViewModel(fragment, emailViewModel());
            } else {
                throw new IllegalArgumentException("No injector for " + instance.getClass());
            }
        };
    }

    private ConfigViewModel configViewModel() {
        // No remote config in these tests: the config stream ends without an item.
        return new ConfigViewModel(new AppConfigUseCase(Observable::empty, immediate()));
    }
}
