/*
 * Gates the finalize step of a document-signing screen. checkLockState first unlocks with
 * fingerprint or with a passcode activity, when those are set up. handleCreditState then picks the
 * next step from the plan's FinalizeResult: a finalize confirmation, a courtesy dialog that leads
 * to it, or the listener's onDismiss. Confirming dismisses any open upload dialog. When online, it
 * hands the listener the source string that records how the user unlocked; when offline, it offers
 * save-as-draft or shows an error. The host must set the listener and draft callback before use,
 * and must forward onActivityResult so a passcode result resumes the flow.
 */
package app.signdoc.binding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvetra.zenvirel.FeatureAvailabilityHelper;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.signdoc.BaseSignDocFragment;
import com.zalvetra.zenvirel.view.settings.securitySettings.PasswordLockActivity;

import app.attachments2.UploadAttachmentsFragment2;
import app.biometric.BiometricAuth;
import annot.view.ActionCallback;
import app.ui.SubscriptionHelper;
import app.util.ZenviRelUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DocumentLockController {
   public static final DocumentLockController.Companion Companion = new DocumentLockController.Companion((DefaultConstructorMarker)null);
   private final FragmentActivity activity;
   private final boolean draftSaveAllowed;
   private final String finalizeMessage;
   /**
    * May stay null. Every use checks for null, so without a listener the finalize and upgrade
    * steps do nothing.
    */
   private ActionCallback listener;
   private final BaseSignDocFragment pdfUiFragment;
   /**
    * Unlock method passed to the listener on finalize. It starts as login until a passcode or
    * fingerprint unlock replaces it with passcode or fingerprint_unlock.
    */
   private String source;
   private final SharedPreferences sharedPreference;
   /**
    * Decides, in handleCreditState, which dialog follows the unlock step.
    */
   private final FeatureAvailabilityHelper.FinalizeResult showCreditAlertWhenUserIsOnLowPlan;
   /**
    * Run by both save-as-draft buttons; when it is null, those buttons only close their dialog.
    */
   private kotlin.jvm.functions.Function0 saveDraftCallback;

   public DocumentLockController(FragmentActivity activity, BaseSignDocFragment pdfUiFragment, SharedPreferences sharedPreference, boolean draftSaveAllowed, FeatureAvailabilityHelper.FinalizeResult showCreditAlertWhenUserIsOnLowPlan, String finalizeMessage) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(pdfUiFragment, "pdfUiFragment");
      Intrinsics.checkNotNullParameter(sharedPreference, "sharedPreference");
      Intrinsics.checkNotNullParameter(showCreditAlertWhenUserIsOnLowPlan, "showCreditAlertWhenUserIsOnLowPlan");
      Intrinsics.checkNotNullParameter(finalizeMessage, "finalizeMessage");
      this.activity = activity;
      this.pdfUiFragment = pdfUiFragment;
      this.sharedPreference = sharedPreference;
      this.draftSaveAllowed = draftSaveAllowed;
      this.showCreditAlertWhenUserIsOnLowPlan = showCreditAlertWhenUserIsOnLowPlan;
      this.finalizeMessage = finalizeMessage;
      this.source = "login";
   }

   /**
    * Only onSucceeded moves the flow on, to onFingerprintSucceeded. Errors and failed attempts go
    * to the callback interface's default handling and never reach handleCreditState from here.
    */
   private final void authenticateWithFingerprint() {
      BiometricAuth biometricAuth = BiometricAuth.instance;
      BiometricPrompt prompt = biometricAuth.createPrompt(this.pdfUiFragment, new BiometricAuth.AuthCallback() {
         @Override
         public void onError(int errorCode, CharSequence errString) {
            BiometricAuth.AuthCallback.super.onError(errorCode, errString);
         }

         @Override
         public void onFailed() {
            BiometricAuth.AuthCallback.super.onFailed();
         }

         @Override
         public void onSucceeded(BiometricPrompt.AuthenticationResult result) {
            Intrinsics.checkNotNullParameter(result, "result");
            DocumentLockController.this.onFingerprintSucceeded();
         }
      });
      biometricAuth.authenticate(this.activity, prompt);
   }

   /**
    * A zero KEY_ACCESS_CODE_DATE means no passcode is in force, so the user goes straight to the
    * credit check. Any other value sends them through the passcode activity first.
    */
   private final void checkAccessCode() {
      if (this.sharedPreference.getLong("KEY_ACCESS_CODE_DATE", 0L) == 0L) {
         this.handleCreditState();
      } else {
         this.launchPasswordLock();
      }

   }

   private final void handleCreditState() {
      FeatureAvailabilityHelper.FinalizeResult permission = this.showCreditAlertWhenUserIsOnLowPlan;
      // Any FinalizeResult other than the three handled cases shows nothing and leaves the flow
      // stopped.
      switch (permission) {
         case ALLOW_SIGN:
            this.showFinalizeConfirmation();
            break;
         case EMERGENCY_CREDIT:
            this.showNoCreditsDialog();
            break;
         case UPGRADE:
            this.showUpgradeDialog();
            break;
         default:
            break;
      }

   }

   /**
    * The result comes back to the host fragment, not to this class, so the fragment has to pass it
    * on to onActivityResult.
    */
   private final void launchPasswordLock() {
      Intent intent = new Intent(this.activity, PasswordLockActivity.class);
      // 106 is the request code handled in onActivityResult
      this.pdfUiFragment.startActivityForResult(intent, 106);
   }

   private static final void onCancelClicked(DialogInterface dialog, int which) {
      dialog.dismiss();
   }

   /**
    * OK on the courtesy dialog for EMERGENCY_CREDIT continues to the same finalize confirmation
    * that ALLOW_SIGN shows directly.
    */
   private static final void onCourtesyConfirmed(DocumentLockController controller, DialogInterface dialog, int which) {
      Intrinsics.checkNotNullParameter(controller, "controller");
      dialog.cancel();
      controller.showFinalizeConfirmation();
   }

   private static final void onFinalizeCancelled(DialogInterface dialog, int which) {
      dialog.dismiss();
   }

   /**
    * Closes any open upload dialog before acting, whether or not the device is online.
    */
   private static final void onFinalizeConfirmed(DocumentLockController controller, DialogInterface dialog, int which) {
      Intrinsics.checkNotNullParameter(controller, "controller");
      dialog.dismiss();
      // Both upload dialogs (UploadAttachmentsFragment and UploadAttachmentsFragment2) are added
      // under the same tag, so one lookup finds either kind.
      Fragment fragment = controller.pdfUiFragment.getChildFragmentManager().findFragmentByTag(UploadAttachmentsFragment2.FACTORY.getTAG());
      DialogFragment dialogFragment;
      if (fragment instanceof DialogFragment) {
         dialogFragment = (DialogFragment)fragment;
      } else {
         dialogFragment = null;
      }

      if (dialogFragment != null) {
         dialogFragment.dismiss();
      }

      fragment = controller.pdfUiFragment.getChildFragmentManager().findFragmentByTag(UploadAttachmentsFragment2.FACTORY.getTAG());
      if (fragment instanceof UploadAttachmentsFragment2) {
         dialogFragment = (DialogFragment)fragment;
      } else {
         dialogFragment = null;
      }

      if (dialogFragment != null) {
         dialogFragment.dismiss();
      }

      // Online, the listener receives the unlock source and carries out the finalize. Offline,
      // draftSaveAllowed decides between the save-as-draft dialog and a plain no-internet error.
      if (ZenviRelUtils.isNetworkConnected(controller.activity)) {
         ActionCallback callback = controller.listener;
         if (callback != null) {
            callback.onItemSelected(controller.source);
         }
      } else if (controller.draftSaveAllowed) {
         controller.showNoInternetDialog();
      } else {
         Context context = controller.activity;
         ZenviRelUtils.showErrorDialog(context, context.getString(R.string.no_internet_connection));
      }

   }

   /**
    * Same as onSaveDraftClicked, but for the neutral button of the finalize confirmation.
    */
   private static final void onFinalizeSaveDraft(DocumentLockController controller, DialogInterface dialog, int which) {
      Intrinsics.checkNotNullParameter(controller, "controller");
      dialog.dismiss();
      kotlin.jvm.functions.Function0 callback = controller.saveDraftCallback;
      if (callback != null) {
         callback.invoke();
      }

   }

   private static final void onSaveDraftClicked(DocumentLockController controller, DialogInterface dialog, int which) {
      Intrinsics.checkNotNullParameter(controller, "controller");
      dialog.dismiss();
      kotlin.jvm.functions.Function0 callback = controller.saveDraftCallback;
      if (callback != null) {
         callback.invoke();
      }

   }

   /**
    * Offers a neutral save-as-draft button only when draftSaveAllowed; otherwise the neutral
    * button gets empty text and no listener.
    */
   private final void showFinalizeConfirmation() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity)
         .setMessage(this.finalizeMessage)
         .setTitle(this.activity.getString(R.string.are_you_sure_confirmation))
         .setPositiveButton(this.activity.getString(R.string.yes), (dialogInterface, which) -> onFinalizeConfirmed(this, dialogInterface, which))
         .setNegativeButton(this.activity.getString(R.string.no), (dialogInterface, which) -> onFinalizeCancelled(dialogInterface, which))
         .setCancelable(true);
      if (this.draftSaveAllowed) {
         builder.setNeutralButton(this.activity.getString(R.string.save_as_draft), (dialogInterface, which) -> onFinalizeSaveDraft(this, dialogInterface, which));
      } else {
         builder.setNeutralButton("", null);
      }

      AlertDialog dialog = builder.create();
      dialog.setCanceledOnTouchOutside(true);
      // A finishing activity gets no dialog; the button sizing below still runs on the unshown
      // dialog.
      if (!this.activity.isFinishing()) {
         dialog.show();
      }

      ZenviRelUtils.adjustDialogButtonSizes(dialog);
   }

   /**
    * Shown for EMERGENCY_CREDIT. Its only button leads on to the finalize confirmation. The dialog
    * is cancelable by default, and cancelling ends the flow without finalizing.
    */
   private final void showNoCreditsDialog() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      builder.setTitle(this.activity.getString(R.string.no_credits_left_courtesy_title));
      builder.setMessage(this.activity.getString(R.string.no_credits_left_courtesy_message));
      builder.setPositiveButton(R.string.ok, (dialogInterface, which) -> onCourtesyConfirmed(this, dialogInterface, which));
      AlertDialog dialog = builder.show();
      ZenviRelUtils.adjustDialogButtonSizes(dialog);
   }

   /**
    * Offline fallback when drafts are allowed: save-as-draft runs saveDraftCallback, and cancel
    * just dismisses the dialog.
    */
   private final void showNoInternetDialog() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      String cancel = this.activity.getString(R.string.cancel);
      Intrinsics.checkNotNullExpressionValue(cancel, "activity.getString(R.string.cancel)");
      String saveAsDraft = this.activity.getString(R.string.save_as_draft);
      Intrinsics.checkNotNullExpressionValue(saveAsDraft, "activity.getString(R.string.save_as_draft)");
      String title = this.activity.getString(R.string.no_internet_connection);
      Intrinsics.checkNotNullExpressionValue(title, "activity.getString(R.str…g.no_internet_connection)");
      String message = this.activity.getString(R.string.no_internet_finalize_later);
      Intrinsics.checkNotNullExpressionValue(message, "activity.getString(R.str…_internet_finalize_later)");
      builder.setMessage(message).setTitle(title).setPositiveButton(saveAsDraft, (dialogInterface, which) -> onSaveDraftClicked(this, dialogInterface, which)).setNegativeButton(cancel, (dialogInterface, which) -> onCancelClicked(dialogInterface, which));
      AlertDialog dialog = builder.create();
      dialog.show();
      ZenviRelUtils.adjustDialogButtonSizes(dialog);
   }

   /**
    * No dialog is built here. The upgrade case is handed to the listener's onDismiss, and nothing
    * happens when no listener is set.
    */
   private final void showUpgradeDialog() {
      ActionCallback callback = this.listener;
      if (callback != null) {
         callback.onDismiss();
      }

   }

   public final String getAuthSource() {
      return this.source;
   }

   /**
    * Entry point of the unlock flow. With the feature off, only the passcode check applies.
    */
   public final void checkLockState() {
      if (ZenviRelUtils.isFeatureEnabled()) {
         boolean fingerprintEnabled = false;
         boolean storedFingerprintEnabled = this.sharedPreference.getBoolean("is_fingerprint_enabled", false);
         SubscriptionHelper subscriptionHelper = new SubscriptionHelper();
         // Users without a subscription lose fingerprint unlock: both stored switches are set to
         // false, and fingerprintEnabled stays false for this run.
         if (!subscriptionHelper.isSubscribed()) {
            this.sharedPreference.edit().putBoolean("is_fingerprint_enabled", false).apply();
            this.sharedPreference.edit().putBoolean(this.activity.getString(R.string.security_imprint_setting_key), false).apply();
         } else {
            fingerprintEnabled = storedFingerprintEnabled;
         }

         // Plans that are not eligible have the passcode cleared and its date reset to zero.
         // Because this is written before checkAccessCode runs, that call then skips the passcode
         // activity.
         if (!subscriptionHelper.isEligiblePlan()) {
            SharedPreferences.Editor editor = this.sharedPreference.edit();
            editor.putString("PASSCODE_KEY", "");
            editor.putString(this.activity.getString(R.string.advanced_settings_passcode_key), this.activity.getString(R.string.advanced_settings_passcode_default));
            editor.putLong("KEY_ACCESS_CODE_DATE", 0L);
            editor.apply();
         }

         // A stored fingerprint setting takes priority over the passcode, and the passcode is not
         // asked for after the fingerprint path.
         if (fingerprintEnabled) {
            this.authenticateWithFingerprint();
         } else {
            this.checkAccessCode();
         }
      } else {
         this.checkAccessCode();
      }

   }

   /**
    * Returns true for request code 106 whatever the result, so the caller knows the result was
    * consumed. Only RESULT_OK records the passcode source and continues to the credit check; a
    * cancelled passcode leaves the flow stopped.
    */
   public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
      if (requestCode != 106) {
         return false;
      } else {
         if (resultCode == Activity.RESULT_OK) {
            this.source = "passcode";
            this.handleCreditState();
         }

         return true;
      }
   }

   /**
    * Goes straight to the listener without repeating the unlock or credit checks, using whatever
    * source the last unlock recorded. Offline with draft saving off, it does nothing.
    */
   public final void onFinalizeClicked() {
      if (ZenviRelUtils.isNetworkConnected(this.activity)) {
         ActionCallback callback = this.listener;
         if (callback != null) {
            callback.onItemSelected(this.source);
         }
      } else if (this.draftSaveAllowed) {
         this.showNoInternetDialog();
      }

   }

   /**
    * Records fingerprint_unlock as the source, then runs the same credit check as a passcode
    * unlock.
    */
   public void onFingerprintSucceeded() {
      this.source = "fingerprint_unlock";
      this.handleCreditState();
   }

   public final void setListener(ActionCallback listener) {
      this.listener = listener;
   }

   public final void setSaveDraftCallback(kotlin.jvm.functions.Function0 saveDraftCallback) {
      this.saveDraftCallback = saveDraftCallback;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
