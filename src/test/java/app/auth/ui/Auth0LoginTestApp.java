/*
 * Extends AuthTestApp's injector with an Auth0 account, a credentials manager and, for the sign-in
 * activity, a view model backed by the account API. The injector applies these after the base
 * injection, to the sign-in activity and the code screen. Each object is built on first use and
 * then kept, so the activity, the fragment and the tests all share the same instances.
 * credentialsManager calls auth0, and the view model calls credentialsManager, so any of them can
 * be asked for first.
 */
package app.auth.ui;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.storage.CredentialsManager;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;

import app.di.AuthModule;
import app.document.UserRepository;
import app.files.UserAccountRepository;
import app.network2.HeaderInterceptor;
import app.purchase.scheduler.SchedulerTransformer;
import app.viewmodel.EmailVerificationViewModel;
import dagger.android.AndroidInjector;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import user.interactor.UserInteractor;
import app.auth.header.HeaderSource;

/**
 * AuthTestApp, but the sign-in host gets what AuthModule builds for the app: the Auth0 account of
 * the app's settings (zenvirel.server, the local backend), and the account calls through the
 * backend with the header from the stored credentials. The credentials manager is Auth0's plain
 * one over the same account: the secure one needs an RSA key in the Android key store, which
 * Robolectric lacks.
 */
public class Auth0LoginTestApp extends AuthTestApp {

    /**
     * The Dagger module is used as a plain object, and its provide methods are called by hand.
     */
    private final AuthModule module = new AuthModule();
    private Auth0 auth0;
    private CredentialsManager credentialsManager;
    private EmailVerificationViewModel accountViewModel;

    public Auth0 auth0() {
        if (auth0 == null) {
            auth0 = module.provideAuth0(this);
        }
        return auth0;
    }

    public CredentialsManager credentialsManager() {
        if (credentialsManager == null) {
            // The manager and the screens share the one Auth0 account from auth0().
            credentialsManager = new CredentialsManager(new AuthenticationAPIClient(auth0()), new SharedPreferencesStorage(this));
        }
        return credentialsManager;
    }

    private EmailVerificationViewModel accountViewModel() {
        if (accountViewModel == null) {
            // The header source is built once and shared by the interceptor and the account
            // repository, so both read the same stored credentials.
            HeaderSource headers = module.provideRemoteAuthClient(credentialsManager(), this);
            HeaderInterceptor interceptor = module.provideSessionStore(headers, module.provideLocalAuthClient(credentialsManager(), this));
            Retrofit retrofit = module.provideRetrofit(module.getApiDomain(), module.provideDefaultFlag(), interceptor);
            UserAccountRepository account = new UserAccountRepository(module.provideProfileApi(retrofit), module.provideGson(), headers);
            // The empty braces make an anonymous subclass, the same way AuthTestApp.immediate
            // builds its Builder.
            SchedulerTransformer.Builder schedulers = new SchedulerTransformer.Builder(Schedulers.io(), Schedulers.trampoline()) {
            };
            accountViewModel = new EmailVerificationViewModel(new UserInteractor(new UserRepository(account), schedulers), module.provideGson());
        }
        return accountViewModel;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // The base injector runs first on each injection. The overrides below then replace the
        // null Auth0, the null credentials manager and the FakeUserApi-backed view model that it
        // set. Types the base does not know still throw from the base call.
        AndroidInjector<Object> screens = super.androidInjector();
        return instance -> {
            screens.inject(instance);
            if (instance instanceof LoginRegisterActivity) {
                LoginRegisterActivity activity = (LoginRegisterActivity) instance;
                LoginRegisterActivityInjector.setAuth0(activity, auth0());
                LoginRegisterActivityInjector.setCredentialsManager(activity, credentialsManager());
                LoginRegisterActivityInjector.setViewModel(activity, accountViewModel());
            } else if (instance instanceof VerifyEmailFragment) {
                // The code screen gets the same account and manager as the activity, so a session
                // stored by one is seen by the other.
                AuthFieldInjector.setAuth0((VerifyEmailFragment) instance, auth0());
                AuthFieldInjector.setCredentialsManager((VerifyEmailFragment) instance, credentialsManager());
            }
        };
    }
}
