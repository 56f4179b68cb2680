package com.vk.superapp.api.dto.identity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WebIdentityEmail(val label: WebIdentityLabel, val email: String, val id: Int) : Parcelable
