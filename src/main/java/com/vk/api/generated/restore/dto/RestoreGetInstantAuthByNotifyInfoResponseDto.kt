package com.vk.api.generated.restore.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RestoreGetInstantAuthByNotifyInfoResponseDto(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("device_name")
    val deviceName: String? = null,
    @SerializedName("location")
    val location: String? = null,
    @SerializedName("ip")
    val ip: String? = null,
    @SerializedName("time")
    val time: Long? = null,
    @SerializedName("photo")
    val photo: String? = null,
    @SerializedName("full_name")
    val fullName: String? = null,
    @SerializedName("city")
    val city: String? = null
) : Parcelable
