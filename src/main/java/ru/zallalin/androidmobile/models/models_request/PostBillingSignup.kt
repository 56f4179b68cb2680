/*
 * Billing sign-up body that sends a purchase token and a Google Play id along with the inherited
 * device fields.
 */
package ru.zallalin.androidmobile.models.models_request

import com.google.gson.annotations.SerializedName

class PostBillingSignup(
    @SerializedName("token")
    val token: String?,
    @SerializedName("googleplay_id")
    val googleplay_id: String?
) : PostAuthMain()
