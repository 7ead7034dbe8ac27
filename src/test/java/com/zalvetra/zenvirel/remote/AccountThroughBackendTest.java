/*
 * Tests that run against a live backend, whose base URL is read from the system property
 * zenvirel.server, through the app's UserRemoteImpl. Each test builds its client with remote().
 * The header provider returns the current value of the session field, so assigning that field
 * after sign-in makes the same client's later calls authenticated. Failures arrive as Retrofit
 * HttpException, and the tests check their status codes.
 */
package com.zalvetra.zenvirel.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.data.repository.session.ErrorHandler;
import com.zalvetra.zenvirel.data.repository.session.HeaderProvider;
import com.zalvetra.zenvirel.manager.bean.LoginParameter;
import com.zalvetra.zenvirel.model.remote.user.AccessTokenResponse;
import com.zalvetra.zenvirel.model.remote.user.request.EmailTokenRequest;
import com.zalvetra.zenvirel.model.remote.user.request.RegistrationRequest;
import com.zalvetra.zenvirel.remote.factory.CustomHttpInterceptor;
import com.zalvetra.zenvirel.remote.factory.RetrofitFactory;
import com.zalvetra.zenvirel.remote.implementation.UserRemoteImpl;
import com.zalvetra.zenvirel.remote.service.UserService;
import com.zalvetra.zenvirel.util.Base64EncodeUtils;

import org.junit.Test;

import java.util.UUID;

import retrofit2.HttpException;

/** Register, sign in with e-mail and password, and read the account through the app's user calls and the backend. */
public class AccountThroughBackendTest {

    /**
     * This starts empty, so registration and sign-in go out without a session; it is set only once
     * a token is known.
     */
    private String session = "";

    private UserRemoteImpl remote() {
        HeaderProvider headers = new HeaderProvider() {
            @Override public String getSessionToken() { return session; }
            @Override public String getUserAgent() { return "ZenviRel-Test"; }
            // In-person tokens go through the same encodeToken as the session and the login
            // credential.
            @Override public String getInPersonToken(String authCode) { return Base64EncodeUtils.encodeToken(authCode); }
        };
        CustomHttpInterceptor interceptor = new CustomHttpInterceptor(headers, new ErrorHandler() { });
        String server = System.getProperty("zenvirel.server");
        return new UserRemoteImpl(RetrofitFactory.createNetworkClient(server, false, interceptor).create(UserService.class), new Gson());
    }

    /**
     * The e-mail and password are packed into a LoginParameter and encoded with encodeToken; the
     * result is the credential that getEmailAccessToken expects.
     */
    private static String login(String email, String password) {
        LoginParameter login = new LoginParameter();
        login.setUserEmail(email);
        login.setUserPassword(password);
        return Base64EncodeUtils.encodeToken(login);
    }

    @Test
    public void registerSignInAndReadStatus() {
        UserRemoteImpl remote = remote();
        // Six characters of a random UUID give a new address on each run, so registration does not
        // collide with accounts left by earlier runs.
        String email = "ann" + UUID.randomUUID().toString().substring(0, 6) + "@example.org";
        AccessTokenResponse registered = remote.registerUser(
                new RegistrationRequest(email, "secret1", "1.0", "email", "dev-1", "Ann", "Lee", "")).blockingGet();
        AccessTokenResponse signedIn = remote.getEmailAccessToken(login(email, "secret1"), new EmailTokenRequest("dev-1", "1.0")).blockingGet();
        // Sign-in reaches the same account id as registration but issues a different token.
        assertEquals(registered.getId(), signedIn.getId());
        assertNotEquals(registered.getAccess_token(), signedIn.getAccess_token());

        // From this point every call on this remote carries the encoded token as its session.
        session = Base64EncodeUtils.encodeToken(signedIn.getAccess_token());
        // A newly registered account is not yet verified, so the status is 0.
        assertEquals(0, remote.emailVerificationStatus().blockingGet().getEmail_verified());
        assertEquals(email, remote.getUserDetails(session).blockingGet().getEmail());
        // Once expireToken reports true, the same session must be refused; blockingGet rethrows
        // the HttpException, and its code is checked as 401.
        assertTrue(remote.expireToken(signedIn.getAccess_token()).blockingGet());
        try {
            remote.emailVerificationStatus().blockingGet();
            fail("an expired token still works");
        } catch (HttpException expected) {
            assertEquals(401, expected.code());
        }
    }

    @Test
    public void wrongPasswordAndSecondRegistrationAreRefused() {
        UserRemoteImpl remote = remote();
        String email = "bo" + UUID.randomUUID().toString().substring(0, 6) + "@example.org";
        RegistrationRequest request = new RegistrationRequest(email, "secret1", "1.0", "email", "dev-1", "Bo", "Ek", "");
        remote.registerUser(request).blockingGet();
        try {
            // Repeating the identical request for an address that is already registered must fail
            // with 409 Conflict.
            remote.registerUser(request).blockingGet();
            fail("the same e-mail registered twice");
        } catch (HttpException expected) {
            assertEquals(409, expected.code());
        }
        try {
            // A wrong password fails with 401, the same status as an expired token.
            remote.getEmailAccessToken(login(email, "wrong"), new EmailTokenRequest("dev-1", "1.0")).blockingGet();
            fail("a wrong password signed in");
        } catch (HttpException expected) {
            assertEquals(401, expected.code());
        }
        // resetPassword gives false for an address with no account and true for the address
        // registered above.
        assertFalse(remote.resetPassword("nobody@example.org").blockingGet());
        assertTrue(remote.resetPassword(email).blockingGet());
    }
}
