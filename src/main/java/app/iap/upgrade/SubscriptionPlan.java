/*
 * Lists the subscription plans, each pairing a numeric id with a plan name and a billing-cycle
 * label, and maps ids back to constants.
 */
package app.iap.upgrade;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SubscriptionPlan {
    /**
     * Plan names differ from constant names: STANDARD uses "pro" and PLUS uses "business"; PAYG
     * and NONE carry no billing-cycle text.
     */
    PAYG(1, "PAYG", ""),
    ESSENTIAL_ANNUAL(2, "essential", "annual"),
    ESSENTIAL_MONTHLY(5, "essential", "monthly"),
    PROFESSIONAL_ANNUAL(3, "professional", "annual"),
    PROFESSIONAL_MONTHLY(6, "professional", "monthly"),
    STANDARD_ANNUAL(7, "pro", "annual"),
    PLUS_ANNUAL(8, "business", "annual"),
    PLUS_MONTHLY(9, "business", "monthly"),
    STANDARD_MONTHLY(10, "pro", "monthly"),
    NONE(0, "", "");

    private final String billingCycle;
    private final String planName;
    private final int planId;

    public final int getPlanId() {
        return this.planId;
    }

    SubscriptionPlan(int planId, String planName, String billingCycle) {
        this.planId = planId;
        this.planName = planName;
        this.billingCycle = billingCycle;
    }

    public final String getBillingCycle() {
        return this.billingCycle;
    }

    public final String getPlanName() {
        return this.planName;
    }

    public static final Companion COMPANION = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /** Maps a numeric plan code to its plan; unknown codes give NONE. */
        public final SubscriptionPlan fromCode(int legacyPlanNumber) {
            SubscriptionPlan plan;
            if (legacyPlanNumber == 1) {
                plan = PAYG;
            } else if (legacyPlanNumber == 2) {
                plan = ESSENTIAL_ANNUAL;
            } else if (legacyPlanNumber == 3) {
                plan = PROFESSIONAL_ANNUAL;
            } else if (legacyPlanNumber == 5) {
                plan = ESSENTIAL_MONTHLY;
            } else if (legacyPlanNumber == 6) {
                plan = PROFESSIONAL_MONTHLY;
            } else if (legacyPlanNumber == 7) {
                plan = STANDARD_ANNUAL;
            } else if (legacyPlanNumber == 8) {
                plan = PLUS_ANNUAL;
            } else if (legacyPlanNumber == 9) {
                plan = PLUS_MONTHLY;
            } else if (legacyPlanNumber != 10) {
                plan = NONE;


            } else {
                plan = STANDARD_MONTHLY;
            }
            return plan;
        }
    }
}
