/*
 * Each static setter writes one dependency straight into the matching field of
 * LoginRegisterActivity, which is why those fields are public or package-private rather than
 * private. Renaming or hiding any of those fields breaks the setter that writes it.
 */
package com.zalvetra.zenvirel;

import android.content.SharedPreferences;

import app.documents.PdfStorage;
import com.zalvetra.zenvirel.presentation.viewmodel.token.AuthenticationViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserDetailsViewModel;

public final class LoginRegisterActivity_MembersInjector {
    public static void injectViewModel(
            LoginRegisterActivity instance, UserDetailsViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectTokenViewModel(
            LoginRegisterActivity instance, AuthenticationViewModel tokenViewModel) {
        instance.tokenViewModel = tokenViewModel;
    }

    public static void injectSharedPref(
            LoginRegisterActivity instance, SharedPreferences sharedPref) {
        instance.sharedPref = sharedPref;
    }

    public static void injectOriginalFileHelper(
            LoginRegisterActivity instance, PdfStorage originalFileHelper) {
        instance.originalFileHelper = originalFileHelper;
    }
}
