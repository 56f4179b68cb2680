/*
 * Huawei sign-up body holding an id, a subscription id and a purchase token, plus the device
 * fields.
 */
package ru.zallalin.androidmobile.models.models_request

data class PostBillingHuaweiSignup(
    val huawei_id: String?,
    val huawei_subscription_id: String?,
    val purchase_token: String?
) : PostAuthMain()
