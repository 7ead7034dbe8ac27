/*
 * Declares the app's injector: it injects the application through AndroidInjector, offers an
 * abstract builder, and adds members-injection methods for five further classes, each filling the
 * fields of the instance passed in.
 */
package app.inject;

import advancedsettings.UserDataCleaner;

import com.zalvetra.zenvirel.ZenviRelApplication;

import dagger.android.AndroidInjector;

import app.purchase.UpgradeDialog;

import app.ui.AppConfig;

import app.ui.SubscriptionHelper;

import com.zalvetra.zenvirel.file_info_bottom_sheet.DocumentInfoBottomSheet;

public interface AppInjector extends AndroidInjector<ZenviRelApplication> {

    public static abstract class Builder extends AndroidInjector.Builder<ZenviRelApplication> {
    }

    void injectBaseFragment(AppConfig appConfig);

    void injectContactsFragment(UserDataCleaner userDataCleaner);

    void injectDocumentInfoBottomSheet(DocumentInfoBottomSheet documentInfoBottomSheet);

    void injectFeatureConfig(SubscriptionHelper subscriptionHelper);

    void injectSignatureActivity(UpgradeDialog upgradeDialog);
}
