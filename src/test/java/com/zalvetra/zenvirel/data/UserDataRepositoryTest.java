/*
 * Each test wires a UserDataRepository to FakeUserRemote, which records the name of each remote
 * call in calls in the order the calls actually run and answers from two flags. Comparing calls
 * with an expected list checks both which server steps ran and their order. The fake's other
 * methods throw UnsupportedOperationException when called, so a test fails if the repository
 * reaches any call beyond the ones under test.
 */
package com.zalvetra.zenvirel.data;

import static org.junit.Assert.assertEquals;

import com.zalvetra.zenvirel.data.repository.user.UserRemote;
import com.zalvetra.zenvirel.model.remote.app_update.NewTokenResponse;
import com.zalvetra.zenvirel.model.remote.app_update.request.AppUpdateRequest;
import com.zalvetra.zenvirel.model.remote.app_update.request.NewAccessTokenRequestBody;
import com.zalvetra.zenvirel.model.remote.app_update.request.UpdateRequestBody;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushMsgTokenRequest;
import com.zalvetra.zenvirel.model.remote.in_app_message.PushTokenDeleteRequest;
import com.zalvetra.zenvirel.model.remote.user.AccessTokenResponse;
import com.zalvetra.zenvirel.model.remote.user.EmailVerificationStatus;
import com.zalvetra.zenvirel.model.remote.user.GoogleUserInfo;
import com.zalvetra.zenvirel.model.remote.user.ResetEmailResponse;
import com.zalvetra.zenvirel.model.remote.user.UserDetails;
import com.zalvetra.zenvirel.model.remote.user.UserPreferenceInfo;
import com.zalvetra.zenvirel.model.remote.user.UserReferralInfo;
import com.zalvetra.zenvirel.model.remote.user.request.EmailTokenRequest;
import com.zalvetra.zenvirel.model.remote.user.request.RegistrationRequest;
import com.zalvetra.zenvirel.model.remote.user.request.SocialTokenRequest;
import com.zalvetra.zenvirel.model.remote.user.request.UserReferralInviteRequest;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The two account calls that take a combined request: the order of their server steps and what a
 * refused or failed first step does to the second.
 */
public class UserDataRepositoryTest {

    @Test
    public void newTokenIsRequestedOnlyAfterTheServerAcceptedTheVersion() {
        FakeUserRemote remote = new FakeUserRemote();
        UserDataRepository repository = new UserDataRepository(remote);
        // One request carries both the version body and the token body; both name the version
        // "9.1".
        AppUpdateRequest request = new AppUpdateRequest(new UpdateRequestBody("9.1"),
                new NewAccessTokenRequestBody("device-1", "9.1"));

        // A refused version makes the result false, and the token step never runs.
        remote.versionAccepted = false;
        assertEquals(false, repository.updateAppVersion(request).blockingGet());
        assertEquals(Arrays.asList("updateAppVersion"), remote.calls);

        // Cleared so that only the second run's calls are compared.
        remote.calls.clear();
        remote.versionAccepted = true;
        // An accepted version makes the result true, with both steps run, version first.
        assertEquals(true, repository.updateAppVersion(request).blockingGet());
        assertEquals(Arrays.asList("updateAppVersion", "newAccessToken"), remote.calls);
    }

    @Test
    public void tokenExpiresAfterThePushTokenEvenWhenItsRemovalFails() {
        FakeUserRemote remote = new FakeUserRemote();
        // Makes the push-token removal fail with an IOException.
        remote.pushTokenRemovalFails = true;

        boolean expired = new UserDataRepository(remote)
                .expireToken("access-1", new PushTokenDeleteRequest("device-1", "push-1")).blockingGet();

        // The failure is not passed on: the access token is still expired, after the push-token
        // step, with the token given.
        assertEquals(true, expired);
        assertEquals(Arrays.asList("deleteFirebaseToken", "expireToken:access-1"), remote.calls);
    }

    /**
     * Implements every UserRemote method; only the four used by the repository's two combined
     * calls answer, and the rest throw.
     */
    private static final class FakeUserRemote implements UserRemote {
        /**
         * Filled only when a returned Single is subscribed, not when the method is called, so it
         * lists the steps that really ran.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * updateAppVersion's answer; false unless a test sets it.
         */
        boolean versionAccepted;
        /**
         * When true, deleteFirebaseToken fails instead of answering true.
         */
        boolean pushTokenRemovalFails;

        @Override
        public Single<Boolean> updateAppVersion(UpdateRequestBody updateRequestBody) {
            // fromCallable runs the lambda at subscription, so the call is recorded only if the
            // repository subscribes.
            return Single.fromCallable(() -> {
                calls.add("updateAppVersion");
                return versionAccepted;
            });
        }

        @Override
        public Single<NewTokenResponse> newAccessToken(NewAccessTokenRequestBody newAccessTokenRequestBody) {
            return Single.fromCallable(() -> {
                calls.add("newAccessToken");
                return new NewTokenResponse("new-token");
            });
        }

        @Override
        public Single<Boolean> deleteFirebaseToken(PushTokenDeleteRequest deleteRequest) {
            // defer records the call at subscription even when the Single it then returns is an
            // error, so a failed removal still appears in calls.
            return Single.defer(() -> {
                calls.add("deleteFirebaseToken");
                return pushTokenRemovalFails ? Single.<Boolean>error(new IOException("offline")) : Single.just(true);
            });
        }

        @Override
        public Single<Boolean> expireToken(String accessToken) {
            return Single.fromCallable(() -> {
                // The token is recorded with the name so the test can check which token was
                // expired.
                calls.add("expireToken:" + accessToken);
                return true;
            });
        }

        @Override
        public Single<GoogleUserInfo> googleUserInfo(String googleAccessToken) {
            // Throws at the call itself, before any subscription, so an unexpected call fails the
            // test at once.
            throw new UnsupportedOperationException();
        }

        @Override
        public Single<Boolean> resetPassword(String email) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Single<EmailVerificationStatus> emailVerificationStatus() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Completable resendVerificationLink() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Single<AccessTokenResponse> registerUser(RegistrationRequest request) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Single<AccessTokenResponse> getAccessTokenFromSocialLogin(String socialLoginPath, SocialTokenRequest request) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Single<UserDetails> getUserDetails(String sessionToken) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Single<AccessTokenResponse> getEmailAccessToken(String authHeader, EmailTokenRequest request) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Single<UserReferralInfo> getUserReferralInformation() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Single<Boolean> sendReferralInvitation(UserReferralInviteRequest request) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Single<ResetEmailResponse> resetEmailId(String newMailId) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Single<UserPreferenceInfo> userSettings() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Single<Boolean> updateUserSettings(String key, String value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Single<Boolean> saveFirebasePushMessagingToken(PushMsgTokenRequest request) {
            throw new UnsupportedOperationException();
        }
    }
}
