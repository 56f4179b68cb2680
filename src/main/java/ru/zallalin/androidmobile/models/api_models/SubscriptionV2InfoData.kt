/*
 * Describes one subscription returned by the v2 API, with @SerializedName mapping the lite and
 * premium access names onto AclType. expiration_2 turns the seconds value into milliseconds and
 * treats null as 0. The id getters read the store product ids and tariff id from the nested
 * tariff_info.
 */
package ru.zallalin.androidmobile.models.api_models

import com.google.gson.annotations.SerializedName

data class SubscriptionV2InfoData(
    val _id: String?,
    val billing_expire: Long?,
    val billing_type: String?,
    val expiration: Long?,
    val is_grace: Boolean?,
    val is_promo: Boolean?,
    val is_trial: Boolean?,
    val manageable: Boolean?,
    val period: Int?,
    val reccurent: Boolean?,
    val start: Int?,
    val tariff_info: TariffV2InfoData,
    val subscription_id: String?,
    val acl_type: AclType?
) {
    // Expiration converted from seconds to milliseconds
    val expiration_2: Long
        get() = (expiration ?: 0L) * 1000

    enum class AclType {
        @SerializedName("lite")
        LITE,

        @SerializedName("premium")
        PREMIUM
    }

    /**
     * Reads through tariff_info.price, as itunesId and huaweiId also do.
     */
    val googleId: String?
        get() = tariff_info.price.googleplay_id

    val itunesId: String?
        get() = tariff_info.price.itunes_product_id

    val huaweiId: String?
        get() = tariff_info.price.huawei_id

    val tariffId: String?
        get() = tariff_info._id
}
