/*
 * Auth body whose fields have no SerializedName, so Gson sends the property names unchanged.
 */
package ru.zallalin.androidmobile.models.models_request

data class PostAuthHuawei (
    val purchase_token: String?,
    val huawei_subscription_id: String?
) : PostAuthMain()
