package com.zalvetra.zenvirel.remote;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.data.repository.session.ErrorHandler;
import com.zalvetra.zenvirel.data.repository.session.HeaderProvider;
import com.zalvetra.zenvirel.model.remote.user.request.RegistrationRequest;
import com.zalvetra.zenvirel.remote.factory.CustomHttpInterceptor;
import com.zalvetra.zenvirel.remote.factory.RetrofitFactory;
import com.zalvetra.zenvirel.remote.implementation.UserRemoteImpl;
import com.zalvetra.zenvirel.remote.service.UserService;
import com.zalvetra.zenvirel.util.Base64EncodeUtils;

import retrofit2.Retrofit;

/** The app's network client against the local backend (zenvirel.server), for tests that set up accounts. */
public final class TestBackend {

    private TestBackend() {
    }

    /** A client that sends the given Authorization value ("" for none). */
    public static Retrofit client(String session) {
        HeaderProvider headers = new HeaderProvider() {
            @Override public String getSessionToken() { return session; }
            @Override public String getUserAgent() { return "ZenviRel-Test"; }
            @Override public String getInPersonToken(String authCode) { return Base64EncodeUtils.encodeToken(authCode); }
        };
        CustomHttpInterceptor interceptor = new CustomHttpInterceptor(headers, new ErrorHandler() { });
        return RetrofitFactory.createNetworkClient(System.getProperty("zenvirel.server"), false, interceptor);
    }

    /** Registers an e-mail account with the given password and returns its access token. */
    public static String register(String email, String password, String first, String last) {
        return new UserRemoteImpl(client("").create(UserService.class), new Gson())
                .registerUser(new RegistrationRequest(email, password, "1.0", "email", "dev-1", first, last, ""))
                .blockingGet().getAccess_token();
    }
}
