/*
 * Starts an upgrade flow from any screen. It shows an error dialog when there is no network.
 * Otherwise it either opens UpgradeDialog or starts IAPActivity with the event params attached.
 * isFeatureAllowed makes that choice from the account plan, the requested feature and the path the
 * user came from. showUpgrade goes through showUpgradeDefault, which swaps in an empty Bundle
 * before delegating to showUpgradeWithBundle.
 */
package app.iap.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.analytics.UpgradeEventParams;
import com.zalvetra.zenvirel.iab.IAPActivity;

import app.analytics.FeatureFlag;
import app.analytics.UpgradeSource;
import app.purchase.UpgradeDialog;
import app.util.ZenviRelUtils;
import ui.subscription.SubscriptionPlans;

public final class UpgradeLauncher {
   public static final UpgradeLauncher INSTANCE = new UpgradeLauncher();

   private UpgradeLauncher() {
   }

   // Decides whether the upgrade dialog is shown instead of opening the purchase screen.
   private final boolean isFeatureAllowed(Context context, UpgradeEventParams params) {
      FeatureFlag feature = params.getFeatureUsageIntend();
      UpgradeSource userPath = params.getUserPath();
      boolean allowed = true;
      // Basic accounts get the dialog only for the seven listed features; any other feature falls
      // to false.
      if (SubscriptionPlans.isBasicPlan(context)) {
         FeatureFlag requestedFeature = params.getFeatureUsageIntend();
         switch(requestedFeature) {
         case FEATURE_REQUEST_SIGNATURE:
         case FEATURE_ORIGINAL_IN_PERSON:
         case FEATURE_TEMPLATES:
         case FEATURE_TEMPLATE_RS:
         case FEATURE_TEMPLATE_IPS:
         case FEATURE_TEMPLATE_LINK:
         case FEATURE_FREESTYLE:
            break;
         default:
            allowed = false;
            break;
         }
      } else if (SubscriptionPlans.isEssentialPlan(context)) {
         // Essential accounts are also allowed send-reminder, and any feature qualifies when the
         // user came from the two common banners or from subscription cancellation.
         if (feature != FeatureFlag.FEATURE_REQUEST_SIGNATURE && feature != FeatureFlag.FEATURE_ORIGINAL_IN_PERSON && feature != FeatureFlag.FEATURE_TEMPLATES && feature != FeatureFlag.FEATURE_TEMPLATE_RS && feature != FeatureFlag.FEATURE_TEMPLATE_IPS && feature != FeatureFlag.FEATURE_TEMPLATE_LINK && feature != FeatureFlag.FEATURE_SEND_REMINDER && feature != FeatureFlag.FEATURE_FREESTYLE && userPath != UpgradeSource.BANNER_INTERSTITIAL_COMMON && userPath != UpgradeSource.BANNER_IN_APP_COMMON && userPath != UpgradeSource.CANCEL_SUBSCRIPTION) {
            allowed = false;
         }
      } else {
         // Any account that is neither basic, essential nor free returns false at once and goes
         // straight to the purchase screen.
         if (!SubscriptionPlans.isFreePlan(context)) {
            return false;
         }

         // The free plan adds self-sign to the basic list, making nine allowed features.
         switch(feature) {
         case FEATURE_REQUEST_SIGNATURE:
         case FEATURE_ORIGINAL_IN_PERSON:
         case FEATURE_TEMPLATES:
         case FEATURE_TEMPLATE_RS:
         case FEATURE_TEMPLATE_IPS:
         case FEATURE_TEMPLATE_LINK:
         case FEATURE_FREESTYLE:
         case FEATURE_SELF_SIGN:
         case FEATURE_SEND_REMINDER:
            break;
         default:
            allowed = false;
            break;
         }
      }

      return allowed;
   }

   public static final void showUpgrade(FragmentActivity activity, UpgradeEventParams eventParams) {
      // Mask 4 makes showUpgradeDefault replace the null bundle with an empty one.
      showUpgradeDefault(activity, eventParams, null, 4, null);
   }

   public static final void showUpgradeWithBundle(FragmentActivity activity, UpgradeEventParams eventParams, Bundle bundle) {
      UpgradeLauncher launcher = INSTANCE;
      // With no network the user sees an error dialog and nothing launches; a null activity gives
      // a null message.
      if (!ZenviRelUtils.isNetworkConnected(activity)) {
         ZenviRelUtils.showErrorDialog(activity, activity != null ? activity.getString(R.string.error_internet_connection_try_again) : null);
      } else {
         // A null activity with a network connection does nothing.
         if (activity != null) {
            if (launcher.isFeatureAllowed(activity, eventParams)) {
               (new UpgradeDialog(activity, eventParams)).showDialog();
            } else {
               Intent intent = new Intent(activity, IAPActivity.class);
               // Essential accounts are sent to the professional detail unless the caller chose
               // one; in that branch the caller's bundle is not copied.
               if (!bundle.containsKey("extra_detail") && SubscriptionPlans.isEssentialPlan(activity)) {
                  intent.putExtra("extra_detail", "professional");
               } else {
                  intent.putExtras(bundle);
               }

               // The event params are attached on both branches, after the extras.
               intent.putExtra("upgrade_event_params", eventParams);
               activity.startActivity(intent);
            }
         }
      }

   }

   // Uses an empty bundle when bit 4 of the mask is set.
   public static void showUpgradeDefault(FragmentActivity activity, UpgradeEventParams eventParams, Bundle bundle, int mask, Object unused) {
      // Only the 4 bit is tested: mask 5 also gets a new Bundle because 5 & 4 = 4, while mask 3
      // keeps the caller's bundle.
      if ((mask & 4) != 0) {
         bundle = new Bundle();
      }

      showUpgradeWithBundle(activity, eventParams, bundle);
   }
}
