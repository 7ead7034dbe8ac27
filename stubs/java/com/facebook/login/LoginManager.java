// Stand-in for the Facebook SDK (com.facebook.login.LoginManager): keeps the login callbacks that
// activities register and signs the current token out. A login cannot be carried out here (no
// Facebook app or network), so a login attempt reports an error to the registered callbacks on
// the main thread.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class LoginManager {

    private static LoginManager instance;

    /** One callback per CallbackManager, held weakly so finished activities can go. */
    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (callbackManager == null) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        synchronized (callbacks) {
            callbacks.put(callbackManager, callback);
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Asks for a login with the given read permissions. The stand-in cannot reach Facebook, so
     * every registered callback hears onError.
     */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        final List<FacebookCallback<LoginResult>> targets;
        synchronized (callbacks) {
            targets = new ArrayList<>(callbacks.values());
        }
        final FacebookException error = new FacebookException(
                "Facebook login is not available in this build (permissions " + permissions + ")");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (FacebookCallback<LoginResult> callback : targets) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            }
        });
    }
}
