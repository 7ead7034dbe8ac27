/*
 * Runs the email-verification view model against a test backend, wired through the app's own
 * module providers. It registers a new account, asks for a code to be mailed, and reads that code
 * from the test session. It then verifies first with a wrong code and then with the right one.
 * Each listener callback appends a word to a shared list, so the asserts check both the outcome
 * and the order of the three calls.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.storage.CredentialsManager;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
import com.zalvetra.zenvirel.remote.TestBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.ErrorHandler;
import app.di.AuthModule;
import app.document.UserRepository;
import app.files.UserAccountRepository;
import app.purchase.scheduler.SchedulerTransformer;
import app.resource.Resource;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import user.interactor.UserInteractor;
import app.auth.header.HeaderSource;

/**
 * The code screen's account calls, as the app builds them: a new code is mailed to the address,
 * a wrong code is refused and the mailed one confirms the address.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailCodeThroughBackendTest {

    /**
     * Both listeners fill this in call order: index 0 is the resend, 1 the wrong code and 2 the
     * right code.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void theMailedCodeConfirmsTheAddress() throws Exception {
        // A random six-character suffix makes the address new on each run, so registration cannot
        // collide with an account made by an earlier run.
        String email = "code" + UUID.randomUUID().toString().substring(0, 6) + "@example.org";
        TestBackend.register(email, "secret1", "Cy", "Ode");
        EmailVerificationViewModel viewModel = viewModel();
        viewModel.setResendListener(listener());
        viewModel.setVerifyListener(listener());

        viewModel.resendVerificationCode(email);
        assertEquals("done", results.get(0));
        String code = com.zalvetra.zenvirel.TestSession.mailedCode(email);
        assertNotNull(code);

        // Picks a code that is sure to differ from the mailed one. If the mailed code happens to
        // be 000000, it sends 111111 instead.
        viewModel.verifyEmail(code.equals("000000") ? "111111" : "000000", email);
        assertEquals("refused", results.get(1));
        viewModel.verifyEmail(code, email);
        assertEquals("done", results.get(2));
    }

    private EmailVerificationViewModel viewModel() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AuthModule module = new AuthModule();
        CredentialsManager credentials = new CredentialsManager(new AuthenticationAPIClient(module.provideAuth0(app)), new SharedPreferencesStorage(app));
        HeaderSource headers = module.provideRemoteAuthClient(credentials, app);
        Retrofit retrofit = module.provideRetrofit(module.getApiDomain(), module.provideDefaultFlag(),
                module.provideSessionStore(headers, module.provideLocalAuthClient(credentials, app)));
        UserAccountRepository account = new UserAccountRepository(module.provideProfileApi(retrofit), module.provideGson(), headers);
        // Trampoline schedulers run the Rx work on the calling thread, so each view-model call has
        // finished before the next assert reads results. The empty braces make an anonymous
        // subclass of the builder.
        SchedulerTransformer.Builder schedulers = new SchedulerTransformer.Builder(Schedulers.trampoline(), Schedulers.trampoline()) { };
        return new EmailVerificationViewModel(new UserInteractor(new UserRepository(account), schedulers), module.provideGson());
    }

    private ErrorHandler.Callback2 listener() {
        return new ErrorHandler.Callback2() {
            @Override public void onDone() { }
            // onItem counts as refusal and writeTo as success. onDone records nothing, so only
            // those two callbacks move the list indexes.
            @Override public void onItem(Resource resource) { results.add("refused"); }
            @Override public void writeTo(Resource resource) { results.add("done"); }
        };
    }
}
