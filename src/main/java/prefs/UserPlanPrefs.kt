package prefs

import android.content.Context
import android.preference.PreferenceManager
import ui.subscription.SubscriptionPlans

/**
 * Plan facts the viewer's banners read: the remaining credits of a free plan, and whether a user
 * who cancelled is offered the renewal discount.
 */
object UserPlanPrefs {

  /** Credits left on the user's plan; 0 without a context. */
  @JvmStatic
  fun getRemainingCredits(context: Context?): Int {
    return if (context == null) 0 else SubscriptionPlans.getCredits(context)
  }

  /** The credits banner is for users on the free basic plan. */
  @JvmStatic
  fun shouldShowCreditsBanner(context: Context?): Boolean {
    return context != null && SubscriptionPlans.isBasicPlan(context) && !SubscriptionPlans.isPaidUser(context)
  }

  /** A user whose paid subscription was cancelled. */
  @JvmStatic
  fun isChurnedUser(context: Context?): Boolean {
    return context != null && SubscriptionPlans.isCancelled(context)
  }

  /** The renewal offer is on while the remote configuration enables the churned-user banner. */
  @JvmStatic
  fun isRenewOfferEnabled(context: Context?): Boolean {
    if (context == null) {
      return false
    }
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("CHURNED_USER_BANNER_IS_ENABLED", false)
  }
}
