package com.vk.api.generated.orders.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A user's subscription in an app.
 */
@Parcelize
data class OrdersSubscriptionDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("item_id")
    val itemId: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("price")
    val price: Int,
    @SerializedName("period")
    val period: Int,
    @SerializedName("create_time")
    val createTime: Int,
    @SerializedName("update_time")
    val updateTime: Int,
    @SerializedName("period_start_time")
    val periodStartTime: Int,
    @SerializedName("photo_url")
    val photoUrl: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("application_name")
    val applicationName: String? = null,
    @SerializedName("expire_time")
    val expireTime: Int? = null,
    @SerializedName("trial_expire_time")
    val trialExpireTime: Int? = null,
    @SerializedName("app_id")
    val appId: Int? = null,
    @SerializedName("cancel_reason")
    val cancelReason: String? = null,
    @SerializedName("is_game")
    val isGame: Boolean? = null
) : Parcelable
