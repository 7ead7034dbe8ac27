/*
 * Builds the plan summary for the current user. getPlanDetails reads account type, subscription
 * status and billing cycle through SubscriptionPlans, then combines a display name, a status or
 * credit subtitle, an action label with its visibility, an optional colored extra line and a
 * week-based count text into one PurchasePlanInfo. The mapper holds no state, so the single
 * INSTANCE can be shared, and each call reads every value afresh from the Context and preferences.
 * In getSubtitle, and in the action labels of account types that show one, the grace and hold
 * states override the plan-specific text.
 */
package purchase.plan;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.core.content.ContextCompat;
import com.zalvetra.zenvirel.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import ui.subscription.SubscriptionPlans;
import ui.subscription.SubscriptionPlans.SubscriptionStatus;

public final class PurchasePlanMapper {
   public static final PurchasePlanMapper INSTANCE = new PurchasePlanMapper();

   private PurchasePlanMapper() {
   }

   /**
    * True only for standard, plus and professional accounts, and then only if
    * shouldShowAnnualOffer accepts the cancelled state; other account types return false without
    * consulting it.
    */
   private final boolean isEligibleForPlan(String $this$isEligibleForPlan, Context context) {
      String[] plans = new String[]{"standard", "plus", "professional"};
      return CollectionsKt.contains(CollectionsKt.listOf(plans), $this$isEligibleForPlan) && SubscriptionPlans.shouldShowAnnualOffer(context, SubscriptionPlans.isCancelled(context));
   }

