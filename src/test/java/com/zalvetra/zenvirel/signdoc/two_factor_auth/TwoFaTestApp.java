package com.zalvetra.zenvirel.signdoc.two_factor_auth;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.SendOtpResponse;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import app.base.ViewModelFactory;
import app.prefs.SecurePreferences;
import app.purchase.data.TwoFactorAuthApi;
import app.purchase.scheduler.SchedulerTransformer;
import app.verification.ConfirmCodeFragmentInjector;
import app.verification.TwoFactorFragmentInjector;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import twofa.TwoFaViewModel;
import twofa.repository.TwoFaCoordinator;

/**
 * Serves the two-factor fragments their view model through the app's own injectors; the
 * two-factor service is a recording fake whose verify answer the test sets.
 */
public class TwoFaTestApp extends ZenviRelApplication implements HasAndroidInjector {

    public final List<String> calls = new ArrayList<>();
    public VerifyOtpResponse verifyAnswer = new VerifyOtpResponse(null);
    /** Set by the test (it needs the fake key store) before an identity screen opens. */
    public SecurePreferences securePreferences;

    private final TwoFactorAuthApi api = new TwoFactorAuthApi() {
        @Override
        public Single verifyTwoFactor(VerifyOtpRequest requestBody) {
            calls.add("verify");
            return Single.just(verifyAnswer);
        }

        @Override
        public Single sendTwoFactor(SendOtpRequest requestBody) {
            calls.add("send");
            return Single.just(new SendOtpResponse(null, true, false));
        }

        @Override
        public Single resendTwoFactor(SendOtpRequest requestBody) {
            calls.add("resend");
            PendingFileDetails details = new PendingFileDetails();
            details.setStatus("pending");
            return Single.just(new SendOtpResponse(details, true, false));
        }

        @Override
        public Completable loginTwoFactor(String credential, String email) {
            calls.add("saveVerification:" + credential + ":" + email);
            return Completable.complete();
        }
    };

    private ViewModelFactory factory() {
        SchedulerTransformer.Builder immediate = new SchedulerTransformer.Builder(Schedulers.trampoline(), Schedulers.trampoline()) {
        };
        Map<Class<? extends ViewModel>, Provider<ViewModel>> models = new HashMap<>();
        models.put(TwoFaViewModel.class, () -> new TwoFaViewModel(new Gson(), new TwoFaCoordinator(null, api, null, immediate)));
        return new ViewModelFactory(models);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return instance -> {
            if (instance instanceof ConfirmCodeFragment) {
                ConfirmCodeFragmentInjector.injectViewModel((ConfirmCodeFragment) instance, factory());
            } else if (instance instanceof VerifyIdentityFragment) {
                TwoFactorFragmentInjector.injectUseCase((VerifyIdentityFragment) instance, factory());
                TwoFactorFragmentInjector.injectOptionalTracker((VerifyIdentityFragment) instance, securePreferences);
            } else {
                throw new IllegalArgumentException("No injector for " + instance.getClass());
            }
        };
    }
}
