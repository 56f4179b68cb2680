package com.vk.superapp.api.dto.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WebIdentityAddress(
    val label: WebIdentityLabel,
    val specifiedAddress: String,
    val postalCode: String,
    val fullAddress: String,
    val id: Int,
    val cityId: Int,
    val countryId: Int
) : Parcelable
