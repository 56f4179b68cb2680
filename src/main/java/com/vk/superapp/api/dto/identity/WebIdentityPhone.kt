package com.vk.superapp.api.dto.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WebIdentityPhone(val label: WebIdentityLabel, val phoneNumber: String, val id: Int) : Parcelable