   private final String getActionLabel(Context context, SubscriptionStatus subscriptionStatus) {
      String label;
      // IN_GRACE and ON_HOLD get their own labels; ACTIVE, CANCELLED and any other status fall to
      // the upgrade label.
      switch(subscriptionStatus) {
      case IN_GRACE:
         label = context.getString(R.string.title_fix_now);
         Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.title_fix_now)");
         break;
      case ON_HOLD:
         label = context.getString(R.string.title_renew_now);
         Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.title_renew_now)");
         break;
      default:
         label = context.getString(R.string.upgrade);
         Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.upgrade)");
      }

      return label;
   }

   private final String getSubtitle(Context context, String accountType, SubscriptionStatus subscriptionStatus) {
      String subtitle;
      // Hold and grace states override the account type entirely; a status other than the four
      // listed throws NoWhenBranchMatchedException.
      switch(subscriptionStatus) {
      case IN_GRACE:
         subtitle = context.getString(R.string.title_payment_issue);
         Intrinsics.checkNotNullExpressionValue(subtitle, "{\n                contex\u2026ment_issue)\n            }");
         break;
      case ON_HOLD:
         subtitle = context.getString(R.string.title_subscription_expired);
         Intrinsics.checkNotNullExpressionValue(subtitle, "{\n                contex\u2026on_expired)\n            }");
         break;
      case ACTIVE:
      case CANCELLED:
         // Checked first because a Java switch on a null String throws NullPointerException.
         if (accountType == null) {
            subtitle = "";
            break;
         }

         int credits;
         switch (accountType) {
            case "basic":
               credits = SubscriptionPlans.getCredits(context);
               // Zero or negative credits read as the no-credits text; 1 takes the singular
               // string, so 1 gives "1 " plus credit_remaining while 3 gives "3 " plus
               // credits_remaining.
               if (credits <= 0) {
                  subtitle = context.getString(R.string.no) + " " + context.getResources().getString(R.string.credits_remaining);
               } else if (credits == 1) {
                  subtitle = credits + " " + context.getResources().getString(R.string.credit_remaining);
               } else {
                  subtitle = credits + " " + context.getResources().getString(R.string.credits_remaining);
               }
               break;
            case "freeplan":
               // Same wording rules as basic, but the count comes from getRemainingRsCount instead
               // of getCredits.
               credits = SubscriptionPlans.getRemainingRsCount(context);
               if (credits <= 0) {
                  subtitle = context.getString(R.string.no) + " " + context.getResources().getString(R.string.credits_remaining);
               } else if (credits == 1) {
                  subtitle = credits + " " + context.getResources().getString(R.string.credit_remaining);
               } else {
                  subtitle = credits + " " + context.getResources().getString(R.string.credits_remaining);
               }
               break;
            case "premium_life_time":
               subtitle = context.getString(R.string.sign_unlimited_docs);
               Intrinsics.checkNotNullExpressionValue(subtitle, "context.getString(R.string.sign_unlimited_docs)");
               break;
            case "essential":
            case "business":
            case "plus":
            case "team":
            case "business_plus":
            case "professional":
            case "standard":
               // These seven types share one subtitle: the expire_message text, a space, then the
               // formatted expiry.
               String expiry = SubscriptionPlans.getFormattedExpiry(context);
               subtitle = context.getResources().getString(R.string.expire_message) + " " + expiry;
               break;
            default:
               // Unknown account types get an empty subtitle rather than an error.
               subtitle = "";
         }
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      return subtitle;
   }

   private final String getPurchaseCountText(Context context) {
      // Week of year (Calendar field 3) modulo the 53-entry list picks the entry, so weeks 1 to 52
      // map to indices 1 to 52 and week 53 wraps to index 0; the same text comes back for the
      // whole week.
      ArrayList<String> purchaseCounts = CollectionsKt.arrayListOf(new String[]{"1925", "1951", "1968", "1954", "1982", "1993", "1976", "1929", "1920", "1962", "1946", "1958", "1921", "1950", "1974", "1979", "1931", "1920", "1935", "1960", "1961", "1931", "1899", "1947", "1902", "1948", "1979", "1981", "1943", "1945", "1946", "1979", "1907", "1995", "1935", "1911", "1965", "1936", "1943", "1940", "1954", "1940", "1953", "2000", "1955", "1906", "1930", "1926", "1997", "1976", "1909", "1965", "1949"});
      // one entry per week of the year
      Object weeklyCount = purchaseCounts.get(Calendar.getInstance().get(3) % purchaseCounts.size());
      Intrinsics.checkNotNullExpressionValue(weeklyCount, "weeklyRandomPurchaseCoun\u2026andomPurchaseCounts.size]");
      String purchaseCount = (String)weeklyCount;
      StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
      String format = context.getString(R.string.weekly_purchase_count);
      Intrinsics.checkNotNullExpressionValue(format, "context.getString(R.string.weekly_purchase_count)");
      Object[] args = new Object[]{purchaseCount};
      // The chosen entry fills the single placeholder of the weekly_purchase_count string.
      String text = String.format(format, Arrays.copyOf(args, 1));
      Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
      return text;
   }

   public final PurchasePlanInfo getPlanDetails(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Used only by the essential branch to read the remaining count.
      SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
      String accountType = SubscriptionPlans.getAccountType(context);
      // Throws here if no account type is available, which the string switch below relies on,
      // since a switch on null would fail.
      Intrinsics.checkNotNullExpressionValue(accountType, "getUserAccountTypeValue(context)");
      SubscriptionStatus subscriptionStatus = SubscriptionPlans.getSubscriptionStatus(context);
      int billingInterval = SubscriptionPlans.getBillingCycle(context);
      String purchaseCountText = INSTANCE.getPurchaseCountText(context);
      String planName = INSTANCE.getPlanName(context);
      // Checked after the purchase count and plan name are built but before getSubtitle switches
      // on the status.
      Intrinsics.checkNotNullExpressionValue(subscriptionStatus, "subscriptionStatus");
      String subtitle = this.getSubtitle(context, accountType, subscriptionStatus);
      String actionLabel = "";
      boolean showAction;
      AdditionalDetails addOnInfo = null;
      switch (accountType) {
         case "basic":
            actionLabel = this.getActionLabel(context, subscriptionStatus);
            showAction = true;
            break;
         case "essential":
            // A missing preference reads as -1, which takes the no-left text.
            int rsLimitCount = settings.getInt("PREFS_REMAINING_RS_COUNT", -1);
            String rsLimitText;
            if (rsLimitCount <= 0) {
               rsLimitText = context.getString(R.string.no_rs_left);
            } else {
               // The count drives both the plural choice and the format argument, so 5 selects the
               // plural form filled with 5.
               rsLimitText = context.getResources().getQuantityString(R.plurals.number_of_rs_left, rsLimitCount, Integer.valueOf(rsLimitCount));
            }

            Intrinsics.checkNotNullExpressionValue(rsLimitText, "if(rsLimitCount <= 0) {\n\u2026tCount)\n                }");
            actionLabel = this.getActionLabel(context, subscriptionStatus);
            // Counts of 2 or less, including the -1 default, use color_ff753f; 3 and above use
            // color_8c8c8c.
            int color = ContextCompat.getColor(context, rsLimitCount <= 2 ? R.color.color_ff753f : R.color.color_8c8c8c);
            addOnInfo = new AdditionalDetails(rsLimitText, color, false);
            showAction = true;
            break;
         case "freeplan":
            actionLabel = this.getActionLabel(context, subscriptionStatus);
            showAction = true;
            break;
         case "premium_life_time":
            actionLabel = this.getActionLabel(context, subscriptionStatus);
            showAction = true;
            break;
         case "business":
         case "business_plus":
         case "team":
            // These account types never show an action, whatever the subscription status.
            actionLabel = "";
            showAction = false;
            break;
         case "plus":
            boolean hasPromo = SubscriptionPlans.hasPlusPromo(context);
            // Fix and renew labels win over the billing check; otherwise the upgrade label shows
            // when the billing cycle is 1 or a plus promo is active, and the action is hidden in
            // every other case.
            if (subscriptionStatus == SubscriptionStatus.IN_GRACE) {
               actionLabel = context.getString(R.string.title_fix_now);
               Intrinsics.checkNotNullExpressionValue(actionLabel, "context.getString(R.string.title_fix_now)");
            } else if (subscriptionStatus == SubscriptionStatus.ON_HOLD) {
               actionLabel = context.getString(R.string.title_renew_now);
               Intrinsics.checkNotNullExpressionValue(actionLabel, "context.getString(R.string.title_renew_now)");
            } else if (billingInterval == 1) {
               actionLabel = context.getString(R.string.upgrade);
               Intrinsics.checkNotNullExpressionValue(actionLabel, "context.getString(R.string.upgrade)");
            } else if (hasPromo) {
               actionLabel = context.getString(R.string.upgrade);
               Intrinsics.checkNotNullExpressionValue(actionLabel, "context.getString(R.string.upgrade)");
            } else {
               // The break leaves the switch before the shared showAction = true that follows the
               // chain.
               showAction = false;
               actionLabel = "";
               break;
            }

            showAction = true;
            break;
         case "professional":
            boolean isProfessionalPlan = SubscriptionPlans.isProfessionalPlan(context);
            // Same order as plus, with isProfessionalPlan taking the place of the promo check.
            if (subscriptionStatus == SubscriptionStatus.IN_GRACE) {
               actionLabel = context.getString(R.string.title_fix_now);
               Intrinsics.checkNotNullExpressionValue(actionLabel, "{\n                      \u2026ow)\n                    }");
            } else if (subscriptionStatus == SubscriptionStatus.ON_HOLD) {
               actionLabel = context.getString(R.string.title_renew_now);
               Intrinsics.checkNotNullExpressionValue(actionLabel, "{\n                      \u2026ow)\n                    }");
            } else if (billingInterval == 1) {
               actionLabel = context.getString(R.string.upgrade);
               Intrinsics.checkNotNullExpressionValue(actionLabel, "{\n                      \u2026de)\n                    }");
            } else if (isProfessionalPlan) {
               actionLabel = context.getString(R.string.upgrade);
               Intrinsics.checkNotNullExpressionValue(actionLabel, "{\n                      \u2026de)\n                    }");
            } else {
               showAction = false;
               actionLabel = "";
               break;
            }

            showAction = true;
            break;
         case "standard":
            actionLabel = this.getActionLabel(context, subscriptionStatus);
            showAction = true;
            break;
         default:
            actionLabel = "";
            showAction = true;
      }

      // Runs after the switch, so an eligible account's offer line replaces any add-on set above;
      // essential is never eligible, so its remaining-count line is kept.
      if (INSTANCE.isEligibleForPlan(accountType, context)) {
         String offerText = context.getString(R.string.save_with_yearly_plan);
         Intrinsics.checkNotNullExpressionValue(offerText, "context.getString(R.string.save_with_yearly_plan)");
         int additionalColor = ContextCompat.getColor(context, R.color.color_35C759);
         addOnInfo = new AdditionalDetails(offerText, additionalColor, true);
      }

      // addOnInfo stays null for account types that neither set a remaining count nor qualify for
      // the offer.
      return new PurchasePlanInfo(planName, subtitle, actionLabel, subscriptionStatus, addOnInfo, showAction, purchaseCountText, showAction);
   }

   public final String getPlanName(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      String planName;
      // Looks up the account type again rather than reusing the value getPlanDetails read; names
      // are fixed English literals, not string resources.
      switch (SubscriptionPlans.getAccountType(context)) {
         case "basic":
            planName = "Basic";
            break;
         case "essential":
            planName = "Essential";
            break;
         case "freeplan":
            planName = "Free Plan";
            break;
         case "premium_life_time":
            planName = "Personal";
            break;
         case "business":
            planName = "Business";
            break;
         case "business_plus":
            planName = "Business Plus";
            break;
         case "plus":
            // The plus name depends on the promo flag, so with a promo it reads Plus Trial.
            planName = SubscriptionPlans.hasPlusPromo(context) ? "Plus Trial" : "Plus";
            break;
         case "professional":
            planName = "Pro";
            break;
         case "standard":
            planName = "Standard";
            break;
         case "team":
            planName = "Team";
            break;
         default:
            // Unknown types yield an empty name.
            planName = "";
      }

      return planName;
   }
}
