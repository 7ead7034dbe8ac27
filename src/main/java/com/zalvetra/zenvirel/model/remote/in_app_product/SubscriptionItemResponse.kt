package com.zalvetra.zenvirel.model.remote.in_app_product

/**
 * A subscription product. id is the plan code (SubscriptionPlan.fromCode), pid the Play product
 * id, original_pid the regular product when pid is an intro-offer or discounted variant, and
 * discounted_plan_pid the discounted variant of this plan, if any.
 */
data class SubscriptionItemResponse(
    val id: Int,
    val pid: String?,
    val original_pid: String?,
    val count: Int,
    val save_percentage: String?,
    val is_intro_offer: Boolean?,
    val is_discounted: Boolean?,
    val save_on_annual_billing: String?,
    val discounted_plan_pid: String?
)
